/*
 * Drives a live room screen: one player for the room's main stream, and a link-mic session made of
 * an audio-only pusher, a link-mic player and a map of guest players keyed by user id. A UI calls
 * startMainPlay and playMainStream to watch, and initLinkMic before startPush or startLinkMicPlay
 * can do anything. The linkMicing flag is shared state across the whole class. It is set by
 * onLinkMicResponse and updateLinkMicPlayers and cleared only by stopLinkMic. It gates pause,
 * resume and teardown. Listener inner classes react to player and pusher events by replaying the
 * stream, updating the view or leaving the link-mic session.
 */
package com.galmeto.live.room.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.LinkMicInfoBean;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.widget.SocketIOUtils;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.im.TCLinkMicMgr;
import com.galmeto.live.R;
import com.galmeto.live.room.listener.NewChatRoomView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registered as the link-mic listener on the shared manager singleton, so link-mic callbacks
 * arrive here until release detaches it.
 */
public class RoomActivityPresenter implements TCLinkMicMgr.TCLinkMicListener {
    private TXLivePlayer mainPlayer;
    private TXLivePlayer linkMicPlayer;
    private TXLivePusher pusher;

    /**
     * Last non-empty URL given to playMainStream; reused to restart the main stream after link-mic
     * ends or after a network disconnect.
     */
    private String playUrl;

    /**
     * True while this user takes part in link-mic. Set by onLinkMicResponse (ack 1) or
     * updateLinkMicPlayers, and cleared only in stopLinkMic.
     */
    private boolean linkMicing = false;
    TXLivePushConfig pushConfig;
    private NewChatRoomView chatView;
    private TCLinkMicMgr linkMicMgr;
    BaseActivity activity;
    String roomId;
    private TCChatRoomMgr chatRoomMgr;

    /**
     * Kept equal to roomId by the constructor and setRoomId; link-mic callbacks whose tag differs
     * from it are ignored.
     */
    String linkMicRoomId;//连麦房间id
    /**
     * Snapshot taken at construction; its uid is used for the cancel, start and quit link-mic
     * calls.
     */
    public UserInfo userInfo;
    MainPlayListener mainPlayListener;
    LinkMicPlayListener linkMicPlayListener;
    /**
     * Guest players keyed by user uid. Entries are created, removed and started in
     * updateLinkMicPlayers and all dropped in stopGuestPlayers.
     */
    Map<String, TXLivePlayer> linkMicPlayers = new HashMap<>();

    public RoomActivityPresenter(BaseActivity activity, NewChatRoomView view, TCChatRoomMgr chatRoomMgr, String roomId) {
        this.chatView = view;
        this.activity = activity;
        this.roomId = roomId;
        this.linkMicRoomId = roomId;
        // Read once here; later uid checks in updateLinkMicPlayers re-read the manager instead of
        // this field.
        userInfo = UserInfoManager.INSTANCE.getUserInfo();

        this.linkMicMgr = TCLinkMicMgr.getInstance();
        linkMicMgr.setLinkMicListener(this);
        this.chatRoomMgr = chatRoomMgr;

        mainPlayListener = new MainPlayListener();
        linkMicPlayListener = new LinkMicPlayListener();
    }

    /**
     * 停止连麦
     */
    @SuppressLint("CheckResult")
    private void stopLinkMic() {
        // Clearing the flag first makes repeated calls, such as from a push error followed by a
        // refresh, return here and not cancel twice.
        if (!linkMicing) return;
        linkMicing = false;
        // The cancel request runs asynchronously and both its success and error paths do the same
        // view update and message, so the local teardown below does not wait for the server.
        ReposityManager.getInstance().getReposity(RoomReposity.class).linkMixCancel(roomId, userInfo.getUid()).subscribe(baseMode -> {
            chatView.onDestroyView();

            new MessageSender().sendMessage(TCChatRoomMgr.getInstance().getConversation2(), 100012, "");

        }, throwable -> {
                    chatView.onDestroyView();

                    new MessageSender().sendMessage(TCChatRoomMgr.getInstance().getConversation2(), 100012, "");
                }
        );
        // Local teardown order: stop guests and the link-mic player, stop pushing, then restart
        // the main stream from the saved playUrl.
        chatView.onStart2();
        stopGuestPlayers();
        stopLinkMicPlayer();//拉流关闭
        stopPusher();//推流关闭
        playMainStream(playUrl);
    }

