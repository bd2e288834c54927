/*
 * Runs the room's overlay above the player: the chat list, the input, user cards, the room timer,
 * gift animations, PK views and the panels a room opens. The activity hands the room in through
 * setRoomData. After that, the view model loads the room's extras and a one-second timer counts
 * time spent in the room. IM notices pass through RoomMessageProcess, which calls the listener
 * methods here. Most of them add a line to chatLines (the list ChatMsgAdapter shows), play a
 * danmaku or gift animation, update the PK view, or forward to the activity through roomCallback.
 * Child fragments are put into fixed containers under fixed tags and committed allowing state
 * loss.
 */
package com.galmeto.live.room;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrinor.addiction.PreventAddictionView;
import com.galmeto.base.BackpackListener;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.ActiveInviteBean;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.danmaku.model.AlltransferModel;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.ChatLineModel;
import com.galmeto.base.bean.ChristmasInfoBean;
import com.galmeto.base.bean.DownMicBean;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.GrabValueBean;
import com.galmeto.base.bean.SendGiftBean;
import com.galmeto.base.GiftModuleListener;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.MsgModel;
import com.galmeto.base.bean.PKStartBean;
import com.galmeto.base.bean.PackbackPropModel;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.bean.PkProcessBean;
import com.galmeto.base.bean.PkProcessNewBean;
import com.galmeto.base.bean.PkRankFinal;
import com.galmeto.base.bean.PkStartNewBean;
import com.galmeto.base.bean.RaceResultBean;
import com.galmeto.base.bean.RaceStartBean;
import com.galmeto.base.bean.RenewImBean;
import com.galmeto.base.bean.ReplaceKingRank;
import com.galmeto.base.bean.ServicePkEndBean;
import com.galmeto.danmaku.model.TopNotifyBean;
import com.galmeto.base.bean.TsBean;
import com.galmeto.base.bean.TsRewardBean;
import com.galmeto.base.bean.UpLevelModel;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.widget.SendMsgView;
import com.galmeto.danmaku.model.DanmakuEntity;
import com.galmeto.danmaku.view.DanmakuChannel;
import com.galmeto.danmaku.view.Danmakuchuansong;
import com.galmeto.danmaku.view.TopNotifyAnimDanmu;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.ChatMsgAdapter;
import com.galmeto.live.room.adapter.MyRewardAdapter;
import com.galmeto.live.room.dialog.PersonalInfoFragmengDailog;
import com.galmeto.live.room.dialog.YiyuanDialog;
import com.galmeto.live.room.giftAnimation.anim.AnimationFactory;
import com.galmeto.live.room.giftAnimation.anim.IgiftView;
import com.galmeto.live.room.listener.BaseRoomInterface;
import com.galmeto.live.room.newpk.PkView;
import com.galmeto.live.room.pk.PKControlFragment;
import com.galmeto.live.room.pk.PkSettlementDialogFrament;
import com.galmeto.live.room.redpack.RedpackView;
import com.galmeto.live.room.view.LinkMicStateView;
import com.galmeto.live.view.LiveRoomHeadView;
import com.galmeto.live.view.ViewerFootView;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The room's own screen above the player: the chat list (lines from the room's IM group through
 * RoomMessageProcess, and the user's own lines), the input, the user card, the room timer, and the
 * panels a room opens (gift, PK, lucky pan, red packets). A subclass supplies the layout and the
 * head and foot views; setRoomData hands it the room entered.
 */
