/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), a live-stream player, pusher and renderer with
 * native code that is not served. Nothing is decoded, captured or rendered here.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
    private boolean aec;
    private int audioSampleRate;
    private boolean pureAudio;
    private boolean autoAdjustBitrate;

    public void enableAEC(boolean enable) {
        this.aec = enable;
    }

    public void setAudioSampleRate(int sampleRate) {
        this.audioSampleRate = sampleRate;
    }

    public void enablePureAudioPush(boolean enable) {
        this.pureAudio = enable;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        this.autoAdjustBitrate = enable;
    }
}
