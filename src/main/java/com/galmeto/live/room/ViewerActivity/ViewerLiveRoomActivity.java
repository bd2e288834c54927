/*
 * Runs the viewer side of a live room: a vertical pager over liveList where each settled page
 * moves one shared room container into that page and enters the room it stands for. Entering a
 * room tears down the previous one, points the static BaseLiveRoomActivity.roomId at the new room
 * and joins its chat group. It then starts playback directly on the first entry, or on later
 * entries through checkBlackList, then the entenModel observer, then startRoomPlayback.
 * playRunnable lays out bigVideoContainer by roomInfo's room_type: a plain TCVideoView for type 0,
 * activeRoomView for 1 or friendRoomView for 2, or a PKVideoView while a new-style PK runs. Going
 * on mic needs camera and microphone; each request code names the action to rerun once
 * onRequestPermissionsResult or the settings screen (via onActivityResult) reports every
 * permission granted. Leaving or switching rooms is refused while the user is link-miced, on mic
 * or queued in the talk list.
 */
package com.galmeto.live.room.ViewerActivity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrinor.addiction.PreventAddictionView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.game.GameManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.SpUtil;
import com.galmeto.base.bean.ActiveInviteBean;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.DownMicBean;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.LinkMicInfoBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.PKStartBean;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.bean.PkStartNewBean;
import com.galmeto.base.bean.RenewImBean;
import com.galmeto.base.bean.ServicePkEndBean;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.FirstChargeDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.gift.GiftReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.LiveStateManager;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.widget.ConnectingDialog;
import com.galmeto.base.widget.SocketIOUtilsNew;
import com.galmeto.emoji.EmotionAdapter;
import com.galmeto.im.SimpleChatRoomImpl;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.im.msg.BaseGroupSystemMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.BaseLiveRoomFragment;
import com.galmeto.live.room.LiveRoomViewModel;
import com.galmeto.live.room.NetWorkChangReceiver;
import com.galmeto.live.room.adapter.PagerAdapter;
import com.galmeto.live.room.dialog.CustomDialog;
import com.galmeto.live.room.dialog.RecordPermissionDialog;
import com.galmeto.live.room.dialog.ToLinkMacDialog;
import com.galmeto.live.room.impl.NewChatRoomViewImpl;
import com.galmeto.live.room.listener.ViewerActivityInterface;
import com.galmeto.live.room.newpk.PKVideoView;
import com.galmeto.live.room.presenter.RoomActivityPresenter;
import com.galmeto.live.room.util.RoomGiftSounpool;
import com.galmeto.live.room.util.RoomUtil;
import com.galmeto.live.room.view.ActiveRoomView;
import com.galmeto.live.room.view.ApplyTalkDialogFragment;
import com.galmeto.live.room.view.friendRoom.FriendRoomView;
import com.galmeto.live.view.CustomVerticalViewPager;
import com.galmeto.live.view.LiverEndDialog;
import com.galmeto.live.view.TCVideoView;
import com.galmeto.live.view.ViewerEndView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import web.WebDialogFragment;

/**
 * @Description 观众的直播间
 */
@Route(path = "/liveroom/ViewerLiveRoomActivity")
@NBSInstrumented
public class ViewerLiveRoomActivity extends BaseLiveRoomActivity<LiveRoomViewModel> implements ViewerActivityInterface {

    /**
     * Vertical pager showing one page per liveList entry; setScrollable(false) locks it while the
     * user is linked, on mic or queued, so swiping can't switch rooms mid-session.
     */
    CustomVerticalViewPager viewPager;//上下滑动指示器
    PagerAdapter pagerAdapter; //整个滑动区域的adapter

    //权限及请求码
    private static final String[] AUDIO_PERMISSIONS = {"android.permission.RECORD_AUDIO"};
    /**
     * requestPermissionsIfNeeded always asks for this pair, whatever the request code, and
     * onActivityResult rechecks the same pair; AUDIO_PERMISSIONS alone is checked only by
     * showFollowGuide.
     */
    private static final String[] AUDIO_AND_CAMERA_PERMISSIONS = {"android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"};
    /**
     * Each request code stands for the action rerun after a grant: 2 reloads the push URL, 3 calls
     * applyForTalk, 4 shows showJyMkConfirmDialog and 5 calls receiveJyInvite. The same codes go
     * to the settings screen, so onActivityResult reruns the matching action when the user comes
     * back.
     */
    private static final int REQUEST_CODE_LINK_MIC = 2;

    private static final int REQUEST_CODE_TALK = 3;

    private static final int REQUEST_CODE_JY_ROOM = 4;
    private static final int REQUEST_CODE_RECEIVE_INVITE = 5;

    /**
     * Compared with "rm" in onResume and passed to jumpToNext when the next room list is fetched;
     * stays "zx" when the route carries no value.
     */
    @Autowired(required = false)
    @JvmField
    String sourceType = "zx";

    /**
     * Player for the main stream; playRunnable destroys and rebuilds it on every start, and it
     * stays unbuilt for room types 1 and 2 and for the new PK branch.
     */
    private TCVideoView videoView;

    /**
     * The room currently entered; injected at launch, replaced in enterRoom, and set to null in
     * onDestroy so late chat callbacks see no current room.
     */
    @Autowired(required = true)
    @JvmField
    LiveModel liveModel;

    // 正在加载的房间索引
    private int pendingIndex = -1;

    /**
     * Room details whose room_type picks the layout in playRunnable and the mic checks; filled by
     * injection on the first entry and afterwards by the entenModel observer.
     */
    @Autowired(name = "entenModel", required = false)
    @JvmField
    EntenModel roomInfo;

    /**
     * Overlay fragment created once in setViewData and reused for every room: enterRoom empties it
     * with clearRoom and refreshRoomData fills it with setRoomData.
     */
    ViewerLiveRoomFragment roomFragment;

    /**
     * Holds at most one playback view at a time; every switch (playRunnable, onPkStop, startPk,
     * enterRoom) calls removeAllViews before adding the next one.
     */
    LinearLayout bigVideoContainer;

    ViewerEndView endView;//直播结束view

    // 用于接收广播的变量
    NetWorkChangReceiver NetWorkChangReceiver;

    /**
     * roomContainerView is inflated once and moved from page to page: the page transformer
     * detaches it from its old parent and enterRoom adds it to the settled page, because a view
     * may have only one parent.
     */
    private RelativeLayout roomContainer, roomContainerView;//roomContainerView 是初始的整个非滑动区域的view

    // 当前播放的flv地址
    public String playUrl = null;

    // 直播list
    @Autowired(name = "ROOM_LIST", required = true)
    @JvmField
    ArrayList<LiveModel> liveList;

    // 上次打开日期与今天日期
    String lastOpenDate;
    /**
     * Compared with lastOpenDate on exit; while they differ the exit shows the LiverEndDialog
     * recommendation instead of leaving right away.
     */
    String todayDate;

    /**
     * Set on every onPageScrolled frame; the page transformer loads a page only when this differs
     * from pendingIndex, the index last handed to loadRoomAtIndex, so each settled page loads
     * once.
     */
    int currentIndex;

    public NBSTraceUnit traceUnit;

    @Override
    protected int requestLayoutId() {
        return R.layout.activity_viewer_live_room;
    }

    //第一次进入房间
    boolean firstEnter = true;

    /**
     * roomView takes presenter and view-model callbacks for the current room; msgListener is
     * registered with chatRoomMgr on every enterRoom.
     */
    RoomViewImpl roomView;
    RoomMsgListener msgListener;

    /**
     * Both dialogs are shared: the slide listener, onClick, hideLive and showLive rewrite
     * confirmDialog's message and listener before showing it, so a listener from an earlier use
     * doesn't leak into the next one.
     */
    CustomDialog confirmDialog;
    CustomDialog tipDialog;

    // 标志变量
    boolean receiverRegistered;// 是否注册过网络接收广播

    /**
     * Kept so its players can be stopped when leaving a room, ending a PK or being destroyed;
     * startPk replaces it on each PK start.
     */
    PKVideoView pkView;

    private FriendRoomView friendRoomView;//家族房view

    // 活动房申请闯麦的相关信息
    ActiveInviteBean pendingInvite;//connectMac 2 3
    /**
     * Invites wait here until the myPushUrl observer gets the user's push URL; invite_type 2 or 3
     * then chooses the guest or viewer start in the family-room branch, and the camera or
     * disconnect call in the active-room branch.
     */
    ActiveInviteBean friendInvite;//家族闯麦

    private ActiveRoomView activeRoomView;//活动房view

    //是否是跳入到新的直播间了
    boolean jumpingToRoom = false;

    /**
     * Time of the last back press that showed the "press again" toast; onKeyDown leaves only when
     * a second press comes within 2000 ms of it.
     */
    private long lastBackPressTime = 0;

    ApplyTalkDialogFragment applyTalkDialog;

    /**
     * Single instance so the isAdded check in the rechargeStatus observer keeps repeated
     * observations from showing it twice.
     */
    private FirstChargeDialog firstChargeDialog = new FirstChargeDialog();

    // 控制跳转房间的code
    private final int JUMP_NEXT_CODE = 1001;
    /**
     * These codes travel through jumpToNext back into showModelList, which uses them to choose
     * between entering a given room, stepping with jumpToRoom or returning to index 1.
     */
    private final int ENTER_ROOM_CODE = 1002;

    private final int RELOAD_ROOM_CODE = 1003;

    /**
     * Created on the first showFollowGuide and reused, so repeated taps toggle one dialog instead
     * of stacking new ones.
     */
    private ToLinkMacDialog linkMacDialog = null;

    // 加入群组失败的重试次数
    int talkRetryCount = 0;

    // 是否已加入群组
    boolean joinedGroup = false;