public abstract class BaseLiveRoomFragment<VM extends RoomFragmentViewModel> extends BaseFragment<VM>
        implements RoomMessageProcess.RoomGroupMsgListener, GiftModuleListener, BackpackListener {

    /** PK overlay shown and closed. */
    public interface PKShowListener {
        /**
         * Called by showPkFragment as soon as the overlay's replace has been committed, which can
         * be before the overlay is attached.
         */
        void onPkStart();

        /**
         * Called from the overlay's close callback, after changeResolution has removed the tagged
         * overlay.
         */
        void onPkEnd();
    }

    /**
     * The host uid set by setRoomData. It is empty until then, and it is the value
     * RoomMessageProcess is built with in setViewData.
     */
    protected String roomId = "";
    protected LiveModel liveModel;
    protected com.quararen.game.luckypan.LuckyPanGameDialog luckyPanDialog;
    /**
     * The enterroom answer. The mute notices flip its isnowords flag, and sendChatText and every
     * input dialog read that flag. Its followed flag is kept in step with the head's follow
     * button.
     */
    protected EntenModel roomInfo;
    /** The activity holding the room (players, mic members). */
    protected BaseRoomInterface roomCallback;

    protected LiveRoomHeadView headView;
    /** When (unix seconds) the double experience time that the head counts down ends; 0 before the room's own. */
    private long doubleLevelEnd;
    protected ViewerFootView footView;
    protected SendMsgView sendMsgView;
    protected View doubleClickView;
    protected View reportView;
    protected FrameLayout pkContainer;
    protected View bannerViewer;
    protected View normalRoomPanel;
    protected View raceStartView;
    protected View tabSwitch;
    protected ViewGroup chatListLayout;
    protected LinkMicStateView linkMicStateView;
    protected PreventAddictionView addictionView;
    protected RecyclerView chatLineView;
    protected RecyclerView giftLineView;

    /**
     * The same list instance is handed to ChatMsgAdapter in initView, so every add here needs a
     * notify on the adapter before it shows.
     */
    protected final List<ChatLineModel> chatLines = new ArrayList<>();
    protected final List<ChatLineModel> giftLines = new ArrayList<>();
    protected ChatMsgAdapter chatAdapter;
    /**
     * Every gift animated in the room, whether the user's own, a backpack gift or another user's.
     * It backs myRewardAdapter and is only ever appended to.
     */
    protected final List<GiftAnimationModel> pendingGifts = new ArrayList<>();
    protected MyRewardAdapter myRewardAdapter;

    protected RoomMessageProcess messageProcess;
    protected final MessageSender messageSender = new MessageSender();
    protected final TCChatRoomMgr chatRoomMgr = TCChatRoomMgr.getInstance();
    /**
     * Shared by every send from this fragment. A failure is only logged, so a line already
     * appended locally stays in the chat list.
     */
    protected final TIMValueCallBack<TIMMessage> sendCallback = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onError(int code, String desc) {
            LogUtil.e("room send failed " + code + " " + desc);
        }

        @Override
        public void onSuccess(TIMMessage timMessage) {
        }
    };

    /** Seconds since the room was entered; onRoomTimerTick runs once a second. */
    protected int roomTickCount;
    /**
     * Null while stopped. startRoomTimer cancels any previous timer before making a new one, so at
     * most one ticks at a time.
     */
    private CountDownTimer roomTimer;

    protected GiftDialogFragment giftDialogFragment;
    protected SendMessageFragment sendMessageFragment;
    protected NobleEnterAniFragment nobleEnterFragment;
    protected PKControlFragment pkControlFragment;
    protected PkView pkView;
    protected YiyuanDialog yiyuanDialog;
    protected RedpackView redpackView;
    protected AnimationFactory animationFactory;
    /** The big gifts' video or SVGA over the room. */
    protected com.galmeto.live.room.giftAnimation.BigAnimationFactory bigAnimationFactory;
    protected Danmakuchuansong transferDanmaku;
    /** Plays the transfers and red packets told to every room on transferDanmaku; a tap enters their room. */
    protected com.galmeto.danmaku.manager.DanmakuActionManagercs transferManager;
    protected DanmakuChannel danmakuChannel;
    protected TopNotifyAnimDanmu topDanmuOne;
    protected TopNotifyAnimDanmu topDanmuTwo;
    /** Queues the notices told on the room's top onto topDanmuOne and topDanmuTwo; a big gift goes first. */
    protected com.galmeto.danmaku.manager.TopNotifyDanmakuManager topNotifyManager;

    /** The room takes what is used from the backpack (the flower field's). */
    protected BackpackListener backpackListener = this;
    /**
     * All its hooks are empty here; a subclass can extend the inner class to react to share
     * events.
     */
    protected ThirdShareMoreListener moreListener = new ThirdShareMoreListener();
    protected boolean wasGiftOpened;
    protected boolean wasChatHidden;

    /**
     * roomCallback is set only when the host activity implements BaseRoomInterface. Otherwise it
     * stays null, which is why every forward to the activity checks it first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseRoomInterface) {
            roomCallback = (BaseRoomInterface) context;
        }
    }

    /**
     * Binds the overlay's views by id and wires their helpers. redpackView, both top channels, the
     * transfer channel and the gift views are used right away without null checks, so the
     * subclass's layout must contain them.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        chatLineView = view.findViewById(R.id.rvChatLines);
        giftLineView = view.findViewById(R.id.rvGiftLines);
        chatListLayout = view.findViewById(R.id.chatListLayout);
        bannerViewer = view.findViewById(R.id.bannerViewer);
        normalRoomPanel = view.findViewById(R.id.normalRoomPanel);
        raceStartView = view.findViewById(R.id.ivRaceStart);
        tabSwitch = view.findViewById(R.id.tabSwitch);
        linkMicStateView = view.findViewById(R.id.linkMicStateView);
        addictionView = view.findViewById(R.id.addictionView);
        redpackView = view.findViewById(R.id.redpackView);
        // a packet opened is told in the room: what was got, and from whose room
        redpackView.setOpenListener((peerUid, tips) -> {
            // The tips go out through sendChatText with action 260, so nothing is shown or sent
            // while roomInfo says the user is muted.
            sendChatText(260, tips, "");
            return kotlin.Unit.INSTANCE;
        });
        danmakuChannel = view.findViewById(R.id.danmakuChannel);
        transferDanmaku = view.findViewById(R.id.transferDanmaku);
        // A tapped transfer or packet item hands its model to the activity's showLive; with no
        // roomCallback the tap does nothing.
        transferManager = new com.galmeto.danmaku.manager.DanmakuActionManagercs(model -> {
            if (roomCallback != null) roomCallback.showLive(model);
        });
        // The channel is registered with the manager and given the manager as its action handler.
        // The top notice channels below get the same two-way wiring.
        transferManager.addChannel(transferDanmaku);
        transferDanmaku.setActionInter(transferManager);
        topDanmuOne = view.findViewById(R.id.topDanmuOne);
        topDanmuTwo = view.findViewById(R.id.topDanmuTwo);
        topNotifyManager = new com.galmeto.danmaku.manager.TopNotifyDanmakuManager();
        // Both top channels join one manager and are wired identically, so the manager can place a
        // notice on either.
        for (TopNotifyAnimDanmu channel : new TopNotifyAnimDanmu[]{topDanmuOne, topDanmuTwo}) {
            topNotifyManager.addChannel(channel);
            channel.setActionInter(topNotifyManager);
        }

        // The method reference means tapping a chat line's user opens showUserCard with that
        // line's uid.
        chatAdapter = new ChatMsgAdapter(getContext(), R.layout.item_chat_msg, chatLines, this::showUserCard);
        chatLineView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatLineView.setAdapter(chatAdapter);
        // The reward list shows pendingGifts, which onGiftAnimation appends to and then refreshes.
        myRewardAdapter = new MyRewardAdapter(R.layout.item_my_reward, pendingGifts);
        giftLineView.setLayoutManager(new LinearLayoutManager(getContext()));
        giftLineView.setAdapter(myRewardAdapter);
        List<IgiftView> giftViews = new ArrayList<>();
        giftViews.add(view.findViewById(R.id.giftShowOne));
        giftViews.add(view.findViewById(R.id.giftShowTwo));
        // The two small gift slots share one AnimationFactory. It is added as an observer of this
        // fragment's lifecycle, so it receives the fragment's lifecycle events.
        animationFactory = new AnimationFactory(giftViews);
        getLifecycle().addObserver(animationFactory);
        bigAnimationFactory = new com.galmeto.live.room.giftAnimation.BigAnimationFactory();
        // The big gift player gets its video and SVGA views plus the info row (avatar, user, text,
        // numbers) shown beside a big gift.
        bigAnimationFactory.init(getContext(), view.findViewById(R.id.bigGiftVideo), view.findViewById(R.id.bigGiftSvga),
                view.findViewById(R.id.bigGiftInfo), view.findViewById(R.id.bigGiftAvatar), view.findViewById(R.id.bigGiftUser),
                view.findViewById(R.id.bigGiftText), view.findViewById(R.id.bigGiftNumbers));
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        // Built with whatever roomId holds at this point. If setRoomData ran first, its uid is
        // used here; a later setRoomData updates it through setRoomUid.
        messageProcess = new RoomMessageProcess(getContext(), this, roomId);
    }

    /** The room entered: its model and what live/enterroom answered. */
    public void setRoomData(LiveModel model, EntenModel data) {
        // Can be called before the view exists. In that case only the fields and the processor are
        // updated, and the loads and the timer below are skipped.
        liveModel = model;
        roomInfo = data;
        // Reset so the first countDoubleLevel in this room counts from the current time rather
        // than from the end left by a previous room.
        doubleLevelEnd = 0;
        // The host's uid names the room. Without a host, the activity's static roomId is taken
        // instead.
        roomId = model.getHost() != null ? model.getHost().getUid() : BaseLiveRoomActivity.roomId;
        // messageProcess is null until setViewData runs; it then picks up roomId when it is
        // created.
        if (messageProcess != null) {
            messageProcess.setRoomUid(roomId);
            // the room entered is live: its system notices (PK, red packets, games) are shown
            messageProcess.setEnabled(true);
        }
        // The activity may hand the room over before this fragment is created: setViewData
        // applies it again then.
        if (viewModel == null || getView() == null) {
            return;
        }
        // Each call after the view exists reloads the room's family list, carousel config,
        // Christmas info and daily task count. It then restarts the timer, which resets the tick
        // count to 0.
        viewModel.loadFamilyList(roomId);
        viewModel.loadLunboConfig();
        viewModel.loadRoomChristmas(roomId);
        viewModel.loadDailySilverTaskCount();
        startRoomTimer();
    }

    /** Called once the room's views are set for the room entered. */
    protected void onRoomReady() {
        // A user who was already muted on entry sees the reason once, as a system line, before any
        // send is refused.
        if (roomInfo != null && roomInfo.getIsnowords()) {
            showSystemLine(getString(R.string.tips_chat_message_nospeek));
        }
    }

    private void startRoomTimer() {
        // Cancels any running timer and zeroes roomTickCount, so entering another room counts from
        // 0 and two timers never tick together.
        destroyRoomTimer(true);
        // A duration of Long.MAX_VALUE milliseconds makes the countdown effectively endless, so in
        // practice only onTick runs, every 1000 ms.
        roomTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The count is raised before the hook runs, so the hook sees 1 on its first call
                // and 2 on the next.
                roomTickCount++;
                onRoomTimerTick();
            }

            @Override
            public void onFinish() {
            }
        };
        roomTimer.start();
    }

    /** Stops the room timer; reset also sets the tick count back to 0. */
    protected void destroyRoomTimer(boolean reset) {
        // Leaves the timer alone when none is running; the count is still reset when reset is
        // true.
        if (roomTimer != null) {
            roomTimer.cancel();
            roomTimer = null;
        }
        if (reset) {
            roomTickCount = 0;
        }
    }

    /**
     * Empty here. A subclass overrides it to act once per second, reading roomTickCount.
     */
    protected void onRoomTimerTick() {
    }

    public abstract void isShow(boolean show);

    public abstract void setBannerVisible(boolean visible);

    public abstract View getGiftTargetView();

    public abstract void refreshRoomView();

    /**
     * showPersonalInfo routes here, which lets the subclass decide which card to show.
     * showUserCard, by contrast, always opens the room's own card dialog.
     */
    public abstract void onShowUserCard(String userId);

    @Override
    public void onDestroyView() {
        // Stopped before the view is torn down, so no tick runs against views that are going away.
        destroyRoomTimer(true);
        super.onDestroyView();
    }

    // ---- chat ----

    /** Users whose chat lines this viewer chose not to see (from their card), until the room is left. */
    private final Set<String> silenced = new HashSet<>();

    /** Adds a line to the chat list and scrolls to it. */
    protected void appendChatLine(ChatLineModel line) {
        // A null line is dropped without notice.
        if (line == null) {
            return;
        }
        // Stored even before the adapter exists. initView hands this same list to ChatMsgAdapter,
        // so the line shows once the adapter is built.
        chatLines.add(line);
        if (chatAdapter != null) {
            // The new line's index is the size minus one. With four lines already listed, the new
            // one lands at index 4, which is then notified and scrolled to.
            chatAdapter.notifyItemInserted(chatLines.size() - 1);
            chatLineView.scrollToPosition(chatLines.size() - 1);
        }
    }

    /** A line of the current user's, of the given action, shown locally. */
    protected void sendTypedChat(int action, String text) {
        // Appended locally only, with no @ name and no mute check, unlike sendChatText. Nothing
        // goes to the group.
        appendChatLine(ownLine(action, text, ""));
    }

    /** Sends a public chat line to the room's group and shows it; refused while muted. */
    protected void sendChatText(int action, String text, String atName) {
        // Refused with a toast before anything is appended or sent, so no local line appears while
        // the user is muted.
        if (roomInfo != null && roomInfo.getIsnowords()) {
            ToastUtil.show(getContext(), getString(R.string.tips_chat_message_nospeek));
            return;
        }
        // Shown locally first, then sent. A failed send only reaches the log through sendCallback,
        // so the local line stays either way.
        appendChatLine(ownLine(action, text, atName));
        // Sent on chatRoomMgr's current conversation with the user's profile. atName is only used
        // on the local line and is not passed to the send.
        messageSender.sendMessage(chatRoomMgr.getConversation2(), action, UserInfoManager.INSTANCE.getUserInfo(),
                text, sendCallback);
    }

    private ChatLineModel ownLine(int action, String text, String atName) {
        UserInfo user = UserInfoManager.INSTANCE.getUserInfo();
        ChatLineModel line = new ChatLineModel();
        line.userAction = action;
        line.userId = user.getUid();
        line.nickName = user.getNickname();
        line.headPic = user.getAvatar();
        line.isMember = user.isMember();
        line.memberImg = user.getMemberImg();
        // The MsgModel carries the user's level, text, names, uid and badge fields. A user without
        // vip gets an empty string for the vip image.
        MsgModel msgModel = new MsgModel();
        msgModel.MsgMode(String.valueOf(user.getLevel()), text, user.getNickname(), user.getUid(),
                user.getVip() == null ? "" : user.getVip().getOnimg(), "", user.getAdorable(),
                user.getNickname(), user.getGuard_tag(), user.isMember());
        msgModel.atString = atName;
        // The line keeps its content as MsgModel JSON in msg, the same form showSystemLine uses.
        line.msg = JsonUtil.toJson(msgModel);
        return line;
    }

    private void showSystemLine(String text) {
        ChatLineModel line = new ChatLineModel();
        // Action 10 with only normal_Msg set. None of the line's user fields are filled, so its
        // userId stays unset.
        line.userAction = 10;
        MsgModel msgModel = new MsgModel();
        msgModel.normal_Msg = text;
        line.msg = JsonUtil.toJson(msgModel);
        appendChatLine(line);
    }

    /** The room's input: public chat, whisper, barrage or transfer. */
    protected void showSendMessageDialog(String peerId, String peerNickName, boolean speakBanned, boolean atMode, int mode) {
        // The input fragment and its callback are built once and then reused. Later calls only
        // show it again with new peer, mute and mode arguments.
        if (sendMessageFragment == null) {
            sendMessageFragment = new SendMessageFragment();
            sendMessageFragment.setMessageCallback(new SendMessageFragment.MessageCallback() {
                @Override
                public void onMessageSent(int msgType, String msgContent, String atName) {
                    // Lines the input reports as sent are appended here, using the type and @ name
                    // it returns.
                    appendChatLine(ownLine(msgType, msgContent, atName));
                }

                @Override
                public void onBarrageSent(String barrage) {
                    // The user's own barrage plays straight away on the local danmaku channel
                    // through onDanmaku.
                    onDanmaku(new DanmakuEntity().Danmaku(UserInfoManager.INSTANCE.getUserInfo(), barrage, 0));
                }

                @Override
                public void onPillowSent(String pillowMsg, String peerId, String peerNickname, String atPerson) {
                    // A whisper is shown with action 260, the same action as gift lines and packet
                    // tips, with its target as the @ name.
                    appendChatLine(ownLine(260, pillowMsg, atPerson));
                }

                @Override
                public void onSendError(String message) {
                    ToastUtil.show(getContext(), message);
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        // All four modes (public, whisper, barrage, transfer) go through this one call; callers
        // differ only in peer, mute flag, @ mode and mode.
        sendMessageFragment.show3(getChildFragmentManager(), peerId, peerNickName, roomId, atMode, false,
                speakBanned, false, mode);
    }

    protected void showPrivateChatFragment() {
        // A new private chat fragment is created on every call, bound to this room's id.
        RoomPrivateChatFragment.newInstance(roomId).show(getChildFragmentManager());
    }

    // ---- users ----

    /** The card of a user of the room. */
    protected void showUserCard(String uid) {
        // Nothing opens for an empty uid or before setRoomData, because the card needs the room's
        // info.
        if (TextUtils.isEmpty(uid) || roomInfo == null) {
            return;
        }
        PersonalInfoFragmengDailog dialog = new PersonalInfoFragmengDailog();
        // The order number falls back to 0 when no liveModel is set.
        dialog.setRoomInfo(roomId, uid, roomInfo, chatRoomMgr.getConversation2(),
                liveModel == null ? 0 : liveModel.getOrder_num());
        // The card's chat buttons open the room's input: a whisper to the user, or a line at them.
        dialog.setDialogListener(new PersonalInfoFragmengDailog.PersonalDialogListener() {
            @Override
            public void onPrivateChat(com.galmeto.base.bean.UinfoModel info, String uid) {
                // The activity's static whisper fields are set before the input opens in whisper
                // mode, so they hold the last user whispered to from a card.
                BaseLiveRoomActivity.whisperPeerId = uid;
                BaseLiveRoomActivity.whisperPeerNickName = info == null ? "" : info.getNickname();
                showSendMessageDialog(uid, info == null ? "" : info.getNickname(), roomInfo.getIsnowords(), false,
                        SendMessageFragment.MODE_PILLOW);
            }

            @Override
            public void onAtUser(com.galmeto.base.bean.UinfoModel info, String uid) {
                showSendMessageDialog(uid, info == null ? "" : info.getNickname(), roomInfo.getIsnowords(), true,
                        SendMessageFragment.MODE_PUBLIC);
            }

            @Override
            public void onBlockSpeech(String uid) {
                // After this, onChatLine drops the user's lines for as long as this fragment
                // lives.
                silenced.add(uid);
            }

            // The anchor followed or unfollowed from their card: the head's follow button follows.
            @Override
            public void onMedalsUpdated(boolean isYaMedals) {
                // roomInfo and the head button are changed together, so a later card or head check
                // reads the same follow state.
                roomInfo.setFollowed(true);
                headView.setFollowVisible(true);
            }

            @Override
            public void onFollowCancelled() {
                roomInfo.setFollowed(false);
                headView.setFollowVisible(false);
            }
        });
        dialog.show(getChildFragmentManager());
    }

    public void showPersonalInfo(String uid) {
        // Delegates to the subclass's card, unlike showUserCard.
        onShowUserCard(uid);
    }

    /** Follows the anchor; a 266 line tells the room. */
    protected void followHost(boolean yaMedals) {
        // Nothing is followed without a host to follow.
        if (liveModel == null || liveModel.getHost() == null) {
            return;
        }
        // Follows the host uid as the current user through UserReposity; both the success and
        // error handlers run on the result of that request.
        ReposityManager.getInstance().getReposity(UserReposity.class)
                .followUser(UserInfoManager.INSTANCE.getUserId(), "1", liveModel.getHost().getUid(), "")
                .subscribe(r -> {
                    // roomInfo may still be null here, but the head button is updated regardless.
                    // The notice goes to the group and is not appended to the local chat list.
                    if (roomInfo != null) {
                        roomInfo.setFollowed(true);
                    }
                    headView.setFollowVisible(true);
                    messageSender.sendMessage(chatRoomMgr.getConversation2(), 266,
                            UserInfoManager.INSTANCE.getUserInfo(), "关注了主播", sendCallback);
                }, e -> ToastUtil.show(getContext(), e.getMessage()));
    }

    // ---- gifts ----

    protected void showGiftDialog(boolean selectBackpack, String receiverId, String receiverName, String receiverAvatar,
                                  ArrayList<GiftMemberBean> members) {
        // The panel needs the room's order number, recharge url and room type, so nothing opens
        // before setRoomData.
        if (liveModel == null || roomInfo == null) {
            return;
        }
        // A fresh panel is created on every call and replaces whatever occupies giftContainer;
        // this is how tryShowGiftDialog swaps in new receivers.
        giftDialogFragment = GiftDialogFragment.newInstance(receiverId, receiverName, receiverAvatar, roomId,
                roomInfo.getFirstRechargeUrl(), false, true, liveModel.getOrder_num(), members,
                roomInfo.getRoom_type());
        // Written into the arguments before the transaction runs, so the panel finds
        // selectBackpack when it is created.
        giftDialogFragment.getArguments().putBoolean("selectBackpack", selectBackpack);
        // This fragment serves as both the gift module listener and the backpack listener for the
        // panel.
        giftDialogFragment.setListeners(this, this);
        // commitAllowingStateLoss does not throw after the activity's state is saved, but a panel
        // added that way is not restored with that state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.giftContainer, giftDialogFragment, "giftDialogFragment")
                .commitAllowingStateLoss();
    }

    /** Refreshes the gift panel's receivers when it is open. */
    public void tryShowGiftDialog(boolean selectBackpack, String receiverId, String receiverName, String receiverAvatar,
                                  ArrayList<GiftMemberBean> members) {
        // Only an open panel is rebuilt; a closed one stays closed.
        if (isGiftDialogShowing()) {
            showGiftDialog(selectBackpack, receiverId, receiverName, receiverAvatar, members);
        }
    }

    public boolean isGiftDialogShowing() {
        // A panel whose transaction has not run yet is not added, so it counts as not showing.
        return giftDialogFragment != null && giftDialogFragment.isAdded();
    }

    public void hideGiftDialog() {
        removeGiftFragment();
    }

    protected void removeGiftFragment() {
        if (giftDialogFragment != null && giftDialogFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(giftDialogFragment).commitAllowingStateLoss();
        }
        // Cleared even when the panel was never attached, so isGiftDialogShowing answers false
        // afterwards.
        giftDialogFragment = null;
    }

    /** The panel's chosen gift, bought for its receiver (the anchor unless another is named). */
    @Override
    public boolean sendGiftSelected(String giftId, GrabValueBean grabValueBean, int giftCount, int giftReceiveId,
                                    String groupId, ArrayList<GiftMemberBean> giftMemberBeans) {
        // Answers false when no room is set. True only means the request was handed to the view
        // model, not that the gift was bought.
        if (liveModel == null) {
            return false;
        }
        // The receiver id is compared as text with the host's uid. For a host uid of 1001 and
        // giftReceiveId 1001, toHost is true and the host's username is passed as the name.
        String receiver = String.valueOf(giftReceiveId);
        boolean toHost = liveModel.getHost() != null && receiver.equals(liveModel.getHost().getUid());
        // With no member list the gift counts one receiver; with a list of three members it counts
        // three.
        int receivers = giftMemberBeans == null || giftMemberBeans.isEmpty() ? 1 : giftMemberBeans.size();
        // With no receiver list the view model shows its second argument as the receiver's name.
        viewModel.sendGiftWithAddictionCheck(roomId, toHost ? liveModel.getHost().getUsername() : receiver, receiver,
                grabValueBean, toHost, giftCount, receivers, liveModel.getOrder_num(), giftMemberBeans, roomId);
        return true;
    }

    @Override
    public void onCloseGiftView() {
        hideGiftDialog();
    }

    @Override
    public void onShowDoubleClick(GrabValueBean value, int posstion, String pm, String groupId, int freeCount,
                                  ArrayList<GiftMemberBean> giftMemberBeans) {
    }

    /** The gifts bought: each receiver's line, and the balance left shown on the panel; the members. */
    @Override
    protected void observeLiveData() {
        // Observed with the fragment as owner, so the observers live as long as the fragment
        // rather than its view.
        super.observeLiveData();
        viewModel.sendGiftList.observe(this, gifts -> {
            // Each bean gets its own line and animation, so a list of three beans shows three
            // lines and three animations.
            for (SendGiftBean gift : gifts) {
                onGiftSent(gift.getCurrentRoomId(), gift.getDataBean(), gift.getGrabsBean(), gift.getGiftNub(),
                        gift.getGiftCount(), gift.getReceiveName(), gift.getReceiveId(), gift.isSendToLiver());
            }
            // The balance comes from the first bean only. An empty list changes nothing, and with
            // no open panel the balance is not stored anywhere here.
            if (giftDialogFragment != null && !gifts.isEmpty()) {
                giftDialogFragment.setGoldCoins(gifts.get(0).getDataBean().getRemainCoins());
            }
        });
        // The enter answer loaded by showCountdown arrives here and extends the head's countdown.
        viewModel.enterAgain.observe(this, this::countDoubleLevel);
        // The room's members, loaded with its info, show as avatars on its head; a tap opens a card.
        viewModel.roomMembers.observe(this, members -> {
            if (headView != null && members != null && members.getData() != null) {
                headView.setMembers(members.getData());
            }
        });
    }

    /**
     * A gift sent: its line goes into the chat list and it plays here, as the backpack's do; the
     * server tells the rest of the room.
     */
    protected void onGiftSent(String currentRoomId, GiftAnimationModel.DataBean dataBean, GrabValueBean grabsBean,
                              int giftNub, int giftCount, String receiveName, String receiveId, boolean sendToLiver) {
        // Without grab info there is nothing to name or animate, so the gift is not shown at all.
        if (grabsBean != null) {
            // Local line only. For example, 5 of a gift named Rose sent to receiver R reads 送给R
            // Rose x5.
            sendTypedChat(260, "送给" + receiveName + " " + grabsBean.getGrab_name() + " x" + giftNub);
            UserInfo user = UserInfoManager.INSTANCE.getUserInfo();
            String num = String.valueOf(giftNub);
            // The receiver kind picks the builder: the anchor's takes the name first, the other's
            // takes the id first. Both get the count as text and the same two trailing flags.
            GiftAnimationModel gift = sendToLiver
                    ? new GiftAnimationModel().sendToLiverModel(receiveName, receiveId, dataBean, grabsBean, user, num, giftCount, "1", "0")
                    : new GiftAnimationModel().sendToOtherModel(receiveId, dataBean, grabsBean, receiveName, user, num, giftCount, "1", "0");
            // Goes through onGiftAnimation like gifts from others, so it also joins pendingGifts
            // and the big player.
            onGiftAnimation(gift);
        }
    }

    // ---- PK ----

    /** Shows the PK overlay of this room against peerId. */
    public void showPkFragment(String liverId, String peerId, boolean isLiver, boolean isPlayStartAnim,
                               boolean isPlayTimeAnim, PKShowListener listener) {
        // When the fragment is not attached, its child fragment manager cannot be used, so nothing
        // opens and the listener is not told.
        if (!isAdded()) {
            return;
        }
        // The new overlay replaces any earlier one in fmLiveRoot, under the tag that
        // changeResolution looks up.
        pkControlFragment = PKControlFragment.newInstance(liverId, peerId, isLiver, isPlayStartAnim, isPlayTimeAnim);
        pkControlFragment.setCallback(new PKControlFragment.Callback() {
            @Override
            public void onFragmentClosed() {
                // The overlay is removed by tag before the listener hears that the PK ended.
                changeResolution(null, 0, 0);
                if (listener != null) {
                    listener.onPkEnd();
                }
            }

            @Override
            public void onEnterPeerRoom(LiveModel peer) {
                if (roomCallback != null) {
                    // A tap on the peer hands its model to the activity's hideLive.
                    roomCallback.hideLive(peer);
                }
            }

            @Override
            public void onAvatarSelected(com.galmeto.base.bean.PKAvatarBean avatarBean) {
                showUserCard(String.valueOf(avatarBean.getUid()));
            }
        });
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fmLiveRoot, pkControlFragment, "pkControlFragment")
                .commitAllowingStateLoss();
        // Told as soon as the commit is queued; the overlay attaches when the transaction runs.
        if (listener != null) {
            listener.onPkStart();
        }
    }

    /**
     * The new PK's view over the player, set up from the PK's start, or, with none (a viewer who
     * enters during a PK), from its progress; a start during a shown PK begins its new round.
     */
    public void startPkView(PkStartNewBean bean) {
        // There are four cases. With no view and a context, a view is built and set up from the
        // bean; a null bean means a late joiner, and the last argument is then false. With a view
        // and a bean, a new round starts. With a view and a null bean, or with no context, nothing
        // happens.
        if (pkView == null && getContext() != null) {
            pkView = new PkView(getContext());
            // The view clears this field itself when it is removed, which lets the next start
            // build a fresh one.
            pkView.setRemoveCallback(() -> {
                pkView = null;
                return kotlin.Unit.INSTANCE;
            });
            pkView.setLiveModelCallback(peer -> {
                if (roomCallback != null) {
                    roomCallback.hideLive(peer);
                }
                return kotlin.Unit.INSTANCE;
            });
            // pkContainer is not bound in initView, so the subclass must set it before a PK
            // starts.
            pkContainer.addView(pkView);
            pkView.setupPk(bean, roomId, false, bean != null);
        } else if (pkView != null && bean != null) {
            pkView.startPk(bean, true);
        }
    }

    public boolean isPkShowing() {
        // True while either the overlay fragment is attached or the new PK view exists.
        return (pkControlFragment != null && pkControlFragment.isAdded()) || pkView != null;
    }

    /**
     * Leaves PK layout: removes the PK overlay. Answers whether there was one to remove.
     */
    public boolean changeResolution(Fragment fragment, int width, int height) {
        // Looks up the overlay by the tag showPkFragment gives it. With none present, nothing
        // changes and false is returned.
        Fragment pk = getChildFragmentManager().findFragmentByTag("pkControlFragment");
        if (pk == null) {
            return false;
        }
        getChildFragmentManager().beginTransaction().remove(pk).commitAllowingStateLoss();
        // Cleared at once so isPkShowing stops counting the overlay; the removal itself happens
        // when the transaction runs.
        pkControlFragment = null;
        return true;
    }

    // ---- room panels ----

    /** Opens the lucky pan of this room on the given page. */
    protected void showLuckyPanDialog(int page) {
        // Uses the activity's static room id and order number rather than this fragment's fields.
        // The room type falls back to 0 without a liveModel.
        luckyPanDialog = com.quararen.game.luckypan.LuckyPanGameDialog.Companion.newInstance(BaseLiveRoomActivity.roomId, page,
                BaseLiveRoomActivity.orderNum, liveModel == null ? 0 : liveModel.getRoom_type());
        luckyPanDialog.show(getChildFragmentManager());
    }

    protected void showRedpackView() {
        if (redpackView != null) {
            redpackView.setVisibility(View.VISIBLE);
        }
    }

    /** The room's packet send dialog; a packet sent shows in the room's packets. */
    protected void showRedpackDialog() {
        // Looks up the red packet module by its route and casts it to the provider. A packet sent
        // from its dialog closes the dialog and shows in redpackView.
        com.galmeto.base.bridge.IRedPackProvider provider =
                (com.galmeto.base.bridge.IRedPackProvider) com.quararen.prouter.PRouter.getService("/redenvelopes/open");
        provider.getRoomSendDialog(roomId, BaseLiveRoomActivity.hostName, (dialog, packet) -> {
            dialog.dismiss();
            showRedpackView();
            redpackView.show(packet);
            return kotlin.Unit.INSTANCE;
        }).show(getChildFragmentManager(), "roomSendDialog");
    }

    protected void showNobleEnterAnimation(String json) {
        // Created once and attached with commitNow, so it is already attached when the first entry
        // is queued just below; later entries reuse it.
        if (nobleEnterFragment == null) {
            nobleEnterFragment = new NobleEnterAniFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.nobleEnterContainer, nobleEnterFragment, "nobleEnterFragment")
                    .commitNowAllowingStateLoss();
        }
        nobleEnterFragment.enqueue(json);
    }

    /** On a mic of an activity room the link-mic entry is hidden. */
    public void setOnMic(boolean onMic) {
        // The link-mic entry is hidden while the user is on a mic and shown otherwise.
        if (linkMicStateView != null) {
            linkMicStateView.setVisibility(onMic ? View.GONE : View.VISIBLE);
        }
    }

    // ---- IM handed on by the activity ----

    /** A message of the guild's group while in the room. */
    public void onGroupImMessage(IMMessage message) {
        // Guild messages are only logged here.
        LogUtil.d("room guild message " + message);
    }

    /** A custom notice of the app's system group. */
    public void sendRoomExtra(String data, String groupId) {
        // Dropped until setViewData has created messageProcess. The processor then calls back the
        // listener methods below.
        if (messageProcess != null) {
            messageProcess.handleGroupSystemMsg(data, groupId);
        }
    }

    // ---- RoomMessageProcess.RoomGroupMsgListener ----

    @Override
    public void onChatLine(ChatLineModel chatLineModel) {
        // Lines from users silenced from a card are dropped here. Broadcast and system lines skip
        // this check.
        if (!silenced.contains(chatLineModel.userId)) {
            appendChatLine(chatLineModel);
        }
    }

    @Override
    public void onChatLineBroadcast(ChatLineModel chatLineModel) {
        appendChatLine(chatLineModel);
    }

    @Override
    public void onChatLineSystem(ChatLineModel chatLineModel) {
        appendChatLine(chatLineModel);
    }

    @Override
    public void onNoSpeekTip(String msg) {
        // Sets the mute flag that sendChatText and the input dialogs read, then shows the reason.
        // With no roomInfo, only the line shows.
        if (roomInfo != null) {
            roomInfo.setIsnowords(true);
        }
        showSystemLine(msg);
    }

    @Override
    public void onNoSpeekTimeout(String msg) {
        // Clearing the flag lets public lines be sent again.
        if (roomInfo != null) {
            roomInfo.setIsnowords(false);
        }
        showSystemLine(msg);
    }

    @Override
    public void onDanmakuNotice(String msg) {
        showSystemLine(msg);
    }

    @Override
    public void onGroupMsgText(String msg) {
        showSystemLine(msg);
    }

    /** Put out of the room by its admin: the user is told and the room is left. */
    @Override
    public void onKicked() {
        // The activity is asked to leave and marked blocked. With no roomCallback, only the toast
        // shows.
        ToastUtil.show(getContext(), "您已被移出房间");
        if (roomCallback != null) {
            roomCallback.onKickOut();
            roomCallback.setBlocked(true);
        }
    }

    @Override
    public void onBlocked() {
        if (roomCallback != null) {
            roomCallback.setBlocked(true);
        }
    }

    @Override
    public void onUpLevel(UpLevelModel upLevelModel) {
        LogUtil.d("room up level " + upLevelModel.getLevel());
    }

    @Override
    public void onMessageReceived(String msgs) {
        // These messages are queued as noble entry animations.
        showNobleEnterAnimation(msgs);
    }

    @Override
    public void onMicInviteAccepted(ActiveInviteBean activeInviteBean) {
        if (roomCallback != null) roomCallback.updateActiveInvite(activeInviteBean);
    }

    @Override
    public void onAllTaskUpdated(AllTaskBean allTaskBean) {
        if (roomCallback != null) roomCallback.showAllTasks(allTaskBean);
    }

    /** A friend room's seat camera switched (5311, 5313): the friend room's seats take it. */
    @Override
    public void onCameraFriendPush(CameraFriendBean cameraFriendBean) {
        if (roomCallback != null) roomCallback.hideCameraFriend(cameraFriendBean);
    }

    /** An activity room's seat camera switched (5111): the activity room's seats take it. */
    @Override
    public void onCameraFriendChanged(CameraFriendBean cameraFriendBean) {
        if (roomCallback != null) roomCallback.showCameraFriend(cameraFriendBean);
    }

    @Override
    public void onRenewIm(RenewImBean renewImBean) {
        if (roomCallback != null) roomCallback.onRenewIm(renewImBean);
    }

    @Override
    public void onPhoneMuteAdjusted(PhoneMuteBean phoneMuteBean) {
        if (roomCallback != null) roomCallback.setPhoneMute(phoneMuteBean);
    }

    @Override
    public void onPhoneMuteChanged(PhoneMuteBean phoneMuteBean) {
        if (roomCallback != null) roomCallback.setActivePhoneMute(phoneMuteBean);
    }

    @Override
    public void onPkStart(PKStartBean pkStartBean) {
        if (roomCallback != null) roomCallback.onPkStart(pkStartBean);
    }

    @Override
    public void onPkStartNew(PkStartNewBean pkStartNewBean, boolean isFinal) {
        startPkView(pkStartNewBean);
        if (roomCallback != null) roomCallback.onPkStartNew(pkStartNewBean);
    }

    @Override
    public void onServicePkEnd(ServicePkEndBean servicePkEndBean) {
        if (roomCallback != null) roomCallback.onServicePkEnd(servicePkEndBean);
    }

    @Override
    public void onActiveInviteReceived(ActiveInviteBean activeInviteBean) {
        if (roomCallback != null) roomCallback.showActiveInvite(activeInviteBean);
    }

    @Override
    public void onActiveInviteFailed(ActiveInviteBean activeInviteBean) {
        if (roomCallback != null) roomCallback.hideActiveInvite(activeInviteBean);
    }

    /** An activity room's invitation onto its seat (5100): the invitee goes on it. */
    @Override
    public void onActiveLiveInviteReceived(ActiveInviteBean activeInviteBean) {
        if (roomCallback != null) roomCallback.updateActiveInvite(activeInviteBean);
    }

    @Override
    public void onMicDown(DownMicBean downMicBean) {
        if (roomCallback != null) roomCallback.onDownMic(downMicBean);
    }

    @Override
    public void onFriendRoomMicDown(DownMicBean downMicBean) {
        if (roomCallback != null) roomCallback.onDownMicDone(downMicBean);
    }

    @Override
    public void onFriendPlayUrls(List<FriendPlayUrlBean> friendPlayUrls) {
        if (roomCallback != null) roomCallback.showFriendPlayUrls(friendPlayUrls);
    }

    @Override
    public void onActivityPlayUrls(List<ActivityPlayUrlBean> activityPlayUrls) {
        if (roomCallback != null) roomCallback.showPlayUrls(activityPlayUrls);
    }

    @Override
    public void onLiveStateChanged(boolean isLiving) {
        // Only going offline stops playback; coming back live does nothing here.
        if (!isLiving && roomCallback != null) {
            roomCallback.stopPlayback();
        }
    }

    @Override
    public void onDanmaku(DanmakuEntity entity) {
        if (danmakuChannel != null) {
            danmakuChannel.showDanmaku(entity);
        }
    }

    @Override
    public void onTopNotify(TopNotifyBean topNotifyBean, boolean isBigGift) {
        if (topNotifyManager == null) return;
        if (isBigGift) topNotifyManager.addPriorityDanmu(topNotifyBean);
        else topNotifyManager.addDanmu(topNotifyBean);
    }

    @Override
    public void onTransfer(AlltransferModel alltransferModel) {
        if (transferManager != null) {
            transferManager.addDanmu(alltransferModel);
        }
    }

    // ---- what the backpack hands the room ----

    @Override
    public void showGiftAnim(GiftAnimationModel giftAnimationModel) {
        // Backpack gifts take the same path as bought ones.
        onGiftAnimation(giftAnimationModel);
    }

    @Override
    public void showDanmu(int anInt, String s) {
        // Opens the input in barrage mode, addressed to the room and the host's name. The mute
        // flag is false when there is no room info.
        showSendMessageDialog(roomId, BaseLiveRoomActivity.hostName, roomInfo != null && roomInfo.getIsnowords(), false,
                SendMessageFragment.MODE_DANMU);
    }

    @Override
    public void showTransfer() {
        showSendMessageDialog(roomId, BaseLiveRoomActivity.hostName, roomInfo != null && roomInfo.getIsnowords(), false,
                SendMessageFragment.MODE_TRANSFER);
    }

    @Override
    public void goldFree() {
        // Room type 2 opens page 1 of the lucky pan. Any other type, or no liveModel, opens page
        // 2.
        showLuckyPanDialog(liveModel != null && liveModel.getRoom_type() == 2 ? 1 : 2);
    }

    @Override
    public void fortifieFree() {
        com.quararen.game.fortified.FortifiedFurnaceDialogFragment.Companion
                .newInstance(BaseLiveRoomActivity.roomId, BaseLiveRoomActivity.orderNum).show(getChildFragmentManager());
    }

    @Override
    public void loadupToAnim() {
        // Plays the upgrade effect for the user's current level.
        com.galmeto.live.room.view.ExtraSvgFactor.showUpgrade(UserInfoManager.INSTANCE.getUserInfo().getLevel());
    }

    @Override
    public void showCountdown() {
        // Shows the head's double marker, then asks for the enter answer, which reaches
        // countDoubleLevel through the enterAgain observer.
        headView.setGrowDoubleVisible(true);
        viewModel.loadEnterAgain(roomId);
    }

    /** The head counts down the double experience time that the enter answer ends (expireDoubleLevel), past what it counts. */
    protected void countDoubleLevel(EntenModel enter) {
        // Counts only time not yet counted. With now at 1000 and doubleLevelEnd at 0, an expiry of
        // 1600 adds 600 and the end becomes 1600. A second answer at now 1100 with expiry 2200
        // starts from 1600, adds 600 more and moves the end to 2200. Because of the max, the end
        // never moves back.
        long from = Math.max(doubleLevelEnd, System.currentTimeMillis() / 1000);
        headView.addDoubleLevelTime(enter.getExpireDoubleLevel() - from);
        doubleLevelEnd = Math.max(from, enter.getExpireDoubleLevel());
    }

    @Override
    public void onGiftAnimation(GiftAnimationModel giftAnimationModel) {
        // The whole reward list is refreshed after each gift, not just the new row.
        pendingGifts.add(giftAnimationModel);
        animationFactory.addGift(giftAnimationModel);
        // The big player passes over a gift with no video or SVGA of its own.
        bigAnimationFactory.addGift(giftAnimationModel, BaseLiveRoomActivity.hostName);
        if (myRewardAdapter != null) {
            myRewardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowLocationNotice(String type, String title, String msg) {
        // Shown as one system line: the title and the message joined by a space.
        showSystemLine(title + " " + msg);
    }

    /** 278: a user of the room muted from a card ({uid, isNoSpeek, name}); the user named may not speak. */
    @Override
    public void onSystemMsgReceived(String msgs) {
        LogUtil.d("room system message " + msgs);
        try {
            org.json.JSONObject told = new org.json.JSONObject(msgs);
            // optString and optInt give an empty string and 0 for missing keys, so such a notice
            // mutes no one. Only a match on the current user's uid together with isNoSpeek 1
            // mutes.
            if (told.optString("uid").equals(UserInfoManager.INSTANCE.getUserInfo().getUid()) && told.optInt("isNoSpeek") == 1) {
                onNoSpeekTip(getString(R.string.tips_chat_message_nospeek));
            }
        } catch (org.json.JSONException e) {
            LogUtil.w("room system message unread " + msgs);
        }
    }

    @Override
    public void onPhoneMuteFailed(String faildentity, boolean isClose) {
        LogUtil.w("room phone mute failed " + faildentity);
    }

    @Override
    public void onPhoneMuteError(String faildentity, boolean isClose) {
        LogUtil.w("room phone mute error " + faildentity);
    }

    @Override
    public void onTsTicket(TsBean.TsTicketBean ticketBean) {
    }

    @Override
    public void onTsReward(TsRewardBean rewardBean) {
    }

    @Override
    public void onGuardWeekUpdated(GuardWeek guardWeek) {
    }

    @Override
    public void onGrabSocketChanged(boolean isOpen) {
    }

    @Override
    public void onWhisperSent(String content, String uid, String nickName, String extra) {
    }

    @Override
    public void onWapLoggedIn() {
    }

    /** 267: the user named was put out of the room by a room admin. */
    @Override
    public void onAdminChanged() {
        // Handled exactly as a kick: toast, leave and blocked flag.
        onKicked();
    }

    @Override
    public void onRoomNotice() {
    }

    @Override
    public void onPkProcess(PkProcessBean pkProcessBean) {
    }

    @Override
    public void onReplaceKingRank(ReplaceKingRank replaceKingRank) {
    }

    /** The PK's scores after a gift. */
    @Override
    public void onPkProcessUpdated(PkProcessNewBean pkProcessNewBean) {
        if (pkView != null) {
            // The send and receive scores go straight to the view; with no view the update is
            // dropped.
            pkView.updateScores(pkProcessNewBean.getSend(), pkProcessNewBean.getReceive());
        }
    }

    @Override
    public void onPkProcessNew(PkProcessNewBean pkProcessNewBean) {
        // The new progress notice takes the same path as a score update.
        onPkProcessUpdated(pkProcessNewBean);
    }

    /** The gift time is over: the result and the punishment's time. */
    @Override
    public void onPkProcessEnded(PkProcessNewBean pkProcessNewBean) {
        if (pkView != null) {
            // Hands the end-of-gifting notice to the view for the result and punishment time; with
            // no view it is dropped.
            pkView.onPunish(pkProcessNewBean);
        }
    }

    @Override
    public void onPkRefresh() {
    }

    /** The PK is over: its settlement shows, and the room plays its anchor alone again. */
    @Override
    public void onPkRankFinal(PkRankFinal pkRankFinal) {
        // The settlement dialog shows first. Then the view is released, and the activity, when it
        // is the room activity, returns to single-anchor play.
        onPkRankFinalSettled(pkRankFinal);
        if (pkView != null) {
            pkView.release();
        }
        if (getActivity() instanceof BaseLiveRoomActivity) {
            ((BaseLiveRoomActivity<?>) getActivity()).onPkStop();
        }
    }

    @Override
    public void onPkRankFinalSettled(PkRankFinal pkRankFinal) {
        // Calling this alone shows the settlement without releasing the PK view.
        PkSettlementDialogFrament.Companion.newInstance(pkRankFinal).show(getChildFragmentManager());
    }

    @Override
    public void onTalkStateChanged(boolean isOpen) {
    }

    /** A race published in the room: its button shows. */
    @Override
    public void onRaceStart(RaceStartBean raceStartBean) {
        // raceStartView must be bound in initView; the race result hides it again.
        raceStartView.setVisibility(View.VISIBLE);
    }

    /** The race ended: its button goes and its winner shows. */
    @Override
    public void onRaceResult(RaceResultBean raceResultBean) {
        raceStartView.setVisibility(View.GONE);
        com.galmeto.live.room.dialog.RaceResultDialog.Companion.newInstance(raceResultBean).show(getChildFragmentManager());
    }

    @Override
    public void onChristmasInfo(ChristmasInfoBean christmasInfoBean) {
    }

    @Override
    public void onRucksackGrab(PackbackPropModel.RucksackGrabBeen rucksackGrabBeen) {
    }

    /** The share dialog's "more" hooks: a share started, stopped, or done. */
    protected class ThirdShareMoreListener implements com.galmeto.live.room.dialog.ThirdShareDialog.onMoreListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onShareSuccess() {
        }

        @Override
        public void onDismiss() {
        }
    }
}
