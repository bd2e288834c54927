/*
 * Shows one guild's details and lets the user manage, upgrade, chat in, leave or dissolve it.
 * initView looks up the views, makes this fragment the click listener for all of them, shows edit
 * and upgrade controls by the cached role, and builds the overflow popup. Each onResume asks the
 * view model for organize info. The result reaches bindGuildData, which fills the member grid and
 * the stats and stores organizeId, level and cover for later clicks. Upgrade results trigger a
 * reload. Leave and dissolve results reset the cached membership and post a refresh event.
 */
package com.galmeto.module.detail;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.GuildDetailsModel;
import com.galmeto.base.bean.OrganizeUserTypeBean;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.constants.UserType;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.Utility;
import com.galmeto.im.IMManager;
import com.galmeto.module.R;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import web.WebActivity;

@NBSInstrumented
public class GuildDetailsFragment extends BaseFragment<GuildDetailsViewModel> implements View.OnClickListener {
    /**
     * Replaced with a new adapter on every bindGuildData call.
     */
    private MemberAdapter memberAdapter;
    /**
     * Overflow menu opened from the more icon; its items and selection callback are set once in
     * initView.
     */
    GuildMenuPup menuPopup;
    /**
     * Title and message for the leave or dissolve confirmation, chosen at click time by the
     * current role.
     */
    private String dialogTitle;
    private String dialogMessage;
    private boolean memberFlag;
    /**
     * Cover from the last bind, passed to the invite web page.
     */
    private String coverUrl;
    private String guildName;
    /**
     * Set by bindGuildData from the loaded model. Used by the manage screen extras, the
     * do-not-disturb calls and the leave request.
     */
    String organizeId;
    /**
     * Level string from the last bind, compared against "1".."4" and forwarded to the manage
     * screen.
     */
    private String guildLevel;
    private String statement;
    private TextView moreMembersView;
    private TextView editGuildView;
    private LinearLayout editGuildLayout;
    private TextView guildNameView;
    private TextView guildLeaderView;
    private TextView guildWardView;
    private ImageView guildLevelIcon;
    private RecyclerView membersRecycler;
    private LinearLayout guildLevelLayout;
    private ProgressBar peopleNumProgress;
    private ProgressBar activityTotalProgress;
    private TextView peopleNumView;
    private TextView expendView;
    private TextView activityTodayView;
    private TextView activityTotalView;
    private TextView guildMoneyView;
    private TextView guildStatusView;
    private TextView inviteView;
    private Button updateButton;

