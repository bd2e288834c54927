/*
 * Shows the host's video in a friend room by playing a stream URL through the BaseActiveRoomView
 * player, with an avatar shown until playback begins. startPlay stores the bean and starts playing
 * only when no player is running, attaching a LiverPlayListener that forwards begin and end events
 * to the view. On a network disconnect, the listener asks UserReposity.enterlive whether the room
 * still has a host. It then either restarts playback or stops and posts a "livePlayEnd"
 * MessageEvent on EventBus. A click on the name reports the host's uid through Callback.
 */
package com.galmeto.live.room.view.friendRoom;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.view.BaseActiveRoomView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import org.greenrobot.eventbus.EventBus;

public class LiverFriendView extends BaseActiveRoomView implements View.OnClickListener {
    Context context;
    TextView nameView;
    ImageView avatarView;

    public interface Callback {
        void onUserClick(String uid);
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public LiverFriendView(Context context) {
        super(context);
        initView(context);
    }

    public LiverFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiverFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    FriendPlayUrlBean playUrlBean;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.liver_room_view, this);
        avatarView = findViewById(R.id.ivAvatar);
        nameView = findViewById(R.id.tvName);
        container = findViewById(R.id.flVideoRoot);
        nameView.setOnClickListener(this);


    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onPlayBegin() {
        // Nothing in this class sets playing back to false, so once playback has begun, showAvatar
        // no longer shows the avatar.
        playing = true;
        avatarView.setVisibility(GONE);
        container.setVisibility(VISIBLE);
    }

    @Override
    protected void onPlayNetDisconnect() {

    }

    @Override
    protected void onPlayEnd() {

    }

    @Override
    protected void onPushError(String msg) {

    }

    @Override
    protected void onPushBegin() {

    }

    @Override
    protected void release() {
        super.release();
    }

    boolean playing = false;

    /**
     * Does nothing once playback has begun. It uses default_square_middle as the placeholder.
     */
    public void showAvatar(String avatar) {
        if (avatarView != null && !playing) {
            avatarView.setVisibility(VISIBLE);
            ImageLoader.with(context).e(avatar).placeholder(R.drawable.default_square_middle)
                    .c(R.drawable.default_square_middle)
                    .into(avatarView);
        }
    }

    /**
     * playUrlBean is always replaced, but playback only starts when there is no player or the
     * player is not playing. The container stays invisible until onPlayBegin shows it.
     */
    public void startPlay(FriendPlayUrlBean urlBean) {
        playUrlBean = urlBean;
        if (player == null || !player.isPlaying()) {
            super.startPlay(urlBean.getUrl(), new LiverPlayListener());
            container.setVisibility(INVISIBLE);
            nameView.setText(urlBean.getNickname());
        }
    }

    /**
     * An inner class, so it can call the view's onPlayBegin, onPlayEnd, restartPlay and stopPlayer
     * directly.
     */
    public class LiverPlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int event, Bundle bundle) {
            // Loading events and reconnect warnings are only logged; any event not listed here is
            // ignored.
            switch (event) {
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN");
                    onPlayBegin();
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END");
                    onPlayEnd();
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                    LogUtil.d("--播放视频状态  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING" + Thread.currentThread().getId());
                    break;
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT");
                    // roomId is parsed as an int, so a room id that is not numeric throws
                    // NumberFormatException inside the listener.
                    ReposityManager.getInstance().getReposity(UserReposity.class).enterlive(Integer.parseInt(BaseLiveRoomActivity.roomId)).subscribe(
                            user -> {
                                // Whether the returned user has a host decides the outcome: with a
                                // host, playback restarts; without one, the view stops and posts
                                // the end event.
                                if (user != null && user.getHost() != null) {
                                    restartPlay();
                                } else {
                                    stopPlayer();
                                    EventBus.getDefault().post(new MessageEvent("livePlayEnd"));
                                }
                            }, e -> {
                                // An error whose message starts with "Unable to resolve host"
                                // leaves the player as it is. Any other error, or one with no
                                // message, ends playback as a missing host would.
                                if (e.getMessage() == null || !e.getMessage().startsWith("Unable to resolve host")) {
                                    stopPlayer();
                                    EventBus.getDefault().post(new MessageEvent("livePlayEnd"));
                                }
                            });
                    break;
                case TXLiveConstants.PLAY_WARNING_RECONNECT:
                    LogUtil.w("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }


    @Override
    public void onClick(View v) {
        // Nothing is reported until startPlay has supplied a bean.
        if (v == nameView) {
            if (callback != null && playUrlBean != null) {
                callback.onUserClick(playUrlBean.getUid());
            }
        }
    }
}