    public void release() {
        // The main player is stopped but kept, unlike the pusher, which is nulled so startPush and
        // the pause and resume checks see it as gone.
        if (null != mainPlayer) {
            mainPlayer.stopPlay(true);
        }
        if (pusher != null) {
            pusher.stopPusher();
            pusher.setPushListener(null);
            pusher = null;
        }

        if (linkMicPlayer != null) {
            linkMicPlayer.setPlayListener(null);
            linkMicPlayer.stopPlay(true);
        }
        stopGuestPlayers();
        // Detaching from the singleton manager stops further link-mic callbacks from reaching this
        // presenter.
        if (null != linkMicMgr) {
            linkMicMgr.setLinkMicListener((TCLinkMicMgr.TCLinkMicListener) null);
        }

    }

    public void pause() {
        if (null != mainPlayer) {
            mainPlayer.pause();
        }
        // The link-mic player and pusher are only touched during a session, while the main player
        // is paused in every case.
        if (linkMicPlayer != null && linkMicing) {
            linkMicPlayer.pause();
        }
        if (pusher != null && linkMicing) {
            pusher.pausePusher();
        }

    }

    public void resume() {
        // The main player is resumed only outside link-mic, so a session in progress does not get
        // the main stream restarted over it.
        if (null != mainPlayer && !linkMicing) {
            mainPlayer.resume();
        }
        if (linkMicPlayer != null && linkMicing) {
            linkMicPlayer.resume();
        }
        if (pusher != null && linkMicing) {
            pusher.resumePusher();
        }
    }

    /**
     * 申请连麦
     */
    public void startLinkMic() {
        if (linkMicing) {
            LogUtil.w("当前正在连麦中");
            ToastUtil.show(activity, "当前正在连麦中");
            return;
        }
        // The launch request's result and error are both ignored, and the link-mic request below
        // is sent without waiting for it. linkMicing becomes true later in onLinkMicResponse or
        // updateLinkMicPlayers.
        ReposityManager.getInstance().getReposity(RoomReposity.class).userlmlaunch(UserInfoManager.INSTANCE.getUserInfo().getUid(), roomId).subscribe(result -> { }, error -> { });
        linkMicMgr.requestLinkMic(linkMicRoomId);
    }

    public void stopLinkMicIfActive() {
        if (!linkMicing) return;
        stopLinkMic();
    }

    /**
     * 离开连麦
     */
    public void leaveLinkMic() {
        if (!linkMicing) return;
        stopLinkMic();
        // Quitting is announced after stopLinkMic, which has already cleared linkMicing.
        linkMicMgr.quitLinkMic(linkMicRoomId, userInfo.getUid() + "");
    }

