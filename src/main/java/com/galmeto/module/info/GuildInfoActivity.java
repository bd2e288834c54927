/*
 * Shows one guild's profile page, reached through the "/guild/GuildInfo" route with a guild id and
 * an entry tag as extras. initViews injects those extras, binds the views and asks the view model
 * for the guild. The guild LiveData then feeds showGuildInfo, which fills the header, the apply
 * button, the stats and up to six member avatars. The apply button's click goes back to the view
 * model, and its LiveData locks the button once the request has gone through. The lifecycle
 * overrides only wrap the base calls in performance-tracing hooks.
 */
package com.galmeto.module.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.GuildInfoModel;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.module.R;

import kotlin.Unit;
import kotlin.jvm.JvmField;

@Route(path = "/guild/GuildInfo")
@NBSInstrumented
public class GuildInfoActivity extends BaseActivity<GuildInfoViewModel> {

    /**
     * Filled by the generated injector from the "organize_id" extra. While it is null, no guild
     * request is made.
     */
    @Autowired(name = "organize_id",required = true)
    @JvmField
    String organizeId;


    /**
     * Only the value "home" makes the apply button visible. The "" default keeps the equals check
     * in initViews from getting a null.
     */
    @Autowired(name = "from",required = true)
    @JvmField
    String fromName = "";


    private ImageView headImage;//公会头像
    private ImageView levelImage;//公会等级标识
    private TextView guildName;//公会名称

    private TextView activityToday;//公会今日活跃度
    private TextView guildReward;//公会今日奖励

    private TextView statement;//公会宣言
    private TextView membersNum;//公会成员数量

    private LinearLayout memberHeadLayout;//人物头像容器
    private Button applyButton;//申请加入按钮

    public NBSTraceUnit traceUnit;

    @Override
    protected void observeLiveData() {
        // Each emission redraws the whole page through showGuildInfo.
        viewModel.getGuildInfoLiveData().observe(this, new Observer<GuildInfoModel>() {
            @Override
            public void onChanged(@Nullable GuildInfoModel bean) {
                showGuildInfo(bean);
            }
        });

        // Any emission means the apply request went through, so the button is locked into the
        // same grey "已申请" state as status 1.
        viewModel.getApplyButtonLiveData().observe(this, new Observer<Unit>() {
            @Override
            public void onChanged(@Nullable Unit bean) {
              applyButton.setText("已申请");
              applyButton.setEnabled(false);
              applyButton.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
            }
        });

    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_guild_info;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        initViews();
    }


