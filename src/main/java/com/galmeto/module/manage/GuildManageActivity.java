/*
 * Runs a guild's management screen, reached through the "/guild/GuildManage" route with a guild id
 * and a guild level as extras. initViews injects those extras, binds the views and hides the
 * add-manager icon for guild managers. Each onResume asks the view model for the managers list,
 * and its LiveData refills memberList and rebuilds the avatar row in refreshManagers. Clicks open
 * the edit-guild and managers-list screens, and tapping an avatar opens that user's home page.
 */
package com.galmeto.module.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.imageloader.ImageLoader;
import com.quararen.prouter.PRouter;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.GuildMemberListModel;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.module.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

@Route(path = "/guild/GuildManage")
@NBSInstrumented
public class GuildManageActivity extends BaseActivity<ManageViewModel> implements View.OnClickListener {

    LinearLayout editGuildLayout;//编辑公会
    //管理
    LinearLayout manageMembersLayout;
    ImageView addManageImage;
    TextView managersNum;
    public NBSTraceUnit traceUnit;
    /**
     * Owned by this screen and replaced as a whole on each LiveData emission, so refreshManagers
     * always draws the latest list.
     */
    private List<GuildMemberListModel.MemeberBean> memberList= new ArrayList<>();

    /**
     * Passed as "organize_id" to the edit screen. It stays "" when the extra is missing.
     */
    @Autowired(name = "organize_id",required = true)
    @JvmField
    String organizeId = "";
    @Autowired(name = "guildLevel",required = true)
    @JvmField
    String guildLevel = "";//公会等级


    @Override
    protected void observeLiveData() {

        viewModel.getManagersListLiveData().observe(this, new Observer<List<GuildMemberListModel.MemeberBean>>() {
            @Override
            public void onChanged(@Nullable List<GuildMemberListModel.MemeberBean> data) {
                // Clearing before addAll keeps earlier emissions from piling up in the list.
                memberList.clear();
                memberList.addAll(data);
                refreshManagers();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ll_edit_guild) {
            // The "from" value "modify" is sent to the shared create/edit route.
            PRouter.navigation(this, ARouter.getInstance().build("/guild/CreateOrEditGuild")
                    .withString("organize_id",organizeId).withString("from","modify"));
        } else if (id == R.id.iv_add_manage) {
            PRouter.navigation(this, ARouter.getInstance().build("/guild/GuildManagersList")
                    .withString("guildLevel",guildLevel));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuildManageActivity.class.getName());
        super.onResume();
        // Reloading on every resume refreshes the managers row after returning from the screens
        // opened here.
        reloadData();
        NBSFragmentSession.fragmentSessionResumeEnd(GuildManageActivity.class.getName(),
                "com.galmeto.module.manage.GuildManageActivity");
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_manage_guild;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        initViews();
    }

    void reloadData() {
        viewModel.organizeManagersList();
    }

    void initViews() {
        // Injection must precede the click handlers that read organizeId and guildLevel.
        ARouter.getInstance().inject(this);
        editGuildLayout = findViewById(R.id.ll_edit_guild);
        addManageImage = findViewById(R.id.iv_add_manage);
        manageMembersLayout = findViewById(R.id.ll_manage_members);
        managersNum = findViewById(R.id.tv_managers_num);

        editGuildLayout.setOnClickListener(this);
        addManageImage.setOnClickListener(this);
        // A guild manager only gets the edit entry, and the add-manager icon is hidden.
        if (GuildInfoManager.INSTANCE.isGuildManager()){
            //如果是管理员只能修改公会资料
            addManageImage.setVisibility(View.GONE);
        }else {
            addManageImage.setVisibility(View.VISIBLE);
        }

    }

    void refreshManagers() {
        // The row is rebuilt from scratch, so the count text and the avatars always match
        // memberList.
        manageMembersLayout.removeAllViews();
        // The count text is the current list size, for example "管理员（3人)" for three managers.
        managersNum.setText("管理员（" + memberList.size() + "人)");
        //显示管理员
        for (int i = 0; i < memberList.size(); i++) {
            GuildMemberListModel.MemeberBean mbean = memberList.get(i);
            ImageView memberImage = new ImageView(this);

           /* 显示头像 */
            ImageLoader.with(this)
                    .e(mbean.getAvatar())
                    .c(R.drawable.defult_cover)
                    .a(new CircleCrop())
                    .into(memberImage);
            //头像imageView设置固定大小和左边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ScreenUtils.dip2px(this, 46);
            layoutParams.height = ScreenUtils.dip2px(this, 46);
            layoutParams.leftMargin = ScreenUtils.dip2px(this, 10);

            manageMembersLayout.addView(memberImage,layoutParams);
            // The uid string is parsed with Integer.valueOf when the avatar is tapped, so a
            // non-numeric uid throws NumberFormatException at that point.
            memberImage.setOnClickListener(v -> PRouter.navigation(this,ARouter.getInstance().build("/userCenter/userHome")
                    .withInt("uid",Integer.valueOf(mbean.getUid()))));
        }
    }

    @Override
    protected boolean isSupportDark() {
        // Opts this screen into the base class's dark-mode support.
        return true;
    }

    /**
     * The lifecycle overrides below only wrap the base calls in tracing hooks. Data loading
     * happens in onResume above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GuildManageActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GuildManageActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuildManageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GuildManageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GuildManageActivity.class.getName());
        super.onStop();
    }
}