    private ImageView activityTodayIcon;
    private ImageView expendIcon;
    private ImageView guildMoneyIcon;
    private ImageView guildWardIcon;
    private ImageView guildStatusIcon;
    private ImageView moreIcon;
    private ImageView backIcon;
    /**
     * One list instance shared with every adapter. Binding clears and refills it in place, so the
     * member click listener's adapter position always indexes the same data the grid shows.
     */
    private List<GuildDetailsModel.MemberBean> members = new ArrayList<>();
    TextView startChatView;
    /**
     * Default visibility flags. The setters store new values here so initView can apply them when
     * called before the views exist.
     */
    boolean chatVisible = true;
    boolean backVisible = false;

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_guild_detial;
    }

    @Override
    protected void initView(View contentView) {
        moreMembersView = contentView.findViewById(R.id.tv_more_members);
        editGuildView = contentView.findViewById(R.id.tv_edit_guild);
        editGuildLayout = contentView.findViewById(R.id.ll_edit_guild);
        guildNameView = contentView.findViewById(R.id.tv_guild_name);
        guildLeaderView = contentView.findViewById(R.id.tv_guild_leader);
        guildWardView = contentView.findViewById(R.id.tv_guild_ward);
        guildLevelIcon = contentView.findViewById(R.id.iv_guild_level);
        membersRecycler = contentView.findViewById(R.id.recycler_members);
        guildLevelLayout = contentView.findViewById(R.id.ll_guild_level);
        peopleNumProgress = contentView.findViewById(R.id.progress_people_num);
        activityTotalProgress = contentView.findViewById(R.id.progress_activity_total);
        peopleNumView = contentView.findViewById(R.id.tv_people_num);
        expendView = contentView.findViewById(R.id.tv_expend);
        activityTodayView = contentView.findViewById(R.id.tv_activity_today);
        activityTotalView = contentView.findViewById(R.id.tv_activity_total);
        guildMoneyView = contentView.findViewById(R.id.tv_guild_money);
        guildStatusView = contentView.findViewById(R.id.tv_guild_status);
        inviteView = contentView.findViewById(R.id.tvInvite);
        updateButton = contentView.findViewById(R.id.btn_guild_update);
        activityTodayIcon = contentView.findViewById(R.id.iv_activity_today);
        expendIcon = contentView.findViewById(R.id.iv_expend);
        guildMoneyIcon = contentView.findViewById(R.id.iv_guild_money);
        guildWardIcon = contentView.findViewById(R.id.iv_guild_ward);
        guildStatusIcon = contentView.findViewById(R.id.iv_guild_status);

        startChatView = contentView.findViewById(R.id.tvStartToChat);
        backIcon =contentView.findViewById(R.id.ivBack);
        moreIcon = contentView.findViewById(R.id.ivMore);
        // Applies flags that may have been set before this point, such as by the hosting activity
        // before commit.
        setChatVisible(chatVisible);
        setBackVisible(backVisible);
        backIcon.setOnClickListener(this);
        moreMembersView.setOnClickListener(this);
        editGuildView.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        guildLevelLayout.setOnClickListener(this);
        activityTodayIcon.setOnClickListener(this);
        expendIcon.setOnClickListener(this);
        guildMoneyIcon.setOnClickListener(this);
        guildWardIcon.setOnClickListener(this);
        guildStatusIcon.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        startChatView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        // Members are laid out five per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        manager.setOrientation(RecyclerView.VERTICAL);
        membersRecycler.setLayoutManager(manager);

        // A president sees both edit and upgrade, a manager sees edit only, and every other role
        // sees neither.
        if (GuildInfoManager.INSTANCE.isGuildPresident()) {
            editGuildLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        } else if (GuildInfoManager.INSTANCE.isGuildManager()) {
            editGuildLayout.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        } else {
            editGuildLayout.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

        // The label list must be filled before it is handed to the popup.
        initMenuItems();
        menuPopup = new GuildMenuPup(getContext());
        menuPopup.addMenuItems(menuItems,organizeId);
        // The callback matches on label text, so each label here must stay identical to the one
        // added in initMenuItems.
        menuPopup.setCallback(s -> {
            if (s.equals("公会列表")) {
                Postcard postcard = ARouter.getInstance().build("/guild/ApplyGuildList");
                PRouter.navigation(getContext(), postcard);
            } else if (s.startsWith("消息免打扰")) {
                // Flips the current do-not-disturb state for this organize id.
                if (IMManager.isDoNotDisturb(organizeId)) {
                    IMManager.setDoNotDisturb(organizeId,false);
                } else {
                    IMManager.setDoNotDisturb(organizeId,true);
                }
            } else if (s.equals("解散公会") || s.equals("退出公会")) {
                // The role is read again at selection time rather than taken from the label. A
                // president gets the dissolve wording, and anyone else gets the leave wording with
                // its three-day rejoin warning.
                if (GuildInfoManager.INSTANCE.getUserType() == UserType.GuildPresident.getType()) {
                    dialogTitle = "解散公会";
                    dialogMessage = "是否解散公会?";
                } else {
                    dialogTitle = "退出公会";
                    dialogMessage = "离开后三天内无法加入其他公会是否确认退出公会?";
                }
                CommonTipDialog tipDialog = new CommonTipDialog.TipBuild()
                        .setTittle(dialogTitle)
                        .setContent(dialogMessage)
                        .build();

                // Only the positive button acts; the result then arrives through the leave or
                // destroy LiveData observed in observeLiveData.
                tipDialog.show(getChildFragmentManager()).setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {

                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object o) {
                        // The role is checked once more on confirm. A president dissolves the
                        // guild, and others leave it as themselves, identified by their own user
                        // id and the "user" value.
                        if (GuildInfoManager.INSTANCE.getUserType() == UserType.GuildPresident.getType()) {
                            viewModel.destroyOrganize();
                        } else {
                            viewModel.leaveOrganizeMember(organizeId, String.valueOf(UserInfoManager.INSTANCE.getUserId()),
                                    "user");
                        }
                    }
                });
            }
        });

    }

    /**
     * Asynchronous: the loaded model arrives through getCreateLiveData, which calls bindGuildData.
     */
    void refreshGuildData(){
        viewModel.loadOrganizeInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {
        // Every successful load rebinds the whole screen.
        viewModel.getCreateLiveData().observe(this, this::bindGuildData);
        // After an upgrade the data is reloaded so the new level and figures appear, then the
        // success toast is shown.
        viewModel.getUpdateOrganizeLiveData().observe(this, aBoolean -> {
            refreshGuildData();
            ToastUtil.show(getContext(), "恭喜您，升级成功！");
        });
        // Leaving and dissolving end the same way: a toast, then the local membership reset.
        viewModel.getLeaveOrganizeLiveData().observe(this, aBoolean -> {
            ToastUtil.show(getContext(), "已离开工会");
            leftGuild();
        });
        viewModel.getDestroyOrganize().observe(this,aBoolean ->{
            ToastUtil.show(getContext(),"您的公会已解散");
            leftGuild();
        });
    }

    /**
     * After leaving or dissolving, the locally cached membership is reset to a normal user with no
     * group or organize id before other screens are told to refresh.
     */
    private void leftGuild() {
        OrganizeUserTypeBean organizeUserTypeBean = new OrganizeUserTypeBean();
        organizeUserTypeBean.group_id = "";
        organizeUserTypeBean.organize_id = "";
        organizeUserTypeBean.uid = UserInfoManager.INSTANCE.getUserId();
        organizeUserTypeBean.organize_user_type = UserType.Normal.getType();
        GuildInfoManager.INSTANCE.updateOrganizeUserType(organizeUserTypeBean);
        // Other screens subscribed to this event refresh their guild state.
        EventBus.getDefault().post(new MessageEvent("refreshGuild"));
    }

    /**
     * Binds one member cell: the avatar is loaded with a default cover placeholder, and a role
     * badge is shown by member type.
     */
    class MemberAdapter extends BaseQuickAdapter<GuildDetailsModel.MemberBean, BaseViewHolder> {

        public MemberAdapter(int layoutResId, @Nullable List<GuildDetailsModel.MemberBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GuildDetailsModel.MemberBean item) {
            ImageView view = helper.getView(R.id.iv_member_head);
            ImageLoader.with(mContext)
                    .e(item.getAvatar())
                    .placeholder(R.drawable.defult_cover)
                    .into(view);


            // Type 3 gets a grey admin badge, and types 2 and 4 get a red president badge.
            if (item.getType() == 3) {
                helper.setVisible(R.id.tv_guild_type, true);
                helper.setBackgroundRes(R.id.tv_guild_type, R.drawable
                        .rect_rounded_bcbcbc);
                helper.setText(R.id.tv_guild_type, "管理员");
            } else if (item.getType() == 2 || item.getType() == 4) {
                helper.setVisible(R.id.tv_guild_type, true);
                helper.setBackgroundRes(R.id.tv_guild_type, R.drawable
                        .rect_rounded_ff4444);
                helper.setText(R.id.tv_guild_type, "会长");
            } else {
                // Recycled cells may still show a badge from an earlier member, so every other
                // type hides it explicitly.
                helper.setGone(R.id.tv_guild_type, false);
            }
            // Registers the avatar as a child click target, so taps reach memberClickListener with
            // the cell's position.
            helper.addOnClickListener(R.id.iv_member_head);
        }
    }

    /**
     * Opens the tapped member's home page. The position indexes members, the list the adapter was
     * built on, and the uid goes as an int extra named "uid".
     */
    private BaseQuickAdapter.OnItemChildClickListener memberClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Postcard postcard = ARouter.getInstance().build("/userCenter/userHome")
                            .withInt("uid", Integer.valueOf(members.get(position).getUid()));
                    PRouter.navigation(getContext(), postcard);
                }
            };

    /**
     * Labels for the overflow popup, filled once per initView call by initMenuItems.
     */
    List<String> menuItems = new ArrayList<>();

    /**
     * Builds the items in order: guild list, do-not-disturb with its current state as a suffix,
     * dissolve for a president or leave for others, then cancel.
     */
    private void initMenuItems() {
        menuItems.add("公会列表");
        if (IMManager.isDoNotDisturb(organizeId)) {
            menuItems.add("消息免打扰（已开启）");
        } else {
            menuItems.add("消息免打扰（已关闭）");
        }
        if (GuildInfoManager.INSTANCE.getUserType() == UserType.GuildPresident.getType()) {
            menuItems.add("解散公会");
        } else {
            menuItems.add("退出公会");
        }
        menuItems.add("取消");
    }

    @Override
    public void onClick(View view) {
        // The enter and exit hooks bracket the whole dispatch below; the exit runs after whichever
        // branch matched.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Dispatch is by view id, except the back icon, which is matched by reference.
        if (id == R.id.tv_more_members) {
            PRouter.navigation(getContext(), "/guild/GuildMembersMore");
        } else if (id == R.id.tv_edit_guild) {
            // Hands the manage screen the organize id and level from the last bind.
            Postcard postcard = ARouter
                    .getInstance()
                    .build("/guild/GuildManage")
                    .withString("organize_id", organizeId)
                    .withString("guildLevel", guildLevel);
            PRouter.navigation(getContext(), postcard);
        } else if (id == R.id.btn_guild_update) {
            // The outcome comes back through getUpdateOrganizeLiveData, which reloads the data.
            viewModel.upgradeOrganize();
        } else if (id == R.id.ll_guild_level) {
            // The level row opens the guild level web page.
            WebTransportModel webTransportModel = new WebTransportModel();
            webTransportModel.url = WebUrlConfig.INSTANCE.getGuildLevel();
            webTransportModel.title = "公会等级";
            WebActivity.start(getContext(), webTransportModel);
        } else if (id == R.id.iv_activity_today) {
            // Each info icon opens a plain dialog explaining the figure beside it, here today's
            // and total activity.
            showMessageDialog("今日活跃根据公会成员当天在平台的各种行为如送礼，游戏等来计算，总活跃度是今日活跃度的累计");
        } else if (id == R.id.iv_expend) {
            showMessageDialog("公会每天20点会从总活跃度中扣除相应的维护消耗");
        } else if (id == R.id.iv_guild_money) {
            showMessageDialog("公会等级越高公会工资越多，详见公会等级页面");
        } else if (id == R.id.iv_guild_ward) {
            showMessageDialog("公会奖金按照公会昨日活跃度进行计算，昨日活跃度越高，今日能够获得的奖金越多。昨日活跃度前3的成员可获得更多奖金，只有21点在线可获得，不在线成员无法获得。");
        } else if (id == R.id.iv_guild_status) {
            showMessageDialog("总活跃度低于每日维护消耗额度，会导致公会日常维护失败，公会进入停摆状态。停摆状态的公会可正常聊天、加人，但不发放每日工资与奖金。");
        } else if (id == R.id.tvInvite) {
            LogUtil.d("点击了公会邀请");
            // The invite page also receives the cover stored by the last bind.
            WebTransportModel webTransportModel = new WebTransportModel();
            webTransportModel.url = WebUrlConfig.INSTANCE.getInviteButlersIndex();
            webTransportModel.title = "公会邀请";
            webTransportModel.setCover(coverUrl);
            WebActivity.start(getContext(), webTransportModel);
        } else if (id == R.id.tvStartToChat) {
            // The chat screen is keyed by the cached group id from GuildInfoManager, not by
            // organizeId.
            Postcard postcard = ARouter
                    .getInstance()
                    .build("/message/group_chat")
                    .withSerializable("conv_type", TIMConversationType.Group)
                    .withString("conv_peer", GuildInfoManager.INSTANCE.getGroupId());
            PRouter.navigation(getContext(),postcard);
        } else if (id == R.id.ivMore) {
            // Anchored under the more icon and shifted up 80 pixels.
            menuPopup.showAsDropDown(moreIcon,0,-80);
        } else if (view == backIcon){
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only wraps the superclass result with agent hooks.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        boolean selected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return selected;
    }

    /**
     * Untitled dialog without buttons; only its message is set.
     */
    void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void bindGuildData(GuildDetailsModel guildDetailsModel) {
        // Stored first, so later clicks and menu actions use the freshly loaded id.
        this.organizeId = guildDetailsModel.getOrganize_id();
        // Refills the shared list in place rather than replacing it, keeping click positions
        // consistent with the grid.
        members.clear();
        members.addAll(guildDetailsModel.getMember());
        memberAdapter = new MemberAdapter(R.layout.item_guild_member, members);
        memberAdapter.setOnItemChildClickListener(memberClickListener);
        membersRecycler.setAdapter(memberAdapter);
        guildNameView.setText(guildDetailsModel.getName());
        this.guildLevel = guildDetailsModel.getLevel();
        this.statement = guildDetailsModel.getStatement();
        guildLeaderView.setText(guildDetailsModel.getOwner());
        // Levels "1" to "4" each map to a small icon; any other value hides the icon.
        if (guildLevel.equals("1")) {
            guildLevelIcon.setImageResource(R.drawable.guild_level1_small);
        } else if (guildDetailsModel.getLevel().equals("2")) {
            guildLevelIcon.setImageResource(R.drawable.guild_level2_small);
        } else if (guildDetailsModel.getLevel().equals("3")) {
            guildLevelIcon.setImageResource(R.drawable.guild_level3_small);
        } else if (guildDetailsModel.getLevel().equals("4")) {
            guildLevelIcon.setImageResource(R.drawable.guild_level4_small);
        } else {
            guildLevelIcon.setVisibility(View.GONE);
        }

        // A stopped guild shows a grey status label, and a running one shows a green one.
        if (guildDetailsModel.isIs_stop()) {
            guildStatusView.setText("停摆");
            guildStatusView.setBackgroundResource(R.drawable.bg_btn_bcbcbc_6radius);
        } else {
            guildStatusView.setText("正常");
            guildStatusView.setBackgroundResource(R.drawable.bg_btn_3fce84_6radius);
        }

        // Today's bonus and salary arrive as strings, are parsed to float and then formatted by
        // Utility.numformat.
        String todayGet = Utility.numformat(Float.parseFloat(guildDetailsModel.getToday_get()));
        String salary = Utility.numformat(Float.parseFloat(guildDetailsModel.getSalary()));
        // From API 24 the number is coloured through HTML with legacy mode; older versions show
        // the same text uncoloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            guildWardView.setText(Html.fromHtml("<font color='#fe300b'>" + todayGet + "</font>" +
                            "金币",
                    Html.FROM_HTML_MODE_LEGACY));
            guildMoneyView.setText(Html.fromHtml("<font color='#fe300b'>" + salary + "</font>金币",
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            guildWardView.setText(todayGet + "金币");
            guildMoneyView.setText(salary + "金币");

        }

        // Integer percent of current members over capacity, e.g. 12 of 50 gives 1200 / 50 = 24.
        int membersPercent = Integer.parseInt(guildDetailsModel.getMembernum_one()) * 100 / Integer
                .parseInt(guildDetailsModel.getMembernum_two());
        peopleNumProgress.setProgress(membersPercent);
        peopleNumView.setText(guildDetailsModel.getMembernum_one() + "/" + guildDetailsModel.getMembernum_two());

        // the activity progress bar works on a scale of 1000
        float totalPercent = 0;
        // At or above the target the bar is pinned full at 1000. Below it the ratio is scaled to
        // 1000, e.g. 350 of 500 gives 700.
        if (Float.parseFloat(guildDetailsModel.getAll_active_one()) >= Float.parseFloat(guildDetailsModel
                .getAll_active_two())) {
            totalPercent = 100 * 10;
        } else {
            totalPercent = Float.parseFloat(guildDetailsModel.getAll_active_one()) * 1000 / Float
                    .parseFloat
                            (guildDetailsModel.getAll_active_two());
        }
        // The cast truncates any fraction, e.g. 1 of 3 gives 333.33, set as 333.
        activityTotalProgress.setProgress((int) totalPercent);
        activityTotalView.setText(guildDetailsModel.getAll_active_one() + "/" + guildDetailsModel.getAll_active_two());
        activityTodayView.setText(guildDetailsModel.getToday_active());
        expendView.setText(guildDetailsModel.getExpend());
        // Kept for the invite page built in onClick.
        coverUrl = guildDetailsModel.getCover();
        guildName = guildDetailsModel.getName();
    }

    /**
     * Reloads on every resume, so changes made on other screens, such as the manage page, appear
     * on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshGuildData();
    }

    /**
     * Safe to call before initView: the flag is stored, and the view is updated only once it has
     * been found.
     */
    public void setChatVisible(boolean visible){
        this.chatVisible = visible;
        if (startChatView != null){
            startChatView.setVisibility(visible? View.VISIBLE:View.GONE);
        }
    }

    /**
     * Same store-then-apply pattern as setChatVisible, for the back icon.
     */
    public void setBackVisible(boolean visible){
        this.backVisible = visible;
        if (backIcon != null) {
            backIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
