/*
 * Shows a guild's current administrators and its members on one scrolling screen, and lets the
 * user pick members to promote, remove an administrator through a long-press context menu, or
 * search members by keyword. The view model feeds four live-data streams, and their observers
 * refill the shared members and admins lists in place before notifying the two adapters that wrap
 * those same lists. The admin list sits inside a header view attached to the member list, so
 * hiding the header also hides the admins while search results are shown. How many members can be
 * picked depends on the guildLevel extra injected at start.
 */
package com.galmeto.module.manage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.imageloader.ImageLoader;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.GuildMemberListModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.LoadingDialog;
import com.galmeto.module.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmField;

/**
 * 公会管理员列表
 */
@Route(path = "/guild/GuildManagersList")
@NBSInstrumented
public class GuildManagerListActivity extends BaseActivity<ManagerListViewModel> implements View.OnClickListener {


    /**
     * Outer list: it shows the members and carries the header that holds the search box and the
     * admin list.
     */
    private RecyclerView mainRecycler;
    private LinearLayout headerLayout;
    private EditText searchEdit;
    private RecyclerView headerRecycler;
    private TextView adminCountText;
    private TextView memberCountText;
    private TextView noAdminText;
    private TextView saveButton;
    ImageView backButton;

    /**
     * Both adapters hold the members and admins list objects directly, so those lists must be
     * changed in place, never reassigned.
     */
    private GuildManagersAdapter memberAdapter;
    private GuildManagersAdapter adminAdapter;

    //公会级别
    @Autowired(name = "guildLevel", required = true)
    @JvmField
    String guildLevel = "";

    //选中添加的成员
    private ArrayList<GuildMemberListModel.MemeberBean> selectedMembers = new ArrayList<>();
    private List<GuildMemberListModel.MemeberBean> members = new ArrayList<>();
    private List<GuildMemberListModel.MemeberBean> admins = new ArrayList<>();

    /**
     * Adapter position of the admin last long-pressed; onContextItemSelected reads it to choose
     * which admin to delete.
     */
    private int clickedPosition;