    /**
     * Posted by startRoomPlayback and onPkStop; enterRoom removes any pending post so a run queued
     * for the previous room can't start it after a switch.
     */
    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d("loadVideoAndChatRoom startPlay 2");
            // Does nothing until the room has a stream list, even for room types that don't play
            // from it.
            if (liveModel != null && liveModel.getSteamurl() != null) {
                // 播放baseHost的流
                if (videoView != null) {
                    // The old player is destroyed first because each run builds a new TCVideoView.
                    videoView.onDestroy();
                }
                // Room type 1: the container is emptied and showActiveRoomView puts its own view
                // in.
                if (roomInfo.getRoom_type() == 1) {
                    // 活动房类型
                    bigVideoContainer.removeAllViews();
                    if (roomContainer != null) {
                        roomContainer.setBackgroundResource(R.drawable.live_guest_bg);
                    }
                    showActiveRoomView();
                } else if (roomInfo.getRoom_type() == 2) {
                    // 家族房
                    bigVideoContainer.removeAllViews();
                    if (roomContainer != null) {
                        roomContainer.setBackgroundResource(R.drawable.live_guest_bg);
                    }
                    showFriendRoomView();

                    /**
                     * 家族房首次进入展示介绍页
                     */
                    if (SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName()).getBoolean(UserInfoManager.INSTANCE.getUserInfo().getUid() + "jyTip", true)) {
                        // The intro web page opens only while the per-user flag, keyed by uid plus
                        // "jyTip", still holds its default true.
                        WebTransportModel webTransportModel = new WebTransportModel();
                        webTransportModel.url = WebUrlConfig.INSTANCE.getJyintroduce();
                        WebDialogFragment webDialogFragment = WebDialogFragment.newInstance();
                        webDialogFragment.setTransportModel(webTransportModel);
                        webDialogFragment.show(getSupportFM());
                    }
                    // Written false on every family-room start, whether or not the intro was
                    // shown, so each user sees it once on this device.
                    SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName()).putBoolean(UserInfoManager.INSTANCE.getUserInfo().getUid() + "jyTip", false);
                } else {

                    // A room already in a new-style PK on entry skips the plain player: the PK
                    // overlay and PKVideoView are started with a null bean and the method returns
                    // before a TCVideoView is built.
                    if (roomInfo.isOnPKing() && BaseLiveRoomActivity.isNewPk) {
                        //显示PK弹窗
                        roomFragment.startPkView(null);
                        startPk(null);
                        return;
                    }
                    videoView = new TCVideoView(ViewerLiveRoomActivity.this);
                    if (roomInfo.isOnPKing()) {
                        // Half the screen width times 4/3, the height of one 3:4 half-width PK
                        // cell; for a 1080 px wide screen that is 540 × 1.3333 = 720 px, placed
                        // 100 dp from the top.
                        float height = ScreenUtils.getScreenW(ViewerLiveRoomActivity.this) / 2 * 1.3333334F;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) height);
                        layoutParams.topMargin = ScreenUtils.dip2px(ViewerLiveRoomActivity.this, 100);
                        bigVideoContainer.addView(videoView, layoutParams);
                    } else {
                        bigVideoContainer.addView(videoView);
                    }

                    if (roomContainer != null) {
                        roomContainer.setBackgroundResource(R.color.transparent);
                    }
                    presenter.startMainPlay(videoView);

                    // Plays the first URL containing ".flv"; when none does, playUrl keeps
                    // whatever the field held before.
                    for (String url : liveModel.getSteamurl()) {
                        if (url.contains(".flv")) {
                            playUrl = url;
                            break;
                        }
                    }
                    presenter.playMainStream(playUrl);  // 普通情况下，进行直播

                }
            }
        }
    };

    /**
     * Gates the go-on-mic paths in refreshRoom and showWelcome, which show a toast instead on
     * older systems.
     */
    public static boolean isAndroid5OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    //主播停播后显示结束页
    private void showPlayEndView() {
        //隐藏视频
        hideVideoViews();
        //退出房间
        presenter.leaveRoom2(false);

        // Switches the screen to the anchor-ended state: hides video, leaves the room and any link
        // mic, shows the end view, refreshes the overlay and clears both special-room views.
        presenter.stopLinkMicIfActive();
        // 显示观众关播界面
        if (endView != null) {
            // Host is assumed present, as prepareLiveList drops entries without a host and
            // enterRoom refuses them.
            endView.setAnchorInfo(liveModel.getHost().getUsername(), liveModel.getHost().getAvatar());
            endView.setVisibility(View.VISIBLE);
        }

        roomFragment.hideGiftDialog();
        roomFragment.refreshRoomView();

        roomFragment.showCoinInsufficientDialog();

        clearActiveRoom();
        clearFriendRoom();
    }

    /**
     * Padding entry for the two ends of the pager; it gets no host, so enterRoom would refuse it,
     * and loadRoomAtIndex steers away from it before that. Its ids come from the calling thread's
     * CPU time, so two built back to back can share a value.
     */
    private static LiveModel createPlaceholderModel() {
        LiveModel liveModel1 = new LiveModel();
        liveModel1.setAvRoomId("" + SystemClock.currentThreadTimeMillis());
        liveModel1.setChatRoomId("" + SystemClock.currentThreadTimeMillis());
        liveModel1.setPlaceholder(true);
        return liveModel1;
    }

    /**
     * Called before a new active view is built, on every room switch and in onDestroy; it resets
     * the view and closes an open apply-to-talk dialog.
     */
    public void clearActiveRoom() {
        if (activeRoomView != null) {
            activeRoomView.resetViews();
        }
        if (applyTalkDialog != null && applyTalkDialog.isAdded()) {
            applyTalkDialog.dismiss();
        }
    }

    /**
     * Only pauses the friend view; it stays in memory until showFriendRoomView replaces it.
     */
    public void clearFriendRoom() {
        LogUtil.d("playstate clearFriendRoom try 1");
        if (friendRoomView != null) {
            LogUtil.d("playstate clearFriendRoom try 2");
            friendRoomView.pause();
        }
    }

    // 接受邀请闯麦
    @SuppressLint("CheckResult")
    public void receiveJyInvite() {

        // Accepts the stored friendInvite by its talk_logid. On success it spends one counter, ymk
        // first and jmk only when ymk is 0 (ymk=1, jmk=3 becomes ymk=0, jmk=3), refreshes the
        // counters and requests the push URL, which the myPushUrl observer then turns into
        // startGuest or startViewer.
        ReposityManager.getInstance().getReposity(RoomReposity.class).receiveJyInviteTalk(BaseLiveRoomActivity.roomId,
                friendInvite.getTalk_logid(), 2)
                .subscribe(commonParseModel -> {

                    EntenModel.JyRoomMkNumBean jyRoomMkNum = roomInfo.getJyRoomMkNum();
                    if (jyRoomMkNum.getYmk() > 0) {
                        jyRoomMkNum.setYmk(jyRoomMkNum.getYmk() - 1);
                    } else if (jyRoomMkNum.getJmk() > 0) {
                        jyRoomMkNum.setJmk(jyRoomMkNum.getJmk() - 1);
                    }
                    roomInfo.setJyRoomMkNum(jyRoomMkNum);
                    onResumeRoom();

                    // 获取我自己的推流地址
                    ((LiveRoomViewModel) viewModel).loadMyPushUrl();

                }, throwable -> {
                    // A failure message containing "金币不足" opens the purchase web page for this
                    // host instead of showing the error text.
                    if (throwable.getMessage().contains("金币不足")) {

                        WebTransportModel model = new WebTransportModel();
                        model.url = WebUrlConfig.INSTANCE.getJybuy();
                        WebDialogFragment webDialogFragment = WebDialogFragment.newInstance();
                        model.auid = liveModel.getHost().getUid();
                        webDialogFragment.setTransportModel(model);
                        webDialogFragment.show(getSupportFM());
                    } else {
                        ToastUtil.show(ViewerLiveRoomActivity.this, throwable.getMessage());
                    }
                });
    }

    /**
     * Drops entries without a host and secret rooms, then shapes the list: a secret entry room
     * gets a list of only itself, and more than four rooms get a placeholder at each end, so 6
     * rooms become 8 with placeholders at 0 and 7. The loop's local liveModel shadows the field;
     * the checks after the loop use the field.
     */
    public void prepareLiveList() {
        Iterator<LiveModel> listIterator = liveList.iterator();
        while (listIterator.hasNext()) {
            LiveModel liveModel = listIterator.next();
            if (liveModel.getHost() == null) {
                listIterator.remove();
                continue;
            }
            if (liveModel.isSecret()) {
                listIterator.remove();
                continue;
            }
        }

        if (liveModel.isSecret()) {
            liveList.clear();
            liveList.add(liveModel);
        } else if (liveList.size() > 4) {
            liveList.add(0, createPlaceholderModel());
            liveList.add(createPlaceholderModel());
        }

        // Never leaves the list empty, so index 0 always exists for isFirstPlaceholder.
        if (liveList.isEmpty()) {
            liveList.add(liveModel);
        }

        // Reads the previous launch's date, then stores today's straight away; later comparisons
        // against lastOpenDate rely on this write.
        lastOpenDate = SpUtil.getInstance("viewLive").getString("openTime", "2019-11-28");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        todayDate = simpleDateFormat.format(date);
        LogUtil.d("lastOpen " + lastOpenDate + "  " + "todayTime " + todayDate);
        SpUtil.getInstance("viewLive").putString("openTime", todayDate);
    }


    /**
     * 检测是否是第一个占位直播间
     *
     * @return
     */
    public boolean isFirstPlaceholder() {
        // Padding always adds both ends together, so a head placeholder also means a tail
        // placeholder.
        return liveList.get(0).isPlaceholder();
    }

    /**
     * 当前用户是否在麦序列表中
     */
    public boolean isActiveRoomTalking() {
        // True when the user is queued in the active room's talk list, whether or not they are
        // already on mic.
        if (activeRoomView != null) {
            return activeRoomView.isUserInTalkList();
        }
        return false;
    }

    //用户是否在麦上
    public boolean isOnMic() {
        // Asks the view that matches the current room type; false for type 0 or when that view was
        // never built.
        if (activeRoomView != null && roomInfo.getRoom_type() == 1) {
            return activeRoomView.hasActiveMic();
        } else if (friendRoomView != null && roomInfo.getRoom_type() == 2) {
            return friendRoomView.isMicOpen();
        }
        return false;
    }

    /**
     * Inflates the shared room container once, outside the pager, and wires its close button and
     * end view; the vertical pager itself comes from the activity layout.
     */
    @Override
    protected void initView(View root) {
        super.initView(root);

        // 用来包裹滑动区域
        roomContainerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
        roomContainer = roomContainerView.findViewById(R.id.room_container);
        bigVideoContainer = roomContainerView.findViewById(R.id.rl_big_video);

        endView = roomContainerView.findViewById(R.id.viewerEndView);

        // The end view's back action leaves through setBlocked, like every other exit path.
        endView.setBackListener(() -> setBlocked(false));

        btnClose = roomContainerView.findViewById(R.id.btn_Close);

        btnClose.setOnClickListener(this);

        roomViewerPager = roomContainerView.findViewById(R.id.viewPagerRoom);
        roomViewerPager.setAdapter(fragmentPagerAdapter);
        fragmentPagerAdapter.notifyDataSetChanged();

        viewPager = findViewById(R.id.roomViewPager);

    }

    /**
     * EventBus delivers this on the main thread; only the "livePlayEnd" message shows the end
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void livePlayEnd(MessageEvent message) {
        if (message.getMessage().equals("livePlayEnd")) {
            LogUtil.d("检测到主播停止播放");
            showPlayEndView();
        }
    }

    /**
     * Registers every view-model observer; together they chain the link-mic, blacklist, room-info,
     * recharge and push-URL flows triggered elsewhere in this class.
     */
    @Override
    protected void observeLiveData() {
        ((LiveRoomViewModel) viewModel).bigPlayUrl.observe(this, bigPlayUrlBean -> {
            // Last step of the link-mic chain: the big-stream URL is played into videoView by
            // startPlayer.
            if (bigPlayUrlBean != null) {
                startPlayer(bigPlayUrlBean.getPlayUrl());
            }
        });

        ((LiveRoomViewModel) viewModel).linkPushUrl.observe(this, linkPushUrlBeanBodyBean -> {
            // Link-mic start: hideEmptyView requested this push URL. The main stream stops, the
            // big-stream URL is requested (answered by the bigPlayUrl observer), and showHint
            // starts pushing this URL.
            if (linkPushUrlBeanBodyBean == null) {
                return;
            }

            String pushUrl = linkPushUrlBeanBodyBean.getPushUrl();
            presenter.stopMainPlay(true);
            if (videoView != null) {
                videoView.onDestroy();
            }
            ((LiveRoomViewModel) viewModel).loadBigPlayUrl(liveModel.getHost().getUid(),
                    "" + UserInfoManager.INSTANCE.getUserId());
            roomView.showHint(pushUrl);
        });

        ((LiveRoomViewModel) viewModel).blacklisted.observe(this, blacklisted -> {
            // Answers checkBlackList from a non-first enterRoom: blacklisted users get a dialog
            // whose confirm moves to another room; everyone else moves on to loading room details.
            if (blacklisted == null) return;
            if (blacklisted) {

                noticeDialog.setMessage("您已经被该房间列入黑名单了，点击确定换一个主播");
                noticeDialog.setCancelText("取消");
                noticeDialog.showCancelButton();
                noticeDialog.setClickListener(new CustomDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        showLive(null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                noticeDialog.show();
            } else {
                ((LiveRoomViewModel) viewModel).loadEntenModel(BaseLiveRoomActivity.roomId);
            }
        });

        ((LiveRoomViewModel) viewModel).entenModel.observe(this, entenModel -> {
            // A value sets roomInfo and the PK mode and starts playback; null (also posted 500 ms
            // after a first entry without room info) shows the end view instead.
            if (entenModel != null) {
                endView.setVisibility(View.GONE);
                ViewerLiveRoomActivity.this.roomInfo = entenModel;
                BaseLiveRoomActivity.isNewPk = entenModel.getIs_new_pk() == 1;
                startRoomPlayback();
            } else {
                endView.setAnchorInfo(liveModel.getHost().getUsername(), liveModel.getHost().getAvatar());
                endView.setVisibility(View.VISIBLE);
            }
        });

        ((LiveRoomViewModel) viewModel).rechargeStatus.observe(this, isRechargeModel -> {
            // Caches the recharge flag that onResume and the page transformer check; without a
            // recharge the stream stops and the first-charge dialog opens once.
            if (isRechargeModel != null) {
                ConstantCacha.isReCharge = isRechargeModel.isRecharge();
                if (!ConstantCacha.isReCharge)//如果没有充值 就要关闭播放
                {
                    presenter.stopMainPlay(false);
                    if (!firstChargeDialog.isAdded()) {
                        firstChargeDialog.show(getSupportFragmentManager());
                    }
                }
            }
        });

        ((LiveRoomViewModel) viewModel).linkMicList.observe(this, linkMicInfoBeans -> {

            // The fragment always gets the list; link-mic players are updated only when the
            // current user's uid appears in it.
            roomFragment.setLinkMicList(linkMicInfoBeans);

            for (LinkMicInfoBean linkMicInfoBean : linkMicInfoBeans) {
                if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(linkMicInfoBean.getUid())) {
                    presenter.updateLinkMicPlayers(linkMicInfoBeans);
                    break;
                }
            }
        });

        ((LiveRoomViewModel) viewModel).myPushUrl.observe(this, myPushUrlBean -> {
            // Active rooms (type 1) use pendingInvite and lock scrolling only when an invite is
            // present; family rooms (type 2) use friendInvite and lock scrolling even without one.
            if (roomInfo.getRoom_type() == 1) {
                if (pendingInvite != null) {
                    if (pendingInvite.getInvite_type() == 2) {
                        roomFragment.setOnMic(true);
                        checkAdminStatus(myPushUrlBean.getPushUrl());
                    } else if (pendingInvite.getInvite_type() == 3) {
                        updateActiveRoomUrl(myPushUrlBean.getPushUrl());
                    }
                    viewPager.setScrollable(false);
                }
            } else if (roomInfo.getRoom_type() == 2) {
                if (friendInvite != null) {
                    if (friendInvite.getInvite_type() == 2) {
                        friendRoomView.startGuest(myPushUrlBean.getPushUrl(), friendInvite.getTalk_logid());
                    } else if (friendInvite.getInvite_type() == 3) {
                        friendRoomView.startViewer(myPushUrlBean.getPushUrl(), friendInvite.getTalk_logid());
                    }
                }
                viewPager.setScrollable(false);
            }
        });
    }

    /**
     * Hands the new push URL to the active view's disconnectUser, used for type-3 invites.
     */
    public void updateActiveRoomUrl(String url) {
        activeRoomView.disconnectUser(url);
    }


    /**
     * Stores the invite for the myPushUrl observer, closes the loading dialog left by
     * applyForTalk, then fetches the push URL only if camera and microphone are granted; otherwise
     * the REQUEST_CODE_LINK_MIC result path fetches it later.
     */
    @Override
    public void updateActiveInvite(ActiveInviteBean bean) {
        pendingInvite = bean;
        updateActiveInvite2(bean);
        ConnectingDialog.getInstance().cancelLoadingDialog();

        // 判断麦克风权限
        if (requestPermissionsIfNeeded(REQUEST_CODE_LINK_MIC)) {
            // Android versions below 8.0 with a matching brand string get an extra tip dialog, and
            // only its positive button continues.
            if (isVivoOldDevice()) {
                showMicPermissionTip(new BaseDialogFragment.SimpleDialogListener() {
                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
                        ((LiveRoomViewModel) viewModel).loadMyPushUrl();
                    }
                });
            } else {
                ((LiveRoomViewModel) viewModel).loadMyPushUrl();
            }
        }
    }

    /**
     * The apply-to-talk dialog is dismissed only when added and resumed, so a stopped dialog isn't
     * dismissed.
     */
    public void updateActiveInvite2(ActiveInviteBean bean) {
        activeRoomView.setInviteBean(bean);
        if (applyTalkDialog != null && applyTalkDialog.isAdded() && applyTalkDialog.isResumed()) {
            applyTalkDialog.dismiss();
        }
    }

    /**
     * Pushes task data to the active view and redraws the apply dialog if it is attached.
     */
    public void updateAllTask(AllTaskBean allTaskBean) {
        if (activeRoomView != null) {
            activeRoomView.updateTaskInfo(allTaskBean);
        }
        if (applyTalkDialog != null && applyTalkDialog.isAdded()) {
            applyTalkDialog.refresh();
        }
    }

    /**
     * The fragment sees every result first. The request codes here come back from the settings
     * screen opened by showPermissionSettingsDialog, so the follow-up runs only if both
     * permissions are now granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (roomFragment != null) {
            roomFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_CODE_TALK) {
            if (hasAllPermissions(AUDIO_AND_CAMERA_PERMISSIONS)) {
                applyForTalk();
            }
        } else if (requestCode == REQUEST_CODE_LINK_MIC) {
            if (hasAllPermissions(AUDIO_AND_CAMERA_PERMISSIONS)) {
                ((LiveRoomViewModel) viewModel).loadMyPushUrl();
            }
        } else if (requestCode == REQUEST_CODE_RECEIVE_INVITE) {
            if (hasAllPermissions(AUDIO_AND_CAMERA_PERMISSIONS)) {
                receiveJyInvite();
            }
        } else if (requestCode == REQUEST_CODE_JY_ROOM) {
            if (hasAllPermissions(AUDIO_AND_CAMERA_PERMISSIONS)) {
                showJyMkConfirmDialog();
            }
        }
    }

    /**
     * The close button exits in three tiers: on mic shows the "leave mic first" tip, queued asks
     * to quit the talk list, and otherwise exits, possibly through the recommendation dialog.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        if (view == btnClose) {
            if (isOnMic()) {
                tipDialog.show();
            } else if (isActiveRoomTalking()) {

                confirmDialog.setMessage("是否退出麦序列表");

                confirmDialog.setClickListener(new CustomDialog.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSure() {
                        // Quitting the talk list also exits the room, but only once the server
                        // call succeeds.
                        ReposityManager.getInstance().getReposity(RoomReposity.class).quitTalk(BaseLiveRoomActivity.roomId,
                                UserInfoManager.INSTANCE.getUserInfo().getUid())
                                .subscribe(commonParseModel -> {
                                    ToastUtil.show(ViewerLiveRoomActivity.this, "已退出麦序");
                                    setBlocked(false);
                                }, throwable -> ToastUtil.show(ViewerLiveRoomActivity.this,
                                        throwable.getMessage()));
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                confirmDialog.showIfHidden();
            } else {

                // Re-reading the stored date returns today's value written in prepareLiveList, so
                // the recommendation dialog shows at most once per screen, on the first launch of
                // a new day.
                if (!lastOpenDate.equals(todayDate)) {
                    //返回键的弹窗逻辑
                    lastOpenDate = SpUtil.getInstance("viewLive").getString("openTime", "2019-11-28");
                    LiverEndDialog dialog = new LiverEndDialog();
                    dialog.setCallback(new RecommendImp());
                    dialog.show(getSupportFragmentManager());
                } else {
                    setBlocked(false);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Stops games, drops the room list, releases the presenter and every player, and unregisters
     * the network receiver before super.onDestroy; the gift sound stops last.
     */
    @Override
    protected void onDestroy() {
        // 下掉小游戏
        GameManager.INSTANCE.stopAllControllers();
        if (liveList != null) {
            liveList.clear();
            liveList = null;
        }
        presenter.release();
        if (videoView != null) {
            videoView.onDestroy();
        }
        liveModel = null;
        // The flag ensures unregisterReceiver runs only after registerNetworkReceiver, since
        // Android throws for a receiver that was never registered.
        if (receiverRegistered) {
            unregisterReceiver(NetWorkChangReceiver);
        }
        clearActiveRoom();
        clearFriendRoom();
        if (pkView != null) {
            pkView.stopPlayers();
        }
        bigVideoContainer.removeAllViews();
        super.onDestroy();
        //停止播放礼物音乐
        RoomGiftSounpool.INSTANCE.stop();
    }

    /**
     * Back is always consumed. A press more than 2000 ms after the last toast shows the toast
     * again; a press within 2000 ms exits. Presses at 0 s and 1.5 s exit; presses at 0 s and 3 s
     * only toast twice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ViewerLiveRoomActivity.class.getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(this, "再按一次退出！");
                lastBackPressTime = System.currentTimeMillis();
            } else {

                if (!lastOpenDate.equals(todayDate)) {
                    //返回键的弹窗逻辑
                    lastOpenDate = SpUtil.getInstance("viewLive").getString("openTime", "2019-11-28");
                    LiverEndDialog dialog = new LiverEndDialog();
                    dialog.setCallback(new RecommendImp());
                    dialog.show(getSupportFragmentManager());
                } else {
                    setBlocked(false);
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The only lasting effect is turning off the white message background that onResume turns on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (roomInfo == null || roomInfo.getRoom_type() == 0) {
        } else if (roomInfo.getRoom_type() == 1) {
        } else if (roomInfo.getRoom_type() == 2) {
        }
        // 消息页面背景不为白色
        EmotionAdapter.useWhiteBackground = false;

    }

    /**
     * The same rule holds for each request code: on the first denied permission, a permanent
     * denial (no rationale to show) opens the settings dialog and any other denial asks again.
     * Empty results, from an interrupted request, also ask again, and only a full grant runs the
     * code's follow-up.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_TALK) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permissions[i])) {
                            showPermissionSettingsDialog(REQUEST_CODE_TALK);
                        } else {
                            requestPermissionsIfNeeded(REQUEST_CODE_TALK);
                        }
                        return;
                    }
                }
                applyForTalk();
            } else {
                requestPermissionsIfNeeded(REQUEST_CODE_TALK);
            }
        } else if (requestCode == REQUEST_CODE_LINK_MIC) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permissions[i])) {
                            showPermissionSettingsDialog(REQUEST_CODE_LINK_MIC);
                        } else {
                            requestPermissionsIfNeeded(REQUEST_CODE_LINK_MIC);
                        }
                        return;
                    }
                }
                ((LiveRoomViewModel) viewModel).loadMyPushUrl();
            } else {
                requestPermissionsIfNeeded(REQUEST_CODE_LINK_MIC);
            }
        } else if (requestCode == REQUEST_CODE_RECEIVE_INVITE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permissions[i])) {
                            showPermissionSettingsDialog(REQUEST_CODE_RECEIVE_INVITE);
                        } else {
                            requestPermissionsIfNeeded(REQUEST_CODE_RECEIVE_INVITE);
                        }
                        return;
                    }
                }
                receiveJyInvite();
            } else {
                requestPermissionsIfNeeded(REQUEST_CODE_RECEIVE_INVITE);
            }
        } else if (requestCode == REQUEST_CODE_JY_ROOM) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permissions[i])) {
                            showPermissionSettingsDialog(REQUEST_CODE_JY_ROOM);
                        } else {
                            requestPermissionsIfNeeded(REQUEST_CODE_JY_ROOM);
                        }
                        return;
                    }
                }
                showJyMkConfirmDialog();
            } else {
                requestPermissionsIfNeeded(REQUEST_CODE_JY_ROOM);
            }
        }
    }

    /**
     * Besides the instrumentation hooks, resume may recheck recharge and refresh the active room's
     * talk list.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ViewerLiveRoomActivity.class.getName());
        super.onResume();
        if (roomInfo == null || roomInfo.getRoom_type() == 0) {
        } else if (roomInfo.getRoom_type() == 1) {
        } else if (roomInfo.getRoom_type() == 2) {
        }

        //未充值时，停在第1、2个位置的热门列表需检测是否充值
        if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge &&
                (currentIndex == 1 || currentIndex == 2) && sourceType.equals("rm")) {
            // Only for the hot list ("rm") when charging is gated and unpaid, and only at pages 1
            // and 2, the first two real rooms once padding puts a placeholder at 0.
            viewModel.checkRecharge();
        }

        // 让消息页面背景为白色
        EmotionAdapter.useWhiteBackground = true;
        // Type-1 rooms reload the talk list on resume; errors are dropped.
        if (roomInfo != null && roomInfo.getRoom_type() == 1) {
            ReposityManager.getInstance().getReposity(RoomReposity.class)
                    .talkList(BaseLiveRoomActivity.roomId)
                    .subscribe(talkListBean -> {
                        if (null != talkListBean.getUinfo()) {
                            activeRoomView.updateTalkList(talkListBean.getUinfo());
                        }
                    }, throwable -> {

                    });
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The bundle is emptied after super fills it, so a recreated screen starts without saved
     * fragment or view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    protected void setViewData(Bundle bundle) {

        ARouter.getInstance().inject(this);
        RoomGiftSounpool.INSTANCE.release();
        //初始化礼物碎片
        roomFragment = new ViewerLiveRoomFragment();
        // roomFragment is new on every call, so the contains check only adds it when this instance
        // is not yet in the list.
        if (!fragmentList.contains(roomFragment)) {
            fragmentList.add(roomFragment);
            fragmentPagerAdapter.notifyDataSetChanged();
        }

        //上下滑动数据
        if (fragmentList.size() > 1) {
            roomViewerPager.setCurrentItem(1);
        }

        // 是否私密房间
        isSecretRoom = liveModel.isSecret();
        // Starts as the chat room id; enterRoom later overwrites it with the AV room id.
        BaseLiveRoomActivity.roomId = liveModel.getChatRoomId();

        // Fire-and-forget request; both result and error are ignored.
        ReposityManager.getInstance().getReposity(GiftReposity.class)
                .allgrab(UserInfoManager.INSTANCE.getUserId(), BaseLiveRoomActivity.roomId)
                .subscribe(result -> { }, error -> { });

        // 判断是否需要补充假数据
        prepareLiveList();

        super.setViewData(bundle);

        //直播列表数据
        pagerAdapter = new PagerAdapter(liveList);

        //监听上下滑动
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Tracks the page under the finger; offset 0 px means the pager has settled, so touch
            // handling is switched back on.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                currentIndex = position;
                viewPager.scrollState = positionOffsetPixels;
                LogUtil.d("onPageScrolled--> " + position + "positionOffset--> " + positionOffset + " positionOffsetPixels---> " + positionOffsetPixels);
                // 自定义滚动状态
                if (positionOffsetPixels == 0) {
                    viewPager.touchEnabled = true;
                }
            }
        });


        //确认弹窗
        confirmDialog = new CustomDialog(this);
        confirmDialog.setTitle("提示");
        confirmDialog.setClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onSure() {
                presenter.leaveLinkMic();
            }

            @Override
            public void onCancel() {
            }
        });

        //下麦提示
        tipDialog = new CustomDialog(this);
        tipDialog.setTitle("提示");
        tipDialog.setMessage("请下麦后再进行操作!");

        //监听滑动到头监听
        viewPager.setOnSlideListener(slideBack -> {
            // Checked only on a forward swipe when more than one room is listed. The order is
            // active link mic, then on mic in a type 1 or 2 room, then queued in an active room's
            // talk list, and the first hit shows its dialog and stops the swipe.
            if (!slideBack && (presenter.isLinkMicing())
                    && liveList != null && liveList.size() > 1) {
                confirmDialog.setMessage("请先断开连麦！");
                confirmDialog.setClickListener((CustomDialog.OnClickListener) null);
                confirmDialog.showIfHidden();
                return;
            }

            if (!slideBack && (roomInfo.getRoom_type() != 0 && isOnMic())
                    && liveList != null && liveList.size() > 1) {
                // 只有在麦上时下麦（更细节)
                tipDialog.showIfHidden();
                return;
            }

            if (!slideBack && (roomInfo.getRoom_type() == 1)
                    && liveList != null && liveList.size() > 1) {

                if (isActiveRoomTalking()) {
                    confirmDialog.setMessage("是否退出麦序列表");
                    confirmDialog.setClickListener(new CustomDialog.OnClickListener() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onSure() {
                            ReposityManager.getInstance().getReposity(RoomReposity.class).quitTalk(BaseLiveRoomActivity.roomId,
                                    UserInfoManager.INSTANCE.getUserInfo().getUid())
                                    .subscribe(commonParseModel -> {
                                        ToastUtil.show(ViewerLiveRoomActivity.this,
                                                "已退出麦序");

                                        // 显示下一个直播间
                                        jumpToRoom(JUMP_NEXT_CODE);

                                    }, throwable -> ToastUtil.show(ViewerLiveRoomActivity.this,
                                            throwable.getMessage()));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    confirmDialog.showIfHidden();
                    return;
                }

            }
        });
        // Called for each visible page on every scroll frame. A page before the current one drops
        // the shared room container, and the current page loads its room once it is fully shown
        // (position 0). The page's view id is compared with currentIndex as its index.
        viewPager.setPageTransformer(false, (view, position) -> {
            LogUtil.d("onPageScrolled setPageTransformer--> " + position);
            ViewGroup itemLayout = (ViewGroup) view;
            if (position < 0 && itemLayout.getId() != currentIndex) {//滑出的页面移除房间容器
                RelativeLayout container = itemLayout.findViewById(R.id.room_container);
                if (container != null && container.getParent() != null && container.getParent() instanceof ViewGroup) {
                    ((ViewGroup) (container.getParent())).removeView(container);
                }
            }
            if (itemLayout.getId() == currentIndex && position == 0) {//当前滑动页停止滑动，页面处于完全显示状态
                if (currentIndex != pendingIndex) {

                    // Pages 1 and 2 are gated when charging is required and unpaid: the
                    // first-charge dialog opens and the pager jumps to page 3, so the gated room
                    // isn't loaded.
                    if (currentIndex != 1 && currentIndex != 2) {
                        if (roomContainerView.getParent() != null && roomContainerView.getParent() instanceof
                                ViewGroup) {
                            ((ViewGroup) (roomContainerView.getParent())).removeView(roomContainerView);
                        }
                        // Detaching first is required; loadRoomAtIndex ends in enterRoom, which
                        // adds the container to the new page.
                        loadRoomAtIndex(itemLayout, currentIndex);
                    } else {
                        if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                            //显示充值弹窗
                            FirstChargeDialog chargeDialog = new FirstChargeDialog();
                            chargeDialog.show(getSupportFragmentManager());

                            //跳回到之前的位置，
                            viewPager.setCurrentItem(3);
                        } else {
                            if (roomContainerView.getParent() != null && roomContainerView.getParent() instanceof
                                    ViewGroup) {
                                ((ViewGroup) (roomContainerView.getParent())).removeView(roomContainerView);
                            }
                            loadRoomAtIndex(itemLayout, currentIndex);
                        }
                    }
                }
            }
        });
        // The adapter is set only after the transformer and listeners exist, so the first layout
        // pass already sees them.
        viewPager.setAdapter(pagerAdapter);

        // Opens the pager on the page whose AV room id matches the launched room; with no match it
        // stays at index 0, which on a padded list is a placeholder that loadRoomAtIndex
        // redirects.
        if (liveList != null && liveList.size() > 0 && !TextUtils.isEmpty(BaseLiveRoomActivity.roomId)) {
            for (int i = 0; i < liveList.size(); i++) {
                if (liveList.get(i).getAvRoomId().equals(liveModel.getAvRoomId())) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }

        msgListener = new RoomMsgListener();
        // Default action of the shared notice dialog moves to the next room via showLive(null).
        noticeDialog.setClickListener(new CustomDialog.OnClickListener() {
            @Override
            public void onSure() {
                // 切换到下一个直播间
                showLive(null);
            }

            @Override
            public void onCancel() {

            }
        });
        roomView = new RoomViewImpl();
        // Created after the pager setup; it takes the room id set from liveModel above.
        presenter = new RoomActivityPresenter(this,
                roomView, chatRoomMgr, BaseLiveRoomActivity.roomId);
        registerNetworkReceiver();
    }

    /**
     * 切换房间
     */
    private void loadRoomAtIndex(ViewGroup itemLayout, int _currentIndex) {
        LogUtil.d("room init--->loadVideoAndChatRoom " + "当前房间index " + _currentIndex + " 总计 " + liveList.size());
        // Recorded before any redirect so the transformer doesn't request the same page again.
        // With padding, index 0 jumps to size-2, the last real room (0 jumps to 6 when size is 8);
        // the last index fetches a fresh list with RELOAD_ROOM_CODE, and showModelList then goes
        // to page 1.
        pendingIndex = _currentIndex;
        // 判断是否是第一个占位
        if (isFirstPlaceholder()) {
            if (_currentIndex == 0) {
                viewPager.setCurrentItem(liveList.size() - 2);
                return;
            } else if (_currentIndex == liveList.size() - 1) {
                viewModel.jumpToNext(roomView, sourceType, RELOAD_ROOM_CODE, null);
                return;
            }
        }
        // Reads through pendingIndex, which equals _currentIndex here.
        enterRoom(false, liveList.get(pendingIndex), itemLayout);
        if (null != roomContainer) {
            roomContainer.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void onEnter() {
        LogUtil.d("Close--showCloseView");
        // The close button is shown on every room entry and hidden again by onKickOut.
        btnClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLiveEnd() {
        showPlayEndView();
    }

    @Override
    public void onKickOut() {
        LogUtil.d("Close--hideCloseView");
        btnClose.setVisibility(View.GONE);
    }

    @Override
    public void onResumeRoom() {
        // Called from receiveJyInvite, a family-room path, so friendRoomView exists when it runs.
        roomFragment.updateMicIcon();
        friendRoomView.updateMkNum(roomInfo.getJyRoomMkNum());
    }

    /**
     * Reloading the link-mic list lets its observer update the overlay and the user's own players.
     */
    @Override
    public void release() {
        ((LiveRoomViewModel) viewModel).loadLinkMicList(BaseLiveRoomActivity.roomId);
    }

    @Override
    public ArrayList<GiftMemberBean> getGiftMembers() {
        return friendRoomView.getGiftMembers();
    }

    @Override
    public ArrayList<GiftMemberBean> getOnlineGiftMembers() {
        return activeRoomView.getGiftMembers();
    }

    @Override
    public boolean isRoomValid() {
        // Returns the secret-room flag that setViewData copied from liveModel.
        return isSecretRoom;
    }

    @Override
    public TCChatRoomMgr getChatRoomMgr() {
        return chatRoomMgr;
    }

    @Override
    public void onLeaveRoom() {
        // Leaving the room here only leaves the link mic.
        presenter.leaveLinkMic();
    }

    @Override
    public void showFollowGuide() {
        // Needs the microphone only; without it a permission explanation dialog opens and no
        // system request is made here.
        if (!hasAllPermissions(AUDIO_PERMISSIONS)) {
            RecordPermissionDialog dialog = new RecordPermissionDialog();
            dialog.show(getSupportFragmentManager());
            return;
        }

        if (linkMacDialog == null) {
            linkMacDialog = new ToLinkMacDialog();
            linkMacDialog.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                @Override
                public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
                    //开始连麦
                    presenter.startLinkMic();
                }
            });
        }

        // Works as a toggle: shows the dialog when it isn't attached, dismisses it otherwise; its
        // positive button starts the link mic.
        if (!linkMacDialog.isAdded() && !linkMacDialog.isResumed()) {
            linkMacDialog.show(getSupportFM());
        } else {
            linkMacDialog.dismiss();
        }
    }

    /**
     * Builds a fresh active-room view for each entry after clearing the old one. Avatar taps open
     * the user card, and the apply action opens ApplyTalkDialogFragment, whose action runs the
     * permission-checked showWelcome.
     */
    public void showActiveRoomView() {
        clearActiveRoom();
        activeRoomView = new ActiveRoomView(ViewerLiveRoomActivity.this);
        activeRoomView.bindLiveModel(liveModel, getSupportFM());
        activeRoomView.setCallback(new ActiveRoomView.Callback() {

            @Override
            public void onAction(String uid) {
                //用户头像
                roomFragment.showPersonalInfo(uid);
            }

            @Override
            public void onClose() {
                //申请上麦
                applyTalkDialog = new ApplyTalkDialogFragment();
                applyTalkDialog.setTalkId(BaseLiveRoomActivity.roomId);
                applyTalkDialog.setCallback(new ApplyTalkDialogFragment.Callback() {
                    @Override
                    public void onAction() {
                        showWelcome();
                    }
                });
                applyTalkDialog.show(getSupportFragmentManager());
            }
        });
        bigVideoContainer.addView(activeRoomView);

        activeRoomView.loadPlayUrls(liveModel.getHost().getAvatar());
    }

    /**
     * Opens this app's system settings page with the original request code, so onActivityResult
     * can rerun the follow-up; the negative button closes the whole screen and a back-cancel does
     * nothing.
     */
    public void showPermissionSettingsDialog(int requestCode) {
        new AlertDialog.Builder(this)
                .setMessage("获取摄像头和麦克风权限失败，请到设置页面手动授权")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package",
                                ViewerLiveRoomActivity.this.getApplicationContext().getPackageName(), null));
                        ViewerLiveRoomActivity.this.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                })
                .show();
    }

    /**
     * Builds a fresh family-room view with the current mic counters. Its end callback reuses
     * refreshRoom to go on mic, and its time warning spends ymk or jmk the same way
     * receiveJyInvite does.
     */
    public void showFriendRoomView() {
        clearFriendRoom();
        friendRoomView = new FriendRoomView(ViewerLiveRoomActivity.this);
        friendRoomView.setRoomInfo(liveModel, getSupportFM());
        friendRoomView.setCallback(new FriendRoomView.Callback() {
            @Override
            public void onMessage(String uid) {
                //用户头像  uid
                roomFragment.showPersonalInfo(uid);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onEnd() {
                //申请上麦
                refreshRoom();
            }

            @Override
            public void onTimeWarning() {
                EntenModel.JyRoomMkNumBean jyRoomMkNum = roomInfo.getJyRoomMkNum();
                if (jyRoomMkNum.getYmk() > 0) {
                    jyRoomMkNum.setYmk(jyRoomMkNum.getYmk() - 1);
                } else if (jyRoomMkNum.getJmk() > 0) {
                    jyRoomMkNum.setJmk(jyRoomMkNum.getJmk() - 1);
                }
                roomInfo.setJyRoomMkNum(jyRoomMkNum);
                roomFragment.updateMicIcon();
                friendRoomView.updateMkNum(roomInfo.getJyRoomMkNum());
            }
        });
        friendRoomView.updateMkNum(roomInfo.getJyRoomMkNum());
        bigVideoContainer.addView(friendRoomView);
        LogUtil.d("playstate play_url-->addFriendRoom ");
        friendRoomView.startPlay(liveModel.getHost().getAvatar(), liveModel.getHost().getUid());

    }

    /**
     * Going on mic in a family room is checked step by step: system version, then camera and
     * microphone (request code 4 resumes here), then whether the user is already on mic, then the
     * brand tip, and last the cost dialog.
     */
    @Override
    public void refreshRoom() {
        if (!isAndroid5OrLater()) {
            ToastUtil.show(ViewerLiveRoomActivity.this,
                    "安卓系统版本过低，需升级至5.0及以上系统");
        } else {
            if (requestPermissionsIfNeeded(REQUEST_CODE_JY_ROOM)) {
                if (friendRoomView.isMicOpen()) {
                    ToastUtil.show(ViewerLiveRoomActivity.this, "您已经在麦上");
                } else {
                    if (isVivoOldDevice()) {
                        showMicPermissionTip(new BaseDialogFragment.SimpleDialogListener() {
                            @Override
                            public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
                                showJyMkConfirmDialog();
                            }
                        });
                    } else {
                        showJyMkConfirmDialog();
                    }
                }
            }

        }
    }

    /**
     * PK end: clears the PK flag and players, then reposts playRunnable, which now takes the
     * non-PK branch and rebuilds the plain player.
     */
    @Override
    public void onPkStop() {
        roomInfo.setOnPKing(false);
        if (pkView != null) {
            pkView.stopPlayers();
        }
        bigVideoContainer.removeAllViews();
        MainThreadHelper.post(playRunnable);
    }

    @Override
    public void setBlocked(boolean blocked) {
        // The argument is not read; every call leaves the room through presenter.exitRoom.
        presenter.exitRoom();
    }

    /**
     * Returns true only when camera and microphone are both granted. Otherwise it asks the system
     * for the missing ones under requestCode and returns false, and the answer arrives in
     * onRequestPermissionsResult. It shares missingPermissions with hasAllPermissions, each
     * clearing it first.
     */
    @SuppressLint("WrongConstant")
    private boolean requestPermissionsIfNeeded(int requestCode) {
        missingPermissions.clear();
        for (int i = 0; i < AUDIO_AND_CAMERA_PERMISSIONS.length; i++) {
            int permissionState = PermissionChecker.checkSelfPermission(this,
                    AUDIO_AND_CAMERA_PERMISSIONS[i]);
            LogUtil.d("checkSelfPermission--> " + permissionState);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(AUDIO_AND_CAMERA_PERMISSIONS[i]);
            }
        }

        if (missingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(
                    new String[missingPermissions.size()]), requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void showFriendInvite(ActiveInviteBean bean) {
        friendInvite = bean;
        // Stores the invite for receiveJyInvite and the myPushUrl observer before any permission
        // check.
        if (requestPermissionsIfNeeded(REQUEST_CODE_RECEIVE_INVITE)) {
            if (isVivoOldDevice()) {
                showMicPermissionTip(new BaseDialogFragment.SimpleDialogListener() {
                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
                        receiveJyInvite();
                    }
                });
            } else {
                receiveJyInvite();
            }
        }
    }

    /**
     * True below Android 8.0 when the lower-cased brand string contains the checked name; callers
     * then show showMicPermissionTip before continuing.
     */
    public boolean isVivoOldDevice() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O
                && android.os.Build.BRAND.toLowerCase().contains("vivo");
    }

    public void showMicPermissionTip(BaseDialogFragment.SimpleDialogListener simpleDialogListener) {
        // Only the positive button of this tip runs the given listener.
        CommonTipDialog commonTipDialog = CommonTipDialog.Companion.newInstance("", "上麦前请确认打开摄像头和录音权限", true
                , "确定开启");
        commonTipDialog.setDefaultListener(simpleDialogListener).show(getSupportFM());
    }

    /**
     * Checks without asking; used after returning from settings, where a new request isn't wanted.
     */
    @SuppressLint("WrongConstant")
    private boolean hasAllPermissions(String[] permissions) {
        missingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            int permissionState = PermissionChecker.checkSelfPermission(this,
                    permissions[i]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permissions[i]);
            }
        }

        if (missingPermissions.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * The loading dialog shown here is closed on error in this method, and on success by
     * updateActiveInvite or showAllTasks once the server pushes the result.
     */
    @SuppressLint("CheckResult")
    private void applyForTalk() {
        //申请上麦
        ConnectingDialog.getInstance().showLoadingDialog(this);
        ReposityManager.getInstance().getReposity(RoomReposity.class).applyTalk(BaseLiveRoomActivity.roomId,
                UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(commonParseModel -> {

                }, throwable -> {
                    ToastUtil.show(ViewerLiveRoomActivity.this, throwable.getMessage());
                    ConnectingDialog.getInstance().cancelLoadingDialog();
                });
    }

    /**
     * Listens for Wi-Fi and connectivity changes; the flag lets onDestroy unregister only what was
     * registered.
     */
    private void registerNetworkReceiver() {
        NetWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(NetWorkChangReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Plays the link-mic big stream into the current videoView.
     */
    public void startPlayer(String path) {
        // 播放观众
        presenter.startLinkMicPlay(path, videoView);
    }

    /**
     * 隐藏直播
     */
    @Override
    public void hideLive(LiveModel _liveModel) {
        // Same gates as showLive, but a queued user may quit the talk list and is then taken
        // straight to the given room.
        if (presenter.isLinkMicing()) {
            confirmDialog.setMessage("请先断开连麦！");
            confirmDialog.setClickListener((CustomDialog.OnClickListener) null);
            confirmDialog.showIfHidden();
        } else if (isOnMic()) {
            tipDialog.showIfHidden();
        } else if (isActiveRoomTalking()) {
            confirmDialog.setMessage("是否退出麦序列表");
            confirmDialog.setClickListener(new CustomDialog.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onSure() {
                    ReposityManager.getInstance().getReposity(RoomReposity.class).quitTalk(BaseLiveRoomActivity.roomId,
                            UserInfoManager.INSTANCE.getUserInfo().getUid())
                            .subscribe(commonParseModel -> {
                                ToastUtil.show(ViewerLiveRoomActivity.this,
                                        "已退出麦序");

                                // 进入目标直播间
                                enterRoom(false, _liveModel, null);
                            }, throwable -> ToastUtil.show(ViewerLiveRoomActivity.this,
                                    throwable.getMessage()));
                }

                @Override
                public void onCancel() {
                }
            });
            confirmDialog.showIfHidden();
        } else {
            enterRoom(false, _liveModel, null);
        }
    }

    /**
     * 进入直播间
     */
    public void enterRoom(boolean switchRoom, LiveModel _liveModel, ViewGroup itemLayout) {
        // Entry point for every room switch; roomId and other static state may only change after
        // the old room is left. switchRoom only reaches roomFragment.clearRoom, and a null
        // itemLayout leaves the shared container on its current page.
        LogUtil.d("goFamilyRoom---2");
        // Returns before any teardown, so a host-less entry leaves the current room running.
        if (_liveModel.getHost() == null) return;
        if (roomContainer != null) {
            roomContainer.setBackgroundResource(R.drawable.live_back);
        }
        talkRetryCount = 0;
        // Clears a play post still queued for the previous room and resets join state so the new
        // room joins afresh.
        MainThreadHelper.removeCallbacks(playRunnable);
        joinedGroup = false;
        endView.setVisibility(View.GONE);
        // Leaves the socket room under the old id before roomId is reassigned.
        SocketIOUtilsNew.getInstance().leaveRoom(BaseLiveRoomActivity.roomId);

        // Teardown runs only after the first entry, since the first entry has nothing to leave.
        if (!firstEnter) {
            viewPager.setScrollable(true);
            chatRoomMgr.clearConversation();
            roomFragment.clearRoom(switchRoom);
            presenter.leaveLinkMic();
            presenter.leaveRoom2(false);
            if (videoView != null) {
                videoView.onDestroy();
            }
            bigVideoContainer.removeAllViews();
        }

        onEnter();

        liveModel = _liveModel;

        // Stores the entered room as JSON under "lastliveRoome" / "room".
        SpUtil.getInstance("lastliveRoome").putString("room", JsonUtil.toJson(_liveModel));

        BaseLiveRoomActivity.roomId = _liveModel.getAvRoomId();
        BaseLiveRoomActivity.orderNum = _liveModel.getOrder_num();
        BaseLiveRoomActivity.hostName = _liveModel.getHost().getUsername();
        presenter.setRoomId(BaseLiveRoomActivity.roomId);
        // Re-registers the message listener for the new room id; RoomMsgListener compares
        // callbacks against liveModel, which is already the new room.
        chatRoomMgr.init(msgListener, BaseLiveRoomActivity.roomId);

        if (!firstEnter) {
            clearActiveRoom();
            clearFriendRoom();
            if (pkView != null) {
                pkView.stopPlayers();
            }
        }
        presenter.pause();
        if (null != itemLayout) {
            itemLayout.addView(roomContainerView);
        }

        LogUtil.d("goFamilyRoom---3");
        // The first entry starts playback from the injected room info, or posts a null room info
        // after 500 ms so the end view shows. Later entries first check the blacklist, and its
        // observer loads the room details.
        if (firstEnter) {
            if (roomInfo == null) {
                MainThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LiveRoomViewModel) viewModel).entenModel.setValue(null);
                    }
                }, 500);
            } else {
                BaseLiveRoomActivity.isNewPk = roomInfo.getIs_new_pk() == 1;
                startRoomPlayback();
            }
            firstEnter = false;
        } else {
            ((LiveRoomViewModel) viewModel).checkBlackList(BaseLiveRoomActivity.roomId);
        }

        // 下掉小游戏
        GameManager.INSTANCE.resetAllControllers();
        // Mini-games are reset on every entry, not only when leaving.
        GameManager.INSTANCE.setLotteryRunningState(false);
        LogUtil.d("goFamilyRoom---4");
    }

    /**
     * playRunnable is posted, so it runs after this method returns and after LiveStateManager is
     * updated. The group join goes through presenter.sendChatMessage, the same call onActionError
     * retries, and is skipped once the join has succeeded.
     */
    private void startRoomPlayback() {
        MainThreadHelper.post(playRunnable);
        LiveStateManager.setLiverId(BaseLiveRoomActivity.roomId);
        LiveStateManager.setCurrentRoomType(roomInfo.getRoom_type());
        LiveStateManager.setCurrentGuestName(liveModel.getHost().getUsername());
        if (!joinedGroup && liveModel != null) {
            LogUtil.d("room init--->joinGroup " +
                    liveModel.getAvRoomId());
            presenter.sendChatMessage(liveModel.getAvRoomId());
        }
        refreshRoomData();
    }

    /**
     * Loads the link-mic list and passes the room into the overlay. For old-style PK it waits 600
     * ms, then shows the PK panel if the room is in PK, or otherwise switches to full-size
     * resolution.
     */
    public void refreshRoomData() {
        if (roomFragment != null) {
            ((LiveRoomViewModel) viewModel).loadLinkMicList(BaseLiveRoomActivity.roomId);
            ConstantCacha.TS_RECODE_IMAGE = roomInfo.getTsWinLogImage();
            ConstantCacha.TS_RECODE_URL = roomInfo.getTsWinLogUrl();

            roomFragment.setRoomData(liveModel, roomInfo);

            if (!BaseLiveRoomActivity.isNewPk) {
                MainThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (roomInfo.isOnPKing()) {
                            //显示PK弹窗
                            roomFragment.showPkFragment(BaseLiveRoomActivity.roomId, "", false, true,
                                    false, pkShowListener);
                        } else {
                            //直接设置成大分辨率
                            roomFragment.changeResolution(null, 0, 0);
                        }
                    }
                }, 600);
            }
        }
    }

    /**
     * Only JUMP_NEXT_CODE moves. With one room at index 0 the screen exits. Indices 0 and 1 step
     * forward and higher in-range indices step back: size 8, index 5 goes to 4 and index 1 goes to
     * 2. An index past the end goes to size/2 + 1, so index 9 with size 8 goes to 5.
     */
    public void jumpToRoom(int code) {
        if (code == JUMP_NEXT_CODE) {
            int size = liveList.size();
            if (size == 1 && currentIndex == 0) {
                setBlocked(false);
                return;
            }
            int index = currentIndex;
            if (index <= size - 1) {
                if (index != 0 && index != 1) {
                    currentIndex = index - 1;
                } else {
                    currentIndex++;
                }
            } else {
                currentIndex = size / 2;
                currentIndex++;
            }
            viewPager.setCurrentItem(currentIndex);
            LogUtil.d("定位到index：" + currentIndex);
        }
    }

    /**
     * Chat callbacks for the current room; each one checks the room id or that the fragment exists
     * before acting.
     */
    private class RoomMsgListener extends SimpleChatRoomImpl {
        @Override
        public void onJoinSuccess(TIMConversation plistener, String message) {

            LogUtil.d("onJoinGroupSuccess-->加入时房间" + message + "---当前房间" + (liveModel == null ? null : liveModel.getAvRoomId()));
            // A join answer for another room, such as one requested before a switch, is ignored
            // and doesn't mark the group as joined.
            if (liveModel == null || !liveModel.getAvRoomId().equals(message)) {
                LogUtil.e("onJoinGroupSuccess room init--->joinRoomSuccess but data==null " + message);
                return;
            }
            LogUtil.d("onJoinGroupSuccess init--->joinRoomSuccess " + message);
            if (roomFragment != null) {
                roomFragment.refreshMsgCount();
            }
            talkRetryCount = 0;
            joinedGroup = true;
        }

        @Override
        public void onGroupDeleted(String message, String groupId) {
            LogUtil.d("收到群解散消息--》" + message + "----" + groupId);
            if (roomFragment != null) {
                showPlayEndView();
            }
        }

        @Override
        public void onActionError(int code, String msg, String tips) {
            // Errors whose tips name another room are only logged; among those, code 6014 also
            // shows a toast.
            if (null != liveModel && !tips.equals(liveModel.getAvRoomId())) {
                LogUtil.e(code + " 加入房间失败 " + msg + " - " + tips);

                //房间不存在
                if (code == 6014) {
                    ToastUtil.show(ViewerLiveRoomActivity.this, " 加入房间失败\n");
                }
                return;
            }
            // At most one retry per room: the first error makes the count 1 and retries, the
            // second makes it 2 and stops. Code 1265 never retries, and enterRoom or a successful
            // join resets the count.
            talkRetryCount++;
            if (talkRetryCount < 2 && code != 1265) {
                //未加入房间加入一次
                presenter.sendChatMessage(liveModel.getAvRoomId());
            }
        }

        @Override
        public void onGroupMsgReceived(int chatType, String RoomId, TIMUserProfile profile, String msg) {
            // Forwarded only when the msg argument equals the current room id.
            if (msg.equals(BaseLiveRoomActivity.roomId)) {
                //在房间消息
                if (roomFragment != null) {
                    roomFragment.sendProfileMessage(chatType, RoomId, profile, msg);
                }
            }
        }

        @Override
        public void onCustomInfo(String RoomId, String msg) {
            if (roomFragment != null) {
                roomFragment.sendRoomText(RoomId, msg);
            }
        }

        @Override
        public void onMsgResult(int code, TIMMessage message) {
            ViewerLiveRoomActivity.this.onMessageResult(code, message);
        }
    }

    /**
     * Presenter-facing view callbacks; most of them post to the main thread before touching views.
     */
    class RoomViewImpl extends NewChatRoomViewImpl {
        private RoomViewImpl() {
        }

        @Override
        public void showLoading() {
            showVideoViews();
        }

        @Override
        public void clearList() {
            ((LiveRoomViewModel) viewModel).exitRoom(BaseLiveRoomActivity.roomId, liveModel.getOrder_num());
        }

        @Override
        public void onRefresh() {
            presenter.startMainPlay(videoView);
        }

        /**
         * The push starts on the main thread after the current message finishes.
         */
        @Override
        public void showHint(String url) {
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    presenter.startPush(url);
                }
            });
        }

        /**
         * On mobile data the traffic toast shows at most once per 86,400,000 ms (24 h): a toast
         * stored 23 h ago stays silent and one 25 h ago toasts again and updates the stored time.
         */
        @Override
        public void showEmptyView() {
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    if (RoomUtil.isMobileNetwork(ViewerLiveRoomActivity.this)) {
                        long use4g = SpUtil.getInstance("use4gConfig").getLong("use4g", 0L);
                        if (System.currentTimeMillis() - use4g > 1000 * 60 * 60 * 24) {
                            ToastUtil.show(ViewerLiveRoomActivity.this, "正在消耗流量观看");
                            SpUtil.getInstance("use4gConfig").putLong("use4g", System.currentTimeMillis());
                        }
                    }

                    showVideoViews();
                }
            });
        }

        /**
         * The host accepted the link mic: pending link dialogs close, link state starts, the push
         * URL is requested (see the linkPushUrl observer) and swiping locks until onStart2 or a
         * down-mic unlocks it.
         */
        @Override
        public void hideEmptyView() {
            if (linkMacDialog != null) {
                linkMacDialog.dismiss();
            }

            presenter.initLinkMic();
            ((LiveRoomViewModel) viewModel).loadLinkPushUrl(liveModel.getHost().getUid(),
                    "" + UserInfoManager.INSTANCE.getUserId());
            viewPager.setScrollable(false);
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ViewerLiveRoomActivity.this, R.string.toast_linkmac_starlink,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Stream failure: the notice dialog's cancel button retries the last playUrl from scratch
         * and its confirm button moves to another room; the failure is reported with host, user
         * and room ids.
         */
        @Override
        public void onResume2() {
            noticeDialog.setTitle("提示");
            noticeDialog.setMessage("主播网络不佳，点击切换下一位主播");

            noticeDialog.setCancelText("重新连接");

            noticeDialog.showCancelButton();
            noticeDialog.setClickListener(new CustomDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    // 重新连接
                    presenter.stopMainPlay(false);
                    presenter.playMainStream(playUrl);
                }

                @Override
                public void onSure() {
                    // 切换到下一个直播间
                    showLive(null);
                }
            });
            noticeDialog.show();

            ((LiveRoomViewModel) viewModel).reportEnterException(liveModel.getHost().getUid(), ""
                    + UserInfoManager.INSTANCE.getUserId(), BaseLiveRoomActivity.roomId);
        }

        @Override
        public void onPause2() {
            showPlayEndView();
        }

        /**
         * The host refused the link: swiping and video come back and a toast explains it.
         */
        @Override
        public void onStart2() {
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setScrollable(true);
                    showVideoViews();
                    Toast.makeText(getApplicationContext(), R.string.toast_linkmac_hostrefuse,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onDestroyView() {
            ((LiveRoomViewModel) viewModel).loadLinkMicList(BaseLiveRoomActivity.roomId);
        }

        @Override
        public void onStop2() {
        }

        /**
         * Empty messages close the link dialog silently; others also show a tip dialog.
         */
        @Override
        public void showError(String errorMsg) {
            if (linkMacDialog != null) {
                linkMacDialog.dismiss();
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                MainThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonTipDialog commonTipDialog = CommonTipDialog.Companion.newInstance("", errorMsg, false, "确定");
                        commonTipDialog.show(getSupportFragmentManager());
                    }
                });
            }
        }

        @Override
        public void showNotice(String content) {
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Handles a fetched room list: empty or null exits, and a destroyed screen (liveList null)
         * ignores it. Otherwise the list is replaced in place, stripped of secret rooms, padded
         * when over four entries and passed to the adapter, after which the code picks the
         * follow-up.
         */
        @Override
        public void showModelList(List<LiveModel> modelList, int code, LiveModel model) {

            if (modelList == null || modelList.isEmpty()) {
                ToastUtil.show(ViewerLiveRoomActivity.this, "网络异常~");
                setBlocked(false);
                return;
            }

            if (liveList == null) {
                return;
            }
            liveList.clear();
            liveList.addAll(modelList);
            LogUtil.d("getLiveList+删密码房前" + liveList.size());

            Iterator<LiveModel> listIterator = liveList.iterator();
            while (listIterator.hasNext()) {
                LiveModel liveModel = listIterator.next();
                if (liveModel.isSecret()) {
                    listIterator.remove();
                    continue;
                }
            }

            if (liveList.size() > 4) {
                liveList.add(0, createPlaceholderModel());
                liveList.add(createPlaceholderModel());
            }

            LogUtil.d("getLiveList+删密码房后" + liveList.size());

            pagerAdapter.setLiveList(liveList);
            LogUtil.d("jumpToNext getLiveList--> " + liveList.size());
            if (code == ENTER_ROOM_CODE) {
                ViewerLiveRoomActivity.this.showLive(model);
            } else if (code == JUMP_NEXT_CODE) {
                ViewerLiveRoomActivity.this.jumpToRoom(code);
            } else if (code == RELOAD_ROOM_CODE) {
                viewPager.setCurrentItem(1);
            }
        }

        /**
         * Video size decides the layout for old-style PK only. Portrait clears PK state and
         * restores full layout, and above 640×480 = 307,200 pixels switches resolution (720×1280 =
         * 921,600 does, 360×640 = 230,400 doesn't). Landscape applies the PK layout and shows the
         * PK panel 300 ms after a non-null top-buyer result.
         */
        @SuppressLint("CheckResult")
        @Override
        public void updateCount(final int width, final int height) {

            if (BaseLiveRoomActivity.isNewPk) {
                return;
            }


            if (width < height) {
                // 竖版式PK位置复原,span大小复原
                roomInfo.setOnPKing(false);
                resetVideoLayout();

                if (width * height > 640 * 480) {
                    // 大于480x640的视频需适配全屏大小
                    LogUtil.d("playerChangeResolution 1");
                    roomFragment.changeResolution(null, 0, 0);
                }
            } else {

                applyPkLayout();

                ReposityManager.getInstance().getReposity(RoomReposity.class).getPKBuyGrabTopUid(BaseLiveRoomActivity.roomId)
                        .subscribe(bean -> {
                            if (bean != null) {
                                MainThreadHelper.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //显示PK弹窗
                                        roomFragment.showPkFragment(BaseLiveRoomActivity.roomId, "", true,
                                                true, false, pkShowListener);
                                    }
                                }, 300);
                            }
                        });


            }
        }

    }

    PKImp pkShowListener = new PKImp();

    /**
     * The ranking banner follows the PK panel: shown on start, hidden on end.
     */
    class PKImp implements BaseLiveRoomFragment.PKShowListener {
        @Override
        public void onPkStart() {
            // 显示排行榜信息
            roomFragment.setBannerVisible(true);
        }

        @Override
        public void onPkEnd() {
            roomFragment.setBannerVisible(false);
        }
    }

    /**
     * Undoes applyPkLayout: full-size player and transparent background.
     */
    private void resetVideoLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (videoView != null) {
            videoView.setLayoutParams(layoutParams);
        }

        if (roomContainer != null) {
            roomContainer.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Same 3:4 half-width height as playRunnable with a 100 dp top margin, plus the PK background.
     */
    private void applyPkLayout() {
        float height = ScreenUtils.getScreenW(ViewerLiveRoomActivity.this) / 2 * 1.3333334F;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) height);
        layoutParams.topMargin = ScreenUtils.dip2px(ViewerLiveRoomActivity.this, 100);

        if (videoView != null) {
            videoView.setLayoutParams(layoutParams);
        }

        if (roomContainer != null)//切换到了PK背景
        {
            roomContainer.setBackgroundResource(R.drawable.pk_bg);
        }
    }


    /**
     * The container is hidden by hideVideoViews on room end and shown again here.
     */
    private void showVideoViews() {
        videoView.setVisibility(View.VISIBLE);
        bigVideoContainer.setVisibility(View.VISIBLE);
    }

    private void hideVideoViews() {
        if (videoView != null) {
            videoView.setVisibility(View.INVISIBLE);
        }
        if (bigVideoContainer != null) {
            bigVideoContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fades to 0.1 alpha over 150 ms and then hides the view; a cancelled animation leaves it
     * visible.
     */
    private void fadeOutView(final ImageView imageView) {
        if (imageView != null) {
            imageView.animate().alpha(0.1f).setDuration(150).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }


    /**
     * An open gift dialog gets ordinary dispatch. Otherwise the type 1 or 2 room view sees the
     * touch first, and if it consumes the event the pager and other children never receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (roomFragment.isGiftDialogShowing()) {
            return super.dispatchTouchEvent(ev);
        }

        boolean result = false;
        if (roomInfo != null && activeRoomView != null && roomInfo.getRoom_type() == 1) {
            result = activeRoomView.handleTouch(ev);

        } else if (roomInfo != null && friendRoomView != null && roomInfo.getRoom_type() == 2) {
            result = friendRoomView.dispatchTouch(ev);
        }

        if (result) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    // 缺少的麦克风、摄像头权限
    List<String> missingPermissions = new ArrayList<>();

    @Override
    public void onReconnect() {

    }

    /**
     * Camera updates go to the active-room view here and to the family-room view in
     * hideCameraFriend.
     */
    @Override
    public void showCameraFriend(CameraFriendBean model) {
        activeRoomView.updateCameraFriend(model);
    }

    @Override
    public void hideCameraFriend(CameraFriendBean model) {
        friendRoomView.onCameraUpdate(model);
    }

    /**
     * Removes another user's tile from the active-room view.
     */
    public void removeDownMicUser(DownMicBean.DellUinfoBean uinfoBean) {
        activeRoomView.removeDownMicUser(uinfoBean);
    }

    /**
     * Family-room down-mic: for the user's own uid the view resets and swiping unlocks; for
     * another user the tile goes and the gift dialog is refreshed with the remaining members.
     */
    @Override
    public void onDownMicDone(DownMicBean downMicBean) {
        if (downMicBean.getDell_uinfo().getDell_uid() == UserInfoManager.INSTANCE.getUserId()) {
            friendRoomView.onDownMic(downMicBean);
            viewPager.setScrollable(true);
        } else {
            friendRoomView.removeUser(downMicBean.getDell_uinfo());
            roomFragment.tryShowGiftDialog(false, liveModel.getHost().getUid(),
                    liveModel.getHost().getUsername(), liveModel.getHost().getAvatar(),
                    getGiftMembers());
        }
    }

    @Override
    public void onRenewIm(RenewImBean bean) {
        friendRoomView.onRenew(bean);
    }

    @Override
    public void setRoleMute(String uid, boolean fromMic) {
        friendRoomView.setRoleMute(uid, fromMic);
    }

    @Override
    public void setPhoneMute(PhoneMuteBean model) {
        friendRoomView.onPhoneMute(model);

    }

    @Override
    public void setActivePhoneMute(PhoneMuteBean model) {
        activeRoomView.handlePhoneMute(model);
    }

    @Override
    public void setNameVisible(String uid, boolean visible) {
        activeRoomView.setIdentityMute(uid, visible);
    }

    @Override
    public void setStatus(String uid, int status) {

    }

    @Override
    public void setMuted(boolean muted) {
        if (applyTalkDialog != null && applyTalkDialog.isAdded()) {
            applyTalkDialog.refresh();
        }
    }

    @Override
    protected boolean checkData(Bundle bundle) {
        return true;
    }

    /**
     * Shows the cost of going on mic in a family room, picked in order free > ymk > other. The red
     * span covers the named cost, for example characters 0 to 6 of the free message. On confirm
     * and a passing addiction check, the application is sent and one counter is spent in that same
     * order.
     */
    @SuppressLint("CheckResult")
    public void showJyMkConfirmDialog() {

        SpannableStringBuilder builder;
        EntenModel.JyRoomMkNumBean jyRoomMkNum = roomInfo.getJyRoomMkNum();

        if (jyRoomMkNum.getFree() > 0) {
            builder = new SpannableStringBuilder("本次上麦免费，是否上麦");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (jyRoomMkNum.getYmk() > 0) {
            builder = new SpannableStringBuilder("上麦需扣除1个银麦克");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan, 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder = new SpannableStringBuilder("上麦需扣除1个金麦克或2000金币");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
            builder.setSpan(foregroundColorSpan, 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(foregroundColorSpan1, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CommonTipDialog commonTipDialog = new CommonTipDialog.TipBuild()
                .setTittle("")
                .setContent(builder).build();
        /**
         *  未成年判断
         */
        commonTipDialog.show(getSupportFM()).setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
            // Only the positive button continues; the addiction check's callback must receive true
            // before anything is sent.
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
                PreventAddictionView.Companion.checkAddiction("" + UserInfoManager.INSTANCE.getUserId(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean yes) {
                        if (yes != null && yes) {
                            ReposityManager.getInstance().getReposity(RoomReposity.class).applyJyRoom(BaseLiveRoomActivity.roomId,
                                    UserInfoManager.INSTANCE.getUserInfo().getUid())
                                    .subscribe(new Consumer<CommonParseModel>() {
                                        @Override
                                        public void accept(CommonParseModel commonParseModel) throws Exception {

                                            // Spends the counter the message named: free first,
                                            // then ymk, then jmk; with all three at 0 nothing is
                                            // deducted locally.
                                            if (jyRoomMkNum.getFree() > 0) {
                                                jyRoomMkNum.setFree(jyRoomMkNum.getFree() - 1);
                                            } else if (jyRoomMkNum.getYmk() > 0) {
                                                jyRoomMkNum.setYmk(jyRoomMkNum.getYmk() - 1);
                                            } else if (jyRoomMkNum.getJmk() > 0) {
                                                jyRoomMkNum.setJmk(jyRoomMkNum.getJmk() - 1);
                                            }

                                            roomInfo.setJyRoomMkNum(jyRoomMkNum);
                                            roomFragment.updateMicIcon();
                                            friendRoomView.updateMkNum(roomInfo.getJyRoomMkNum());


                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // As in receiveJyInvite, an insufficient-coins error
                                            // opens the purchase page instead of a toast.
                                            if (throwable.getMessage().contains("金币不足")) {

                                                WebTransportModel webTransportModel = new WebTransportModel();
                                                webTransportModel.url = WebUrlConfig.INSTANCE.getJybuy();
                                                WebDialogFragment webDialogFragment =
                                                        WebDialogFragment.newInstance();
                                                webTransportModel.auid = liveModel.getHost().getUid();
                                                webDialogFragment.setTransportModel(webTransportModel);
                                                webDialogFragment.show(getSupportFM());
                                            } else {
                                                ToastUtil.show(ViewerLiveRoomActivity.this,
                                                        throwable.getMessage());
                                            }
                                        }
                                    });
                        }
                        return null;
                    }
                });
            }

            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
            }
        });
    }


    /**
     * Callbacks of the exit recommendation dialog: leave, or enter the picked anchor's room
     * through the same gates as showLive.
     */
    class RecommendImp implements LiverEndDialog.OnCallback {

        @Override
        public void onExit() {
            setBlocked(false);
        }

        @Override
        public void onAnchorClick(@NotNull LiveModel model) {
            //直接进去
            showLive(model);
        }
    }

    @Override
    public void onImMessage(IMMessage richMessage) {
        // Room messages go to the overlay only when it exists.
        if (roomFragment != null) {
            roomFragment.onImMessage(richMessage);
        }
    }

    @Override
    public void onGroupMessage(IMMessage richMessage, String groupId) {
        // Only messages for the user's own guild group reach the overlay's group feed.
        if (groupId.equals(GuildInfoManager.INSTANCE.getGroupId())) {
            //家族消息
            if (roomFragment != null) {
                roomFragment.onGroupImMessage(richMessage);
            }
        }
    }

    @Override
    public void onGroupSystemMessage(IMMessage richMessage, String groupId) {
        // Only custom-info system messages from the big group are decoded and forwarded; UTF-8 is
        // a charset every JVM supports, so the catch isn't expected to run.
        if (groupId.equals(EnvironmentConfig.IMSDK_BIGGROUDID)) {
            //系统群消息
            BaseGroupSystemMessage message = (BaseGroupSystemMessage) richMessage;
            if (roomFragment != null && TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == message.getSubType()) {
                try {
                    String userdata = new String(message.getTimElem().getUserData(), "UTF-8");
                    roomFragment.sendRoomExtra(userdata, groupId);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (groupId.equals(GuildInfoManager.INSTANCE.getGroupId())) {
            //家族系统消息
        }
    }

    /**
     * Apply-to-talk for active rooms: version check, then camera and microphone (request code 3
     * resumes with applyForTalk), then the brand tip, then the application.
     */
    @Override
    public void showWelcome() {
        if (!isAndroid5OrLater()) {
            ToastUtil.show(ViewerLiveRoomActivity.this,
                    "安卓系统版本过低，需升级至5.0及以上系统");
        } else {
            if (ViewerLiveRoomActivity.this.requestPermissionsIfNeeded(REQUEST_CODE_TALK)) {
                //活动房弹窗需要检测摄像头和麦克风的权限，其他直播间不需要
                if (isVivoOldDevice()) {
                    showMicPermissionTip(new BaseDialogFragment.SimpleDialogListener() {
                        @Override
                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object pendingParams) {
                            applyForTalk();
                        }
                    });
                } else {
                    applyForTalk();
                }

            }
        }
    }

    /**
     * Refuses to switch while link-miced, on mic or queued. A null target fetches a fresh list
     * with JUMP_NEXT_CODE, which ends in jumpToRoom; a given target is entered directly without
     * moving the pager.
     */
    @Override
    public void showLive(LiveModel liveModel) {
        // 显示直播间
        if (presenter.isLinkMicing()) {
            confirmDialog.setMessage("请先断开连麦！");
            confirmDialog.setClickListener((CustomDialog.OnClickListener) null);
            confirmDialog.showIfHidden();
            return;
        }

        if (isOnMic()) {
            // 只有在麦上时下麦（更细节)
            tipDialog.showIfHidden();
            return;
        }

        if (isActiveRoomTalking()) {
            confirmDialog.setMessage("请先退出麦序列表");
            confirmDialog.setClickListener((CustomDialog.OnClickListener) null);
            confirmDialog.showIfHidden();
            return;
        }
        jumpingToRoom = true;
        if (liveModel == null) {
            viewModel.jumpToNext(roomView, sourceType, JUMP_NEXT_CODE, null);
        } else {
            enterRoom(false, liveModel, null);
        }
    }

    /**
     * A repeated start (isAgain) and a first start differ only in the last flag passed to
     * showPkFragment.
     */
    @Override
    public void onPkStart(PKStartBean pkStartBean) {

        if (pkStartBean.getData().isAgain()) { //是复位
            roomFragment.showPkFragment(BaseLiveRoomActivity.roomId, "", false, true, false, pkShowListener);
        } else {
            roomFragment.showPkFragment(BaseLiveRoomActivity.roomId, "", false, true, true, pkShowListener);
        }
    }

    @Override
    public void onServicePkEnd(ServicePkEndBean servicePkEndBean) {
        roomFragment.onPkEnd(servicePkEndBean);
    }


    /**
     * 开始新的PK
     *
     * @param pkStartNewBean
     */
    @Override
    public void onPkStartNew(PkStartNewBean pkStartNewBean) {
        // The plain player must stop and be destroyed before startPk replaces the container
        // content.
        presenter.stopMainPlay(true);
        if (videoView != null) {
            videoView.onDestroy();
        }
        startPk(pkStartNewBean);
    }

    /**
     * Stops any previous PK players, then fills the container with a new PKVideoView 3:4
     * half-width high and 116 dp down; a null bean comes from playRunnable when the room was
     * already in PK on entry.
     */
    public void startPk(PkStartNewBean pkStartNewBean) {
        //开启pk
        if (pkView != null) {
            pkView.stopPlayers();
        }

        bigVideoContainer.removeAllViews();
        if (roomContainer != null) {
            roomContainer.setBackgroundResource(R.drawable.pk_bg);
        }
        pkView = new PKVideoView(this);
        float height = ScreenUtils.getScreenW(ViewerLiveRoomActivity.this) / 2 * 1.3333334F;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) height);
        layoutParams.topMargin = ScreenUtils.dip2px(this, 116);
        bigVideoContainer.addView(pkView, layoutParams);

        if (pkStartNewBean != null) {
            pkView.playPk(BaseLiveRoomActivity.roomId, pkStartNewBean);
        } else {
            pkView.playPk(BaseLiveRoomActivity.roomId, (PkStartNewBean) null);
        }
    }

    /**
     * 按管理员状态设置上麦摄像头
     *
     * @param url
     */
    @SuppressLint("CheckResult")
    public void checkAdminStatus(String url) {

        // A failed admin lookup still sets the camera, treating the user as not the admin.
        ReposityManager.getInstance().getReposity(RoomReposity.class).getAdminStatus(UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(adminStatus -> activeRoomView.setUserCamera(url, adminStatus.isIs_self()), throwable -> {
                    LogUtil.e("error---> getAdminStatus");
                    activeRoomView.setUserCamera(url, false);
                });
    }

    /**
     * Closes the loading dialog from applyForTalk and locks swiping while the user is queued or on
     * mic, unlocking it otherwise.
     */
    @Override
    public void showAllTasks(AllTaskBean allTaskBean) {
        ConnectingDialog.getInstance().cancelLoadingDialog();
        updateAllTask(allTaskBean);
        if (isActiveRoomTalking()) {
            viewPager.setScrollable(false);
        } else if (isOnMic()) {
            viewPager.setScrollable(false);
        } else {
            viewPager.setScrollable(true);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void showActiveInvite(ActiveInviteBean activeInviteBean) {
        // Fetches the user's push URL directly and starts the family-room view as viewer with the
        // invite's talk log id.
        ReposityManager.getInstance().getReposity(RoomReposity.class).mypushurl(UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(myPushUrlBean -> {
                    //开启家族房
                    friendRoomView.startViewer(myPushUrlBean.getPushUrl(), activeInviteBean.getTalk_logid());
                    viewPager.setScrollable(false);
                }, throwable -> ToastUtil.show(ViewerLiveRoomActivity.this, throwable.getMessage()));
    }

    @Override
    public void showPlayUrls(List<ActivityPlayUrlBean> data) {
        activeRoomView.updatePlayUrls(data, false);
    }

    @Override
    public void showFriendPlayUrls(List<FriendPlayUrlBean> data) {
        // Each entry is read as ActivityPlayUrlBean. Every other user's entry with type "2" or "3"
        // refreshes the gift dialog, so several such entries refresh it several times.
        friendRoomView.dispatchPlayUrls(data, false);
        for (ActivityPlayUrlBean activityPlayUrlBean : data) {
            if (!UserInfoManager.INSTANCE.getUserInfo().getUid().equals(activityPlayUrlBean.getUid())) {
                if (activityPlayUrlBean.getType().equals("2") || activityPlayUrlBean.getType().equals(
                        "3")) {
                    roomFragment.tryShowGiftDialog(false, liveModel.getHost().getUid(),
                            liveModel.getHost().getUsername(), liveModel.getHost().getAvatar(),
                            getGiftMembers());
                }
            }
        }
    }

    @Override
    public void onDownMic(DownMicBean downMicBean) {
        // 有用户下麦

        if (downMicBean.getDell_uinfo().getDell_uid() == UserInfoManager.INSTANCE.getUserId()) {
            //判断我是否在麦上 重置activeRoomView
            if (downMicBean.getDell_uinfo().getType().equals("2")) {
                // Active-room down-mic for the user's own uid: a type "2" entry also clears the
                // overlay's on-mic flag, and swiping unlocks in every own-uid case.
                roomFragment.setOnMic(false);
            }
            activeRoomView.handleDownMic(downMicBean);
            viewPager.setScrollable(true);
        } else {
            removeDownMicUser(downMicBean.getDell_uinfo());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the super calls with the instrumentation agent's
        // begin and end hooks.
        NBSTraceEngine.startTracing(ViewerLiveRoomActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ViewerLiveRoomActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ViewerLiveRoomActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ViewerLiveRoomActivity.class.getName());
        super.onStop();
    }
}