    /**
     * 停止连麦拉流
     */
    public void stopLinkMicPlayer() {
        if (linkMicPlayer != null) {
            // The field is read when the runnable runs on the UI thread. The player is stopped but
            // not nulled, so startLinkMicPlay can restart it later.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            linkMicPlayer.stopPlay(true);
                            linkMicPlayer.setPlayListener(null);
                            chatView.onRefresh();
                        }
                    });
        }
    }

    /**
     * 停止连麦推流
     */
    public void stopPusher() {
        if (pusher != null) {
            pusher.stopPusher();
        }
    }

    private void stopGuestPlayers() {
        // Each player's listener is detached before stopping so no late events reach the view; the
        // map is then emptied in one step.
        for (TXLivePlayer player : linkMicPlayers.values()) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
        linkMicPlayers.clear();
    }


    /**
     * 播放主流
     */
    public void startMainPlay(TXCloudVideoView txCloudVideoView) {
        // Any earlier player is stopped, with the last frame cleared, before being replaced.
        // Playback itself only starts in playMainStream.
        if (null != mainPlayer) {
            mainPlayer.stopPlay(true);
        }
        mainPlayer = new TXLivePlayer(activity);
        mainPlayer.setPlayerView(txCloudVideoView);
        mainPlayer.setRenderRotation(0);
        mainPlayer.setRenderMode(0);
        mainPlayer.setPlayListener(mainPlayListener);

        // Cache time auto-adjusts between 1 and 5 seconds.
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        //自动调整 cache 大小
        mPlayConfig.setAutoAdjustCacheTime(true);
        //最小自动调整
        mPlayConfig.setMinAutoAdjustCacheTime((float) 1);
        //最大自动调整
        mPlayConfig.setMaxAutoAdjustCacheTime((float) 5);
        mainPlayer.setConfig(mPlayConfig);
    }

    public void sendChatMessage(String text) {
        chatRoomMgr.joinGroupAfterLogin(text);
    }

    public boolean isLinkMicing() {
        return linkMicing;
    }


    /**
     * Builds a guest player with echo cancellation, software decoding and a cache fixed at 1
     * second (minimum equals maximum). No view or listener is set here.
     */
    public TXLivePlayer createLinkMicPlayer() {
        TXLivePlayer mLivePlayBigID = new TXLivePlayer(activity);
        TXLivePlayConfig playConfig = new TXLivePlayConfig();

        //自动调整 cache 大小
        playConfig.setAutoAdjustCacheTime(true);
        //最小自动调整
        playConfig.setMinAutoAdjustCacheTime((float) 1);
        //最大自动调整
        playConfig.setMaxAutoAdjustCacheTime((float) 1);

        playConfig.enableAEC(true);
        mLivePlayBigID.setConfig(playConfig);
        mLivePlayBigID.enableHardwareDecode(false);
        return mLivePlayBigID;
    }

    /**
     * Must run before startPush and startLinkMicPlay, which both do nothing while pusher or
     * linkMicPlayer is null. Each call builds a new pusher and player, replacing earlier ones
     * without stopping them.
     */
    public void initLinkMic() {
        pusher = new TXLivePusher(activity);
        pushConfig = new TXLivePushConfig();
        //启用回音消除
        pushConfig.enableAEC(true);
        // Audio-only push at 48000 Hz with echo cancellation and auto bitrate.
        pushConfig.setAudioSampleRate(48000);
        pushConfig.enablePureAudioPush(true);
        pushConfig.setAutoAdjustBitrate(true);
        //推流
        pusher.setPushListener(new LinkMicPushListener());
        pusher.setConfig(pushConfig);
        pusher.setMicVolume(2);

        //连麦播放
        linkMicPlayer = new TXLivePlayer(activity);

        TXLivePlayConfig playConfig = new TXLivePlayConfig();

        //自动调整 cache 大小
        playConfig.setAutoAdjustCacheTime(true);
        //最小自动调整
        playConfig.setMinAutoAdjustCacheTime((float) 1);
        //最大自动调整
        playConfig.setMaxAutoAdjustCacheTime((float) 1);

        playConfig.enableAEC(true);
        linkMicPlayer.setConfig(playConfig);
        // The listener is attached before any startPlay, so no events are missed.
        linkMicPlayer.setPlayListener(linkMicPlayListener);//先设置播放器 listener
        linkMicPlayer.enableHardwareDecode(false);
        LogUtil.d("----initLinkMic--success->"+linkMicPlayer);
    }

    //退出直播
    public void exitRoom() {
        // The link-mic session is ended before the room is left and the activity finished.
        // leaveLinkMic only does work if a link-mic session is active.
        leaveLinkMic();
        leaveRoom2(true);
    }

    /**
     * Both ids are updated together so link-mic tags keep matching the room.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        this.linkMicRoomId = roomId;
    }

    public class MainPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            // On the disconnect event the room is re-entered to learn whether a host is still
            // present. If one is, the main stream is replayed from playUrl with its last frame
            // kept. If not, the view is paused.
            if (event == -2301) {
                //失败
                //收不到对方推流状态，出现异常
                LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT");
                // roomId must parse as an int here, or parseInt throws inside the event callback.
                ReposityManager.getInstance().getReposity(UserReposity.class).enterlive(Integer.parseInt(roomId)).subscribe(roomInfoModel -> {
                    if (null != roomInfoModel && null != roomInfoModel.getHost()) {
                        //重新拉主流
                        stopMainPlay(false);
                        playMainStream(playUrl);
                    } else {
                        chatView.onPause2();
                    }
                }, throwable -> {
                    // Failures whose message starts with "Unable to resolve host" leave the view
                    // as is. Any other failure, including one with a null message, pauses it.
                    if (throwable.getMessage() == null || !throwable.getMessage().startsWith("Unable to resolve host")) {
                        chatView.onPause2();
                    }
                });
            } else if (event == 2004) {
                //成功
                LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                chatView.showEmptyView();
            } else if (event == 2007) {
                //加载
                LogUtil.d("--播放视频状态  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING" + Thread.currentThread().getId());
            } else if (event == 2006) {
                //播放完毕
                chatView.onPause2();
                LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END");
            } else if (event == 2103) {
                //播放失败网络连接异常，重连
                LogUtil.w("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
            } else if (event == 2009) {
                // The event's two int params are passed on to updateCount as width and height.
                int width = param.getInt("EVT_PARAM1");
                int hight = param.getInt("EVT_PARAM2");
                LogUtil.d("分辨率变化 width "+width+"---height "+hight);
                chatView.updateCount(width, hight);
            }
        }

        @Override
        public void onNetStatus(Bundle param) {
        }
    }

    /**
     * Steps run in order: leave the socket room, clear the message list, send a leave message,
     * stop the main stream clearing its last frame, quit the group, then drop the conversation.
     * finish does not end this method, so the conversation cleanup after it still runs.
     */
    public void leaveRoom2(boolean isExit) {//退出直播间
        SocketIOUtils.getInstance().leaveRoom(roomId, UserInfoManager.INSTANCE.getUserId() + "", linkMicRoomId);
        chatView.clearList();
        new MessageSender().sendMessage(chatRoomMgr.getConversation2(), 262, userInfo, "离开了", null);
        stopMainPlay(true);
        chatRoomMgr.quitGroup2(roomId);
        if (isExit) {
            activity.finish();
        }
        chatRoomMgr.deleteConversation2(roomId);
        chatRoomMgr.clearConversation();
    }

    public void startPush(String pushUrl) {
        if (pusher != null) {
            // A result of -5 is only logged. The loading view is shown for any result once a
            // pusher exists.
            int startRtmpPushRes = pusher.startPusher(pushUrl);
            if (startRtmpPushRes == -5) {
                LogUtil.w("startRTMPPush: license 校验失败");
            }
            chatView.showLoading();
        }
    }

    /**
     * Reconciles guest players with the latest list. Example: cached {A, B} and list [B, C, self]
     * gives A stopped and removed, a new player for C, none for self, then B and C start with
     * their listed URLs.
     */
    public void updateLinkMicPlayers(List<LinkMicInfoBean> linkinfos) {
        // Receiving a member list counts as being in a session, even if onLinkMicResponse never
        // set the flag.
        linkMicing = true;
        /**
         * 先遍历缓存的map对比是否有结束直播的
         */
        Iterator<Map.Entry<String, TXLivePlayer>> iterator = linkMicPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            boolean exit = false;
            //取缓存的连麦信息
            Map.Entry<String, TXLivePlayer> e = iterator.next();
            String key = e.getKey();
            //遍历取最新的连麦信息
            for (LinkMicInfoBean linkInfo : linkinfos) {
                if (key.equals(linkInfo.getUid())) {
                    exit = true;
                    break;
                }
            }

            // Players whose uid is no longer listed are stopped and removed through the iterator,
            // which is what allows removal mid-loop.
            if (!exit) {//因为最新的没有这个了，所以停止拉流
                e.getValue().setPlayListener(null);
                e.getValue().stopPlay(true);

                iterator.remove();
            }
        }

        //遍历查找是否要新增播放器
        for (LinkMicInfoBean linkInfo : linkinfos) {
            Iterator<Map.Entry<String, TXLivePlayer>> iterator1 = linkMicPlayers.entrySet().iterator();
            boolean removed = false;
            while (iterator1.hasNext()) {
                String key = iterator1.next().getKey();
                if (linkInfo.getUid().equals(key)) {
                    removed = true;
                    LogUtil.d("linkmic --- 缓存中新增一个播放器--》 " + linkInfo.getNickname());
                    break;
                }
            }
            //没有缓存，且不是自己则新增
            if (!removed && !UserInfoManager.INSTANCE.getUserInfo().getUid().equals(linkInfo.getUid())) {
                linkMicPlayers.put(linkInfo.getUid(), createLinkMicPlayer());
            }
        }

        //开始播放,对齐缓存和最新数据包
        Iterator<Map.Entry<String, TXLivePlayer>> iterator2 = linkMicPlayers.entrySet().iterator();
        while (iterator2.hasNext()) {
            Map.Entry<String, TXLivePlayer> e = iterator2.next();
            String key = e.getKey();
            // An empty URL means no listed entry matched, or it matched the current user, so that
            // player is not started.
            String streamUrl = "";

            //取得最新的播放地址
            for (LinkMicInfoBean linkInfo : linkinfos) {
                if (linkInfo.getUid().equals(key)) {
                    if (!UserInfoManager.INSTANCE.getUserInfo().getUid().equals(linkInfo.getUid())) {
                        streamUrl = linkInfo.getSteamurl();
                        LogUtil.d("linkmic --- 开始连麦播放--》 " + linkInfo.getNickname());
                    }
                    break;
                }
            }

            //对齐后开始播放
            if (!TextUtils.isEmpty(streamUrl)) {
                // Cached players that were already playing are started again with the latest URL.
                e.getValue().startPlay(streamUrl, 5);
            }
        }

        LogUtil.d("linkmic --- 开始连麦播放，连麦人数--》 " + linkMicPlayers.size());
    }

    /**
     * An empty URL is ignored and leaves the saved playUrl unchanged. startMainPlay must have run
     * first, since mainPlayer is used here without a null check.
     */
    public void playMainStream(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            this.playUrl = playUrl;
            // The listener is reattached because stopMainPlay detaches it.
            mainPlayer.setPlayListener(mainPlayListener);
            mainPlayer.startPlay(playUrl, 1);
        }
    }

    public void stopMainPlay(boolean isNeedCleanLastFrame) {
        if (null != mainPlayer) {
            // Posted to the UI thread. Detaching the listener first keeps events caused by the
            // stop out of MainPlayListener.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            mainPlayer.setPlayListener(null);
                            mainPlayer.stopPlay(isNeedCleanLastFrame);
                        }
                    });
        }
    }

    public void startLinkMicPlay(String steamurl, TXCloudVideoView view) {
        // Does nothing until initLinkMic has created the player and a session is active.
        if (linkMicPlayer != null && linkMicing) {
            linkMicPlayer.setPlayerView(view);
            linkMicPlayer.setPlayListener(linkMicPlayListener);//先设置播放器 listener
            linkMicPlayer.startPlay(steamurl, 5);
        }
    }

    /**
     * 连麦拉流
     */
    public class LinkMicPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            // Only the play-end event is handled; it pauses the view.
            if (event == 2006) {
                //播放完毕
                chatView.onPause2();
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    class LinkMicPushListener implements ITXLivePushListener {
        //推流回调
        @Override
        public void onPushEvent(int i, Bundle bundle) {
            // On push begin, waits 1000 ms, then reports the link-mic start. Only on success does
            // it notify the manager of the join, send the message and update the view.
            if (i == 1002) {
                LogUtil.d("--------->" + "TXLiveConstants.PUSH_EVT_PUSH_BEGIN");

                MainThreadHelper.postDelayed(
                        new Runnable() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void run() {
                                ReposityManager.getInstance().getReposity(RoomReposity.class).linkMixStart(userInfo.getUid(), roomId).subscribe(baseMode -> {
                                    linkMicMgr.notifyLinkMicJoin(linkMicRoomId, "" + UserInfoManager.INSTANCE.getUserId());
                                    new MessageSender().sendMessage(TCChatRoomMgr.getInstance().getConversation2(), 100012, "");
                                    chatView.onDestroyView();
                                });


                            }
                        },
                        1000);
            } else if (i == -1307) {
                // On the disconnect error and the two other errors below, a notice is shown and
                // leaveLinkMic tears the session down and announces the quit.
                LogUtil.d("--------->" + "TXLiveConstants.PUSH_ERR_NET_DISCONNECT");
                chatView.showNotice(activity.getString(R.string.toast_linkend_stream_stop));
                leaveLinkMic();
            } else if (i == -1301) {
                chatView.showNotice(activity.getString(R.string.toast_permission_camera));
                leaveLinkMic();
            } else if (i == -1302) {
                chatView.showNotice(activity.getString(R.string.toast_permission_mac));
                leaveLinkMic();
            } else if (i == 1103) {
                LogUtil.d("当前机型不支持视频硬编码", new Object[0]);

            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }


    @Override
    public void onLinkMicResponse(String tag, int ack, String linkMicArgs) {
        LogUtil.d("---------收到连麦响应-->" + ack);
        // Responses tagged for another room are dropped.
        if (!tag.equals(linkMicRoomId)) return;

        if (ack == 1) {//开始连麦
            // Ack 1 with empty args changes nothing, and linkMicing stays false.
            if (TextUtils.isEmpty(linkMicArgs)) return;
            linkMicing = true;
            chatView.hideEmptyView();
        } else if (ack == 2) {//显示连麦主播错误信息
            chatView.showError(linkMicArgs);

        }
    }

    @Override
    public void onLinkMicRefresh() {
        // A refresh from the manager ends any active session locally without sending a quit.
        stopLinkMicIfActive();
    }

    @Override
    public void onLinkMicAccepted(String tag) {

    }

    //连麦内的参与者新增回调
    @Override
    public void onLinkMicPeerUpdate(String tag, String param) {

    }

    //主播离开连麦回调
    @Override
    public void onLinkMicPeerLeft(String tag, String key) {

    }

}