    void initViews() {
        // Injection must run before fromName and organizeId are read below, or both would still
        // hold their field defaults.
        ARouter.getInstance().inject(this);
        memberHeadLayout = findViewById(R.id.ll_member_head);
        headImage = findViewById(R.id.headImg);
        levelImage = findViewById(R.id.iv_guild_level);
        guildName = findViewById(R.id.tv_guild_name);

        activityToday = findViewById(R.id.tv_activity_today);
        guildReward = findViewById(R.id.tv_guild_ward);

        statement = findViewById(R.id.tv_statement);
        membersNum = findViewById(R.id.tv_members_num);
        applyButton = findViewById(R.id.btn_apply_guild);

        // Status handling in showGuildInfo can still hide the button later, but it never makes it
        // visible again, so non-home entries never show it.
        if (fromName.equals("home")){
            applyButton.setVisibility(View.VISIBLE);
        }else {
            applyButton.setVisibility(View.GONE);
        }


        // Clears any avatars before the fetch, so the row is only filled by showGuildInfo.
        memberHeadLayout.removeAllViews();
        if (organizeId != null) {
            viewModel.getOrganizeInfo(organizeId);
        }

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The request result comes back through getApplyButtonLiveData, which greys the
                // button out.
                viewModel.applyToOrganize(organizeId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Maps the status to the apply button: 0 gives an enabled red "申请入会", 1 and 8 a disabled grey
     * button, and any other value hides it. Levels 1 to 4 pick a small badge and other levels hide
     * the badge.
     */
    void showGuildInfo(GuildInfoModel data) {
        //显示头像
        ImageLoader.with(this)
                .e(data.getCover())
                .c(R.drawable.defult_cover)
                .a(new CircleCrop())
                .into(headImage);
        //显示申请入会按钮
        if (data.getStatus() == 0) {
            applyButton.setBackgroundResource(R.drawable.bg_btn_ff6844_ff4444_6radius);
            applyButton.setText("申请入会");
            applyButton.setEnabled(true);
        } else if (data.getStatus() == 1) {
            applyButton.setText("已申请");
            applyButton.setEnabled(false);
            applyButton.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
        }else if (data.getStatus()== 8) {
            applyButton.setText("公会已满");
            applyButton.setEnabled(false);
            applyButton.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
        }else {
            applyButton.setVisibility(View.GONE);
        }

        /* 公会名称*/
        guildName.setText(data.getName());
        /* 公会等级 */
        if ( data.getLevel()== 1) {
            levelImage.setImageResource(R.drawable.guild_level1_small);
        } else if ( data.getLevel()== 2) {
            levelImage.setImageResource(R.drawable.guild_level2_small);
        } else if (data.getLevel()== 3) {
            levelImage.setImageResource(R.drawable.guild_level3_small);
        }else if (data.getLevel()== 4) {
            levelImage.setImageResource(R.drawable.guild_level4_small);
        } else {
            levelImage.setVisibility(View.GONE);
        }

        activityToday.setText(String.format("今日活跃度:%s",data.getToday_active()));
        // An empty or "0" reward string shows a fixed 0 text, and any other string is shown as
        // given.
        if (TextUtils.isEmpty(data.getToday_get()) || data.getToday_get().equals("0")){
            guildReward.setText("今日公会奖金:0金币");
        }else {
            guildReward.setText(String.format("今日公会奖金:%s金币",data.getToday_get()));
        }

        membersNum.setText(String.format("公会成员（%s人）",data.getMembernum_one()));
        statement.setText(data.getStatement());

        /* 适配6个 头像的边距 */
        int w = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 70) - ScreenUtils.dip2px(this, 44)*6;
        int space = w / 5;
        //每个头像项宽度固定，右边距为均分的间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtils.dip2px(this, 44);
        layoutParams.rightMargin = space;
        //这里最多显示6个头像，如果size小于6就显示size，否则就显示6个
        //显示头像
        for (int j = 0; j < (data.getMember().size() > 6 ? 6 : data.getMember().size()); j++) {
            GuildInfoModel.MemberBean midb = data.getMember().get(j);
            View inter_view = getLayoutInflater().inflate(R.layout.item_guild_info_member_head, null, false);
            ImageView image = inter_view.findViewById(R.id.iv_member_head);
            TextView typeTv = inter_view.findViewById(R.id.tv_guild_type);

            ImageLoader.with(this)
                    .e(data.getMember().get(j).getAvatar())
                    .c(R.drawable.defult_cover)
                    .a(new CircleCrop())
                    .into(image);

            //显示职务
            if (midb.getType() == 3) {
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setBackgroundResource(R.drawable.rect_rounded_bcbcbc);
                typeTv.setText("管理员");
            } else if (midb.getType() == 2 || midb.getType() == 4) {
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setBackgroundResource(R.drawable.rect_rounded_ff4444);
                typeTv.setText("会长");
            } else {
                typeTv.setVisibility(View.GONE);
            }
            memberHeadLayout.addView(inter_view, layoutParams);
        }
    }

    /**
     * This and the lifecycle overrides below only surround the base-class calls with start and end
     * tracing hooks, keeping the super call in between.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GuildInfoActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GuildInfoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuildInfoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuildInfoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GuildInfoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GuildInfoActivity.class.getName());
        super.onStop();
    }

}
