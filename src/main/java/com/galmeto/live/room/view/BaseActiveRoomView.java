package com.galmeto.live.room.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import android.opengl.GLSurfaceView;

import com.galmeto.base.env.EnvironmentConfig;
import com.quararen.beautify.BaseRender;
import com.quararen.beautify.BeautifyManager;
import com.quararen.beautify.BeautyRenderFactory;
import com.quararen.beautify.STRender;
import com.quararen.beautyui.page.BeautyPanelDialog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One seat of a multi-guest room (party or friend room): it plays a guest's stream into its
 * container, or pushes the local user's stream, and reports play and push events to the subclass.
 */
public abstract class BaseActiveRoomView extends FrameLayout {
    /** The seat's video area; the subclass finds it in its layout (flVideoRoot). */
    protected FrameLayout container;
    /** LiteAV's push event "push began". */
    private static final int PUSH_EVT_PUSH_BEGIN = 1002;
    protected TXLivePlayer player;
    protected TXLivePusher pusher;
    protected String playUrl;
    /** Server clock minus local clock, in milliseconds. */
    protected long serverTimeOffset;
    protected BaseRender beautyRender;
    private TXCloudVideoView videoView;
    private int pushType;
    private String pushUrl;

    public BaseActiveRoomView(Context context) {
        super(context);
    }

    public BaseActiveRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActiveRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void onPrepare();

    protected abstract void onPlayBegin();

    protected abstract void onPlayEnd();

    protected abstract void onPlayNetDisconnect();

    protected abstract void onPushBegin();

    protected abstract void onPushError(String message);

    private TXCloudVideoView videoView() {
        if (videoView == null) {
            videoView = new TXCloudVideoView(getContext());
            if (container != null) {
                container.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        return videoView;
    }

    /** Plays url in the container; listener, when given, takes the place of the default events. */
    protected void startPlay(String url, ITXLivePlayListener listener) {
        if (player != null) {
            player.stopPlay(true);
        }
        playUrl = url;
        onPrepare();
        player = new TXLivePlayer(getContext());
        player.setConfig(new TXLivePlayConfig());
        player.setPlayerView(videoView());
        player.setPlayListener(listener != null ? listener : new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    onPlayBegin();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    onPlayEnd();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    onPlayNetDisconnect();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    protected void restartPlay() {
        if (playUrl != null) {
            startPlay(playUrl, null);
        }
    }

    protected void stopPlayer() {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
            player = null;
        }
        playUrl = null;
    }

    /** Pushes the local stream to url; type tells the seat kind, cameraOff sends audio only. */
    protected void startPushing(String url, int type, boolean cameraOff) {
        releasePush();
        pushType = type;
        pushUrl = url;
        pusher = new TXLivePusher(getContext());
        TXLivePushConfig config = new TXLivePushConfig();
        config.enablePureAudioPush(cameraOff);
        pusher.setConfig(config);
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle bundle) {
                if (event == PUSH_EVT_PUSH_BEGIN) {
                    onPushBegin();
                } else if (event < 0) {
                    onPushError(bundle == null ? "推流失败" : bundle.getString("EVT_MSG", "推流失败"));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        if (!cameraOff) {
            pusher.startCameraPreview(videoView());
        }
        pusher.startPusher(url);
        if (!cameraOff && beautyRender == null && EnvironmentConfig.IS_BEAUTY_INIT) {
            // The beauty render of the pushed camera; STRender builds its display in prepareRender.
            beautyRender = BeautyRenderFactory.INSTANCE.createRender(getContext(), new GLSurfaceView(getContext()), BeautyPanelDialog.Panels.INSTANCE);
            beautyRender.prepareRender();
            BeautifyManager.INSTANCE.bindCameraDisplay(((STRender) beautyRender).getDisplay());
        }
    }

    /** The room is shown again: the seat's stream plays on. */
    public void startViews() {
        if (player != null) {
            player.resume();
        }
    }

    /** The room is hidden: the seat's stream pauses. */
    public void stopViews() {
        if (player != null) {
            player.pause();
        }
    }

    /** The seat's stream pauses (the room goes to the background). */
    public void pause() {
        stopViews();
    }

    /** The seat plays its last stream again. */
    public void reload() {
        restartPlay();
    }

    /** The seat stops playing and pushing. */
    public void stop() {
        stopPlayer();
        releasePush();
    }

    /** The seat's user left it: nothing is played or pushed for them any more. */
    public void onUserRemoved() {
        stop();
    }

    /** The local user's microphone on this seat: on when open. */
    public void enableLocalMic(boolean open) {
        setMute(open);
    }

    /** The local user's camera on this seat: closed sends audio only. */
    public void switchLocalCamera(boolean closed) {
        if (pushUrl != null) {
            startPushing(pushUrl, pushType, closed);
        }
    }

    /** Hides the seat's video while its camera is closed. */
    public void setCameraClosed(boolean close) {
        if (videoView != null) {
            videoView.setVisibility(close ? INVISIBLE : VISIBLE);
        }
    }

    /** The seat's microphone: on when enabled. */
    public void setMicEnabled(boolean enabled) {
        setMute(enabled);
    }

    /** The seat's own voice: on when voiceOn. */
    protected void setMute(boolean voiceOn) {
        if (pusher != null) {
            pusher.setMicVolume(voiceOn ? 1f : 0f);
        }
    }

    protected BaseRender getBeautyRender() {
        return beautyRender;
    }

    protected void releasePush() {
        if (pusher != null) {
            pusher.setPushListener(null);
            pusher.stopCameraPreview(true);
            pusher.stopPusher();
            pusher = null;
        }
    }

    protected void release() {
        stopPlayer();
        releasePush();
        if (beautyRender != null) {
            beautyRender.release();
            beautyRender = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /** No path of the app's server tells its clock, so the local clock stands for it. */
    protected void syncServerTime() {
        serverTimeOffset = 0;
    }
}
