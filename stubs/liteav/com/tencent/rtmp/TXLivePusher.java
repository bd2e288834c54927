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
 * A pusher with no camera, microphone or encoder: startPusher reports the push began (1002) to
 * its listener, posted to the main thread; stopPusher reports the push stopped at once.
 */
public class TXLivePusher {
    static final int PUSH_EVT_PUSH_BEGIN = 1002;
    // This stand-in's own code for a push stopped on request; no caller acts on it.
    static final int PUSH_EVT_PUSH_STOPPED = 1010;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private String url;
    private boolean pushing;
    private boolean paused;
    private float micVolume = 1f;
    private TXCloudVideoView previewView;
    // Bumped by every start and stop, so a begin posted for an earlier start is dropped.
    private int session;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setMicVolume(float volume) {
        this.micVolume = volume;
    }

    /** There is no camera here: the preview only keeps the view it shows in. */
    public int startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        return 0;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        pushing = true;
        paused = false;
        final int started = ++session;
        mainHandler.post(() -> {
            ITXLivePushListener l = listener;
            if (started == session && pushing && l != null) {
                l.onPushEvent(PUSH_EVT_PUSH_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        session++;
        boolean wasPushing = pushing;
        pushing = false;
        paused = false;
        url = null;
        ITXLivePushListener l = listener;
        if (wasPushing && l != null) {
            l.onPushEvent(PUSH_EVT_PUSH_STOPPED, new Bundle());
        }
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        paused = false;
    }
}
