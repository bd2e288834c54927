/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), a live-stream player, pusher and renderer with
 * native code that is not served. Nothing is decoded, captured or rendered here.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A player with no decoder: startPlay reports PLAY_EVT_PLAY_BEGIN to the listener set at that
 * moment, posted to the main thread as a real stream's first frame would be; stopPlay stops it
 * and reports nothing. A stop before the begin is delivered cancels it.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = TXLiveConstants.PLAY_TYPE_LIVE_FLV;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private String url;
    private boolean playing;
    private boolean paused;
    private boolean mute;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;
    // Bumped by every start and stop, so a begin posted for an earlier start is dropped.
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public TXLivePlayConfig getConfig() {
        return config;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = true;
        paused = false;
        final int started = ++session;
        mainHandler.post(() -> {
            ITXLivePlayListener l = listener;
            if (started == session && playing && l != null) {
                l.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        paused = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }
}
