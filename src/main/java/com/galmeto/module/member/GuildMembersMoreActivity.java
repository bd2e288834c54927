/*
 * Shows a guild's roster on one screen: a header card for the owner with a nested list of admins,
 * above the scrolling list of ordinary members. Each resume asks the view model for the roster.
 * Its LiveData result refills the shared admin and member lists, then rebinds both adapters and
 * the owner card. A tap opens a user's home page through ARouter. A long press opens a full-screen
 * popup offering follow or unfollow and, for guild managers or the president, removal from the
 * guild after a confirmation dialog; a successful removal sends a leave notice to the guild's IM
 * group and reloads the roster.
 */
package com.galmeto.module.member;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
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
import com.galmeto.base.constants.UserType;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.event.EventMessageSend;
import com.galmeto.base.helper.CommonTipDialogHelper;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.custom.GuildLeaveMessage;
import com.galmeto.base.utils.Utility;
import com.galmeto.module.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Registered with ARouter under the path below so other screens can open it by route; the
 * NetworkBench annotation pairs with the agent hooks the lifecycle overrides at the end call into.
 */
@NBSInstrumented
@Route(path = "/guild/GuildMembersMore")
public class GuildMembersMoreActivity extends BaseActivity<GuildMembersMoreViewModel> {//成员列表

    private TextView nicknameText;
    private MembersListAdapter memberAdapter;
    private MembersListAdapter managerAdapter;
    private ImageView headImage;
    /**
     * Set on every row bind, so it holds only the nickname of the most recently bound member row.
     */
    private String currentNickname;
    /**
     * One popup at a time; showPopupWindow replaces it on each open, and the popup's click
     * handlers dismiss whichever instance this field holds when they run.
     */
    private PopupWindow popupWindow;