    @Override
    protected void observeLiveData() {
        //公会管理列表
        viewModel.getMembersLiveData().observe(this, new Observer<GuildMemberListModel>() {
            @Override
            public void onChanged(@Nullable GuildMemberListModel guildMembersModel) {
                // Cancels the loading dialog that a save click shows.
                LoadingDialog.getInstance().cancelLoadingDialog();
                // Selections point at beans from the previous load, so they are dropped together
                // with both lists.
                selectedMembers.clear();
                members.clear();
                admins.clear();
                if (guildMembersModel.getMemeber() != null)
                    members.addAll(guildMembersModel.getMemeber());
                if (guildMembersModel.getAdmin() != null)
                    admins.addAll(guildMembersModel.getAdmin());
                // The empty-state label shows only when no admins came back; a null admin field
                // counts as empty.
                if (admins.size() == 0) {
                    noAdminText.setVisibility(View.VISIBLE);
                } else {
                    noAdminText.setVisibility(View.GONE);
                }

                memberCountText.setText("公会成员（" + members.size() + "人）");
                memberAdapter.notifyDataSetChanged();

                adminCountText.setText("管理员（" + admins.size() + "人）");
                adminAdapter.notifyDataSetChanged();
            }
        });

        // After an add or delete, the whole screen reloads with an empty keyword, which also shows
        // the header again.
        viewModel.getAddOrDelLiveData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                filterMembers("");
            }
        });

        viewModel.getSearchListLiveData().observe(this, new Observer<List<GuildMemberListModel.MemeberBean>>() {
            @Override
            public void onChanged(@Nullable List<GuildMemberListModel.MemeberBean> guildMembersModel) {
                // Search results replace only the members; admins stay as they were, hidden along
                // with the header.
                selectedMembers.clear();
                members.clear();
                members.addAll(guildMembersModel);
                memberAdapter.notifyDataSetChanged();
            }
        });

        viewModel.getSearchErrorListLiveData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // A failed search empties the member list and tells the user nothing was found.
                selectedMembers.clear();
                members.clear();
                memberAdapter.notifyDataSetChanged();
                ToastUtil.show(GuildManagerListActivity.this,
                        "抱歉！找不到呢");
            }
        });
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_guild_manager_list;
    }

    @Override
    protected boolean isToolBarEnable() {
        return false;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Injection runs first so guildLevel holds the intent's value before any selection check;
        // initViews must run before filterMembers, which uses headerLayout.
        ARouter.getInstance().inject(this);
        initViews();
        filterMembers("");
    }

    void initViews() {
        mainRecycler = findViewById(R.id.recycler_managers);
        saveButton = (TextView) findViewById(R.id.tvSave);
        backButton = (ImageView) findViewById(R.id.ivBack);

        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRecycler.setLayoutManager(linearLayoutManager);
        // Member rows are bound with isAdminList false, so their selection toggle is shown.
        memberAdapter = new GuildManagersAdapter(R.layout.guild_member_list_item, members, false);
        mainRecycler.setAdapter(memberAdapter);
        memberAdapter.setOnItemChildClickListener(memberClickListener);

        // The header is inflated without a parent and handed to the member adapter, so it scrolls
        // as the first row of the outer list.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.manages_list_header, null, false);
        LinearLayoutManager adminLayoutManager = new LinearLayoutManager(this);
        adminLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        headerLayout = headerView.findViewById(R.id.ll_header);
        searchEdit = headerView.findViewById(R.id.edit_search);
        headerRecycler = headerView.findViewById(R.id.recycler_managers);
        headerRecycler.setLayoutManager(adminLayoutManager);
        // Admin rows are bound with isAdminList true, which hides the toggle so admins cannot be
        // picked.
        adminAdapter = new GuildManagersAdapter(R.layout.guild_member_list_item, admins, true);
        headerRecycler.setAdapter(adminAdapter);
        adminCountText = headerView.findViewById(R.id.tv_managers_num);
        memberCountText = headerView.findViewById(R.id.tv_members_num);
        noAdminText = headerView.findViewById(R.id.tv_no_manager);
        memberAdapter.addHeaderView(headerView);
        adminAdapter.setOnItemChildClickListener(adminClickListener);
        adminAdapter.setOnItemChildLongClickListener(adminLongClickListener);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action filters and closes the keyboard; returning
                // true consumes it, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterMembers(searchEdit.getText().toString());
                    Utility.hideInputMethod(GuildManagerListActivity.this, searchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    private void removeManager(String uid) {
        viewModel.deleteManager(uid);
    }

    void filterMembers(String keyWord) {
        // An empty keyword, as after clearing the box, shows the header and loads admins and
        // members; any other text hides the header and searches members only.
        if (TextUtils.isEmpty(keyWord)) {
            headerLayout.setVisibility(View.VISIBLE);
            viewModel.organizeManagersList();
        } else {
            headerLayout.setVisibility(View.GONE);
            viewModel.searchMembers(keyWord);
        }
    }

    void saveManagers(String uids) {
        viewModel.addManager(uids);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == saveButton) {
            if (selectedMembers.size() == 0) {
                ToastUtil.show(this, "请选择用户");
            } else {
                LoadingDialog.getInstance().showLoadingDialog(this);
                // Builds a comma-separated uid list, e.g. uids 12 and 34 give "12,34,", and then
                // drops the trailing comma; the size check above ensures there is a character to
                // delete.
                StringBuffer uids = new StringBuffer();
                for (int i = 0; i < selectedMembers.size(); i++) {
                    uids.append(selectedMembers.get(i).getUid() + ",");
                }
                uids.deleteCharAt(uids.length() - 1);
                saveManagers(uids.toString());
            }
        } else if (view == backButton) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void openUserHome(GuildMemberListModel.MemeberBean member) {
        // The uid string is parsed as an integer, so a non-numeric uid throws
        // NumberFormatException before any navigation.
        PRouter.navigation(this, ARouter.getInstance().build("/userCenter/userHome")
                .withInt("uid", Integer.valueOf(member.getUid()).intValue()));
    }

    private BaseQuickAdapter.OnItemChildClickListener adminClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The admin adapter has no header, so position indexes admins directly.
            openUserHome(admins.get(position));
        }
    };

    private BaseQuickAdapter.OnItemChildLongClickListener adminLongClickListener
            = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            // The menu listener is attached to the pressed view during the long click; returning
            // false lets the platform go on to show the context menu it builds.
            clickedPosition = position;
            view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v,
                                                ContextMenu.ContextMenuInfo menuInfo) {
                    // Item id 0 means delete and id 1 means cancel; onContextItemSelected maps
                    // these ids back.
                    menu.add(0, 0, 0, "删除");
                    menu.add(0, 1, 0, "取消");
                }
            });
            return false;
        }
    };

    //上下文菜单点击处理
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:// 删除id
                // Deletes the admin at clickedPosition, which the long-press handler set just
                // before the menu opened.
                removeManager(admins.get(clickedPosition).getUid());
                break;
            case 1://取消
                // Cancel consumes the selection and does nothing.
                break;
            default:// 不处理id
                // Ids not added here go to the default handling.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    private BaseQuickAdapter.OnItemChildClickListener memberClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            openUserHome(members.get(position));
        }
    };

    /**
     * Binds one member or admin row; the same class serves both lists, with isAdminList deciding
     * whether the selection toggle appears.
     */
    class GuildManagersAdapter extends BaseQuickAdapter<GuildMemberListModel.MemeberBean,
            BaseViewHolder> {

        private boolean isAdminList;

        public GuildManagersAdapter(int layoutResId, @Nullable List<GuildMemberListModel.MemeberBean> data, boolean isAdminList) {
            super(layoutResId, data);
            this.isAdminList = isAdminList;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final GuildMemberListModel.MemeberBean item) {
            // The toggle is visible in the member list and gone in the admin list.
            if (isAdminList) {
                helper.setGone(R.id.iv_checked, false);
            } else {
                helper.setGone(R.id.iv_checked, true);
            }
            // The toggle image follows the bean's is_checked flag, so rebinding after
            // notifyDataSetChanged restores each row's state.
            if (item.isIs_checked()) {
                helper.setBackgroundRes(R.id.iv_checked, R.drawable.btn_society_select_s);
            } else {
                helper.setBackgroundRes(R.id.iv_checked, R.drawable.btn_society_select_n);
            }
            ImageLoader.with(mContext)
                    .e(item.getAvatar()).placeholder(R.drawable.defult_cover).a(new CircleCrop())
                    .into(helper.getView(R.id.iv_headImg));
            helper.setText(R.id.tv_name, item.getNickname());
            // Registering these child views routes root clicks to the adapter's item-child click
            // listener and root long presses to its long-click listener; only the admin adapter
            // has a long-click listener.
            helper.addOnLongClickListener(R.id.ll_root);
            helper.addOnClickListener(R.id.iv_checked);
            helper.addOnClickListener(R.id.ll_root);
            Utility.getSmallLevelBg(item.getLevel(), helper.<TextView>getView(R.id.tv_user_level));
            // The typeface is loaded from assets again on every bind.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "DINCond-Bold.otf");
            helper.setTypeface(R.id.tv_user_level, typeFace);
            // A tap on the toggle always allows deselecting, while selecting needs canAddManager
            // to agree; the bean's flag and selectedMembers are updated together, then the list is
            // rebound.
            helper.setOnClickListener(R.id.iv_checked, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (item.isIs_checked()) {
                        helper.setBackgroundRes(R.id.iv_checked, R.drawable.btn_society_select_n);
                        item.setIs_checked(false);
                        selectedMembers.remove(item);
                        notifyDataSetChanged();
                    } else if (canAddManager(item.getUid())) {
                        helper.setBackgroundRes(R.id.iv_checked, R.drawable.btn_society_select_s);
                        item.setIs_checked(true);
                        selectedMembers.add(item);
                        notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Applies the per-level cap and then the self check; each failing check shows its own
         * toast, so picking yourself in a full guild shows two toasts. Levels other than "1" to
         * "4" have no cap.
         */
        private boolean canAddManager(String uid) {
            boolean canAdd = true;
            // Level "1" blocks every pick.
            if (guildLevel.equals("1")) {
                ToastUtil.show(GuildManagerListActivity.this,
                        "白银公会无法添加管理员");
                canAdd = false;
            } else if (guildLevel.equals("2")) {
                // Level "2" caps existing plus selected admins at 1: with no admins and nothing
                // selected, 1-0-0=1 allows one pick, then 1-0-1=0 blocks the next.
                if (1 - admins.size() - selectedMembers.size() <= 0) {
                    ToastUtil.show(GuildManagerListActivity.this,
                            "黄金公会只能添加1个管理员");
                    canAdd = false;
                }
            } else if (guildLevel.equals("3")) {
                // Level "3" allows two in total, e.g. one admin plus one selection gives 2-1-1=0
                // and blocks further picks.
                if (2 - admins.size() - selectedMembers.size() <= 0) {
                    ToastUtil.show(GuildManagerListActivity.this,
                            "铂金公会只能添加2个管理员");
                    canAdd = false;
                }
            } else if (guildLevel.equals("4")) {
                // Level "4" allows three in total; with three admins already, 3-3-0=0 blocks any
                // pick.
                if (3 - admins.size() - selectedMembers.size() <= 0) {
                    ToastUtil.show(GuildManagerListActivity.this,
                            "钻石公只能可添加3个管理员");
                    canAdd = false;
                }
            }
            // The current user can never be picked, whatever the level.
            if (Integer.valueOf(uid) == UserInfoManager.INSTANCE.getUserId()) {
                ToastUtil.show(GuildManagerListActivity.this,
                        "不能添加自己");
                canAdd = false;
            }
            return canAdd;
        }
    }



    public NBSTraceUnit t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(GuildManagerListActivity.class.getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,GuildManagerListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This override and the ones after it wrap the super call with monitoring hooks and change no
     * screen state.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuildManagerListActivity.class.getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuildManagerListActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GuildManagerListActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GuildManagerListActivity.class.getName());
        super.onStop();
    }
}
