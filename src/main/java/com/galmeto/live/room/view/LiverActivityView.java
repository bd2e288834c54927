/*
 * Shows one performer's live stream in a room, with an avatar placeholder and a clickable name.
 * startPlay stores the stream info. When nothing is playing, it starts the inherited player with a
 * LiverPlayListener and hides the video container. The listener's begin event calls onPlayBegin,
 * which swaps the avatar for the video. A network disconnect asks the user repository whether the
 * room still has a host, then either restarts play or stops it and posts a livePlayEnd event on
 * the event bus.
 */
package com.galmeto.live.room.view;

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
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import org.greenrobot.eventbus.EventBus;

public class LiverActivityView extends BaseActiveRoomView implements View.OnClickListener {
    ImageView avatarView;
    TextView nameText;

    /**
     * Maps player events to this view: begin and end go to onPlayBegin and onPlayEnd, a disconnect
     * starts the room check, and reconnect and loading events are only logged. Any other event
     * code is ignored.
     */
    public class LiverPlayListener implements ITXLivePlayListener {

        @Override
        public void onPlayEvent(int i, final Bundle bundle) {
            switch (i){
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT: {
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_ERR_NET_DISCONNECT",new Object[0]);
                    // Re-enters the room to learn whether it is still live.
                    // BaseLiveRoomActivity.roomId must be a decimal integer string, or parseInt
                    // throws before any request is made.
                    ReposityManager.getInstance().getReposity(UserReposity.class).enterlive(Integer.parseInt(BaseLiveRoomActivity.roomId))
                            .subscribe(liveModel -> {
                                // No room data or no host means the broadcast is over, so the
                                // player stops and listeners hear of it through the event bus.
                                // Otherwise the same stream is restarted.
                                if (liveModel == null || liveModel.getHost() == null){
                                    stopPlayer();
                                    EventBus.getDefault().post(new MessageEvent("livePlayEnd"));
                                }else {
                                    restartPlay();
                                }
                            }, (Throwable throwable) -> {
                                // Errors whose message starts with the host-resolution text leave
                                // the player as it is. Any other error, or one with no message,
                                // ends playback the same way as a missing host.
                                if (throwable.getMessage() == null || !throwable.getMessage().startsWith("Unable to resolve host")){
                                    stopPlayer();
                                    EventBus.getDefault().post(new MessageEvent("livePlayEnd"));
                                }
                            });
                    break;
                }
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:{
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_BEGIN",new Object[0]);
                    onPlayBegin();
                    break;
                }
                case TXLiveConstants.PLAY_WARNING_RECONNECT:{
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_WARNING_RECONNECT");
                    break;
                }
                case TXLiveConstants.PLAY_EVT_PLAY_END:{
                    LogUtil.d("--播放视频状态->TXLiveConstants.PLAY_EVT_PLAY_END",new Object[0]);
                    onPlayEnd();
                    break;
                }
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:{
                    LogUtil.d("--播放视频状态"+"  MainPlayListener->TXLiveConstants.PLAY_EVT_PLAY_LOADING" +Thread.currentThread().getId(),new Object[0]);
                    break;
                }
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
        }
    }

    public interface Callback{
        void onUserClick(String uid);
    }

    Context context;

    Callback callback;
    /**
     * Last bean passed to startPlay; the name click reads its uid.
     */
    ActivityPlayUrlBean playUrlBean;

    public LiverActivityView(Context context) {
        super(context);
        initView(context);
    }

    public LiverActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiverActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.liver_room_view, this);
        avatarView = findViewById(R.id.ivAvatar);
        nameText = findViewById(R.id.tvName);
        container = findViewById(R.id.flVideoRoot);
        nameText.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The bean is stored even when a stream is already playing, so a later name click reports the
     * new uid while the old stream keeps running.
     */
    public void startPlay(ActivityPlayUrlBean playUrlBean){
        this.playUrlBean = playUrlBean;
        if (player == null || !player.isPlaying()){
            super.startPlay(playUrlBean.getUrl(), new LiverPlayListener());
            // The container stays invisible until the player reports PLAY_EVT_PLAY_BEGIN, so the
            // avatar stays in view meanwhile.
            container.setVisibility(INVISIBLE);
            nameText.setText(playUrlBean.getNickname());
        }
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * Set on the first play begin and never cleared in this class, so after that loadAvatar does
     * nothing.
     */
    boolean started = false;
    @Override
    protected void onPlayBegin() {
        started = true;
        avatarView.setVisibility(GONE);
        container.setVisibility(VISIBLE);
    }

    @Override
    protected void onPlayEnd() {

    }

    @Override
    protected void onPlayNetDisconnect() {

    }

    @Override
    protected void onPushBegin() {

    }

    @Override
    protected void onPushError(String errorMsg) {

    }

    @Override
    protected void release() {
        super.release();

    }

    @Override
    public void onClick(View v) {
        // Needs both a callback and a stored bean; a name click before startPlay is ignored.
        if (v == nameText && callback != null && playUrlBean != null){
            callback.onUserClick(playUrlBean.getUid());
        }
    }

    /**
     * Shows the avatar only while no stream has begun, and requests the image through ImageLoader
     * with the square default drawable as placeholder.
     */
    public void loadAvatar(String avatar){
        if (avatarView != null && !started){
            avatarView.setVisibility(VISIBLE);
            ImageLoader.with(context).e(avatar).
                    placeholder(R.drawable.default_square_middle)
                    .c(R.drawable.default_square_middle).into(avatarView);
        }
    }

}