    /**
     * Last owner passed to showOwnerInfo; the follow observer flips this object's concern flag
     * when a follow result belongs to the owner.
     */
    private GuildMemberListModel.OwnerBean owner;//会长
    /**
     * Backing lists handed by reference to the two adapters, so the roster observer clears and
     * refills them in place rather than replacing them.
     */
    private List<GuildMemberListModel.MemeberBean> memberList = new ArrayList<>();
    private List<GuildMemberListModel.MemeberBean> adminList = new ArrayList<>();
    RecyclerView membersRecycler;
    private RecyclerView managersRecycler;
    private TextView levelText;
    private TextView activityTodayText;
    private TextView activityTotalText;
    private TextView statusText;
    private RelativeLayout rootLayout;
    private TextView followText;
    private TextView blacklistText;
    private TextView reportText;
    private int pageIndex;
    public NBSTraceUnit traceUnit;

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_guild_members_more;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        initMemberList();
    }

    /**
     * Requests the roster with an empty first argument and "1"; the result arrives later through
     * getMembersListLiveData, not as a return value.
     */
    void loadMembers() {
        viewModel.organizeMemberList("", "1");
    }

    /**
     * Needs memberAdapter to exist already, because the inflated header is attached to it;
     * initMemberList calls this right after creating that adapter. The header holds the owner card
     * and the admin RecyclerView, so admins scroll together with the members as one page.
     */
    void initManagerHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.members_more_header, null, false);

        memberAdapter.addHeaderView(headerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        managersRecycler = headerView.findViewById(R.id.recycler_managers);
        managersRecycler.setLayoutManager(linearLayoutManager);

        rootLayout = headerView.findViewById(R.id.rl_root);

        headImage = headerView.findViewById(R.id.headImg);
        nicknameText = headerView.findViewById(R.id.nickname);
        levelText = headerView.findViewById(R.id.tv_user_level);
        activityTodayText = headerView.findViewById(R.id.tv_activity_today);
        activityTotalText = headerView.findViewById(R.id.tv_activity_total);
        statusText = headerView.findViewById(R.id.tv_status);
        managersRecycler = headerView.findViewById(R.id.recycler_managers);
        // Admin rows reuse the member row layout but with managerMode on, which shows the
        // member-type label.
        managerAdapter = new MembersListAdapter(true, R.layout.item_member_more_list, adminList);
        managersRecycler.setAdapter(managerAdapter);
        managerAdapter.setOnItemChildClickListener(adminClickListener);
        managerAdapter.setOnItemChildLongClickListener(adminLongClickListener);
    }

    /**
     * Order matters: the member adapter is created and attached before initManagerHeader, which
     * would otherwise call addHeaderView on a null adapter.
     */
    void initMemberList() {
        membersRecycler = (RecyclerView) findViewById(R.id.recycler_members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        membersRecycler.setLayoutManager(linearLayoutManager);
        memberAdapter = new MembersListAdapter(false, R.layout.item_member_more_list, memberList);
        membersRecycler.setAdapter(memberAdapter);
        initManagerHeader();
        memberAdapter.setOnItemChildClickListener(memberClickListener);
        memberAdapter.setOnItemChildLongClickListener(memberLongClickListener);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuildMembersMoreActivity.class.getName());
        super.onResume();
        // Reloading on every resume keeps the roster current after returning from a profile page
        // where follow state or membership may have changed.
        loadMembers();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void observeLiveData() {
        // Each section is cleared first, so a null section in the reply leaves an empty list
        // instead of stale rows.
        viewModel.getMembersListLiveData().observe(this, model -> {
            memberList.clear();
            if (model.getMemeber() != null) {
                memberList.addAll(model.getMemeber());
            }
            memberAdapter.notifyDataSetChanged();

            adminList.clear();
            if (model.getAdmin() != null) {
                adminList.addAll(model.getAdmin());
            }
            managerAdapter.notifyDataSetChanged();
            // The owner card is filled last; showOwnerInfo also stores the owner for later follow
            // results.
            showOwnerInfo(model.getOwner());
        });

        viewModel.getFollowlLiveData().observe(this, s -> {
            // The emitted bean still holds the state from before the request, so a true flag means
            // an unfollow just finished and false means a follow did. Owner results come from the
            // temporary bean built by the owner long-press handler, so for them the flip is
            // applied to the stored owner; otherwise the emitted bean's own flag is flipped.
            if (s.isIs_concern()) {
                ToastUtil.show(this, "取消关注").show();
            } else {
                ToastUtil.show(this, "关注成功").show();
            }

            if (s.isOwner()) {
                owner.setIs_concern(!owner.isIs_concern());
            } else {
                s.setIs_concern(!s.isIs_concern());
            }

        });

        viewModel.getLeaveLiveData().observe(this, new Observer<GuildMemberListModel.MemeberBean>() {
            @Override
            public void onChanged(@Nullable GuildMemberListModel.MemeberBean m) {
                ToastUtil.show(GuildMembersMoreActivity.this, "踢出公会成功").show();
                sendLeaveGuildMessage(m.getUid(), m.getNickname());
                loadMembers();

            }
        });
        //显示弹窗
        viewModel.getShowYaMedalsLiveData().observe(this, new Observer<Unit>() {
            @Override
            public void onChanged(@Nullable Unit aUnit) {
                // Shows the medal dialog through the shared helper with a fixed label whenever the
                // view model signals it.
                CommonTipDialogHelper.INSTANCE.showYaMedalsDialog(GuildMembersMoreActivity.this, getSupportFM(), "花心");
            }
        });
    }


    /**
     * One adapter class serves both lists; managerMode only toggles the member-type label, and
     * every other view binds the same way.
     */
    class MembersListAdapter extends BaseQuickAdapter<GuildMemberListModel.MemeberBean, BaseViewHolder> {
        private boolean managerMode;


        public MembersListAdapter(boolean managerMode, int layoutResId, @Nullable List<GuildMemberListModel.MemeberBean> data) {
            super(layoutResId, data);
            this.managerMode = managerMode;
        }

        @Override
        protected void convert(BaseViewHolder helper, GuildMemberListModel.MemeberBean item) {
            ImageLoader.with(mContext)
                    .e(item.getAvatar())
                    .c(R.drawable.defult_cover)
                    .a(new CircleCrop())
                    .into((ImageView) helper.getView(R.id.headImg));

            if (managerMode) {
                helper.setVisible(R.id.tv_member_type, true);
            } else {
                // setGone with false hides the label without keeping its space, so member rows
                // close up where admin rows show the type.
                helper.setGone(R.id.tv_member_type, false);
            }
            currentNickname = item.getNickname();
            helper.setText(R.id.nickname, currentNickname);
            helper.setText(R.id.tv_activity_today, "今日活跃  " + item.getToday_active());
            helper.setText(R.id.tv_activity_total, "总活跃  " + item.getAll_active());
            // getLast_login_time() must be non-null here. Exact string matches pick the badge: the
            // online value gives white text on a green pill, the offline value gives white text on
            // grey. Any other value, such as a last-seen time, only turns the text grey and leaves
            // the background as it was.
            if (item.getLast_login_time().equals("在线")) {
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_btn_3fce84_6radius);
            } else if (item.getLast_login_time().equals("离线")) {
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_btn_bcbcbc_6radius);
            } else {
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_BCBCBC));
            }
            helper.setText(R.id.tv_status, item.getLast_login_time());

            // Registering rl_root for click and long click sends whole-row taps to the item-child
            // listeners set in initMemberList and initManagerHeader.
            helper.addOnClickListener(R.id.rl_root);
            helper.addOnLongClickListener(R.id.rl_root);
            Utility.getSmallLevelBg(item.getLevel(), (TextView) helper.getView(R.id.tv_user_level));
            // Utility draws the level badge from the level value, then the badge text is set in
            // the DIN condensed font loaded from assets on each bind.
            Typeface typefaces = Typeface.createFromAsset(getAssets(), "DINCond-Bold.otf");
            helper.setTypeface(R.id.tv_user_level, typefaces);


        }
    }


    /**
     * A tap on a member row opens that member's home page; position indexes memberList.
     */
    private BaseQuickAdapter.OnItemChildClickListener memberClickListener = (adapter, view, position) -> {
        if (memberList != null) {
            openUserHome(memberList.get(position), UserType.GuildMember.getType());
        }
    };
    /**
     * Returning false leaves the long press unconsumed, so Android may still deliver the row's
     * click when the finger lifts.
     */
    private BaseQuickAdapter.OnItemChildLongClickListener memberLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (memberList != null) {
                showPopupWindow(view, memberList.get(position), UserType.GuildMember.getType());
            }
            return false;
        }
    };
    /**
     * Admin taps index adminList, the list backing managerAdapter.
     */
    private BaseQuickAdapter.OnItemChildClickListener adminClickListener = (adapter, view, position) -> {
        if (memberList != null) {
            openUserHome(adminList.get(position), UserType.GuildManager.getType());
        }
    };
    private BaseQuickAdapter.OnItemChildLongClickListener adminLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            if (memberList != null) {
                showPopupWindow(view, adminList.get(position), UserType.GuildMember.getType());
            }
            return false;
        }
    };

    /**
     * Fills the popup for one target. The remove option appears only when the current user is a
     * guild manager or president, and the follow label reflects the target's current flag. The
     * third text view is relabelled as a plain cancel and, like the view_cancel area, only
     * dismisses.
     */
    private void bindPopupActions(View popupView, GuildMemberListModel.MemeberBean item, int type) {


        View popView = popupView.findViewById(R.id.view_cancel);
        followText = (TextView) popupView.findViewById(R.id.tv_follow1);
        blacklistText = (TextView) popupView.findViewById(R.id.tv_add_blacklist1);
        reportText = (TextView) popupView.findViewById(R.id.tv_jubao_user1);
        boolean isShow = GuildInfoManager.INSTANCE.isGuildManager() || GuildInfoManager.INSTANCE.isGuildPresident();//是否是管理员
        if (isShow) {
            blacklistText.setVisibility(View.VISIBLE);
        } else {
            blacklistText.setVisibility(View.GONE);
        }

        if (item.isIs_concern()) {

            followText.setText("取消关注");
        } else {
            followText.setText("关注");
        }
        blacklistText.setText("请离公会");
        reportText.setText("取消");


        popView.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        // Dismisses first, then asks the view model to cancel or follow based on the flag at tap
        // time; the toast and the flag flip come later from the follow observer.
        followText.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (item.isIs_concern()) {
                changeConcern(item, "cancel");
            } else {
                changeConcern(item, "follow");
            }
        });

        blacklistText.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Removal needs confirmation; only the positive button acts, while the negative button
            // and dismissal do nothing.
            new CommonTipDialog.TipBuild()
                    .setTittle("请离公会")
                    .setContent("是否要将当前用户请离公会?")
                    .build()
                    .show(getSupportFragmentManager())
                    .setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                        @Override
                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object params) {
                            removeMember(item);
                        }

                        @Override
                        public void onDialogNegativeClick(@NotNull DialogFragment dialog, @NotNull Object params) {

                        }

                        @Override
                        public void onDismiss(@NotNull DialogFragment dialog, @NotNull Object params) {

                        }
                    });
        });

        reportText.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

    }

    /**
     * uid is a string in the bean and must parse as an integer, or Integer.valueOf throws before
     * navigation starts.
     */
    private void openUserHome(GuildMemberListModel.MemeberBean item, int type) {
        Postcard postcard = ARouter.getInstance()
                .build("/userCenter/userHome")
                .withInt("uid", Integer.valueOf(item.getUid()).intValue());
        PRouter.navigation(this, postcard);
    }

    /**
     * Passes the "organize" argument to the view model; success comes back through the leave
     * LiveData, which sends the IM notice and reloads.
     */
    final void removeMember(GuildMemberListModel.MemeberBean item) {
        viewModel.leaveOrganizeMember(item, "organize");
    }

    /**
     * Requires initManagerHeader to have found the header views. Unlike member rows, the owner's
     * activity values are parsed as floats and formatted by Utility.numformat, so they must be
     * numeric strings.
     */
    void showOwnerInfo(GuildMemberListModel.OwnerBean item) {
        owner = item;

        ImageLoader.with(this).e(owner.getAvatar()).a(new CircleCrop()).c(R.drawable.defult_cover).into(headImage);
        Utility.getSmallLevelBg(item.getLevel(), levelText);
        Typeface typefaces = Typeface.createFromAsset(getAssets(), "DINCond-Bold.otf");
        levelText.setTypeface(typefaces);
        nicknameText.setText(owner.getNickname());
        activityTodayText.setText("今日活跃  " + Utility.numformat(Float.parseFloat(item.getToday_active())));
        activityTotalText.setText("总活跃  " + Utility.numformat(Float.parseFloat(item.getAll_active())));
        if (item.getLast_login_time().equals("在线")) {
            statusText.setTextColor(getResources().getColor(R.color.white));
            statusText.setBackgroundResource(R.drawable.bg_btn_3fce84_6radius);
        } else if (item.getLast_login_time().equals("离线")) {
            statusText.setTextColor(getResources().getColor(R.color.white));
            statusText.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
        } else {
            statusText.setTextColor(getResources().getColor(R.color.color_BCBCBC));
        }
        statusText.setText(owner.getLast_login_time());


        // Rebinding on every refresh replaces the previous listeners, so each captures the latest
        // owner bean.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Postcard postcard = ARouter.getInstance()
                        .build("/userCenter/userHome")
                        .withInt("uid", Integer.valueOf(item.getUid()).intValue());
                PRouter.navigation(GuildMembersMoreActivity.this, postcard);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Long press on the owner card does nothing when the viewer is the president. A temporary
        // MemeberBean marked as owner carries only the uid and concern flag into the popup, which
        // is why the follow observer checks isOwner to update the stored owner.
        rootLayout.setOnLongClickListener(v -> {

            if (!GuildInfoManager.INSTANCE.isGuildPresident()) {
                GuildMemberListModel.MemeberBean model = new GuildMemberListModel.MemeberBean();
                model.setOwner(true);
                model.setUid(item.getUid());
                model.setIs_concern(item.isIs_concern());
                showPopupWindow(v, model, UserType.GuildPresident.getType());
            }
            return false;
        });
    }

    /**
     * Two guards apply. A popup already on screen blocks a second one, and a target whose uid
     * string equals the signed-in user's id gets no popup, so users cannot follow or remove
     * themselves.
     */
    private void showPopupWindow(View contentView, GuildMemberListModel.MemeberBean itemBean, int type) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        /**过滤掉自己*/
        if (itemBean.getUid().equals(String.valueOf(UserInfoManager.INSTANCE.getUserId()))) {
            return;
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.view_popupwindow1, null);
        // A background drawable is set along with focusable and outside-touchable, which
        // PopupWindow needs on older Android versions for outside touches and the back key to
        // dismiss it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        // Actions are bound after showing; their dismiss calls rely on popupWindow already
        // pointing to this new instance.
        bindPopupActions(popupView, itemBean, type);
    }

    private void changeConcern(GuildMemberListModel.MemeberBean bean, String type) {
        viewModel.follow(bean, type);
    }

    private void sendLeaveGuildMessage(String uid, String nickname) {
        // The conversation is the guild's group chat, looked up by the group id from
        // GuildInfoManager; the same id is embedded in the leave message.
        TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, GuildInfoManager.INSTANCE.getGroupId());
        GuildLeaveMessage leaveMessage = new GuildLeaveMessage(uid, nickname, GuildInfoManager.INSTANCE.getGroupId());
        timConversation.sendMessage(leaveMessage.buildTimMsg(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Only a delivered message is posted on EventBus as EventMessageSend, so listeners
                // elsewhere can add it locally; a failed send posts nothing.
                EventBus.getDefault().post(new EventMessageSend(leaveMessage));
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides from here on only wrap the super calls with NetworkBench agent
        // hooks and add no screen behaviour.
        NBSTraceEngine.startTracing(GuildMembersMoreActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GuildMembersMoreActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuildMembersMoreActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GuildMembersMoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GuildMembersMoreActivity.class.getName());
        super.onStop();
    }

}
