/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), a live-stream player, pusher and renderer with
 * native code that is not served. Nothing is decoded, captured or rendered here.
 */
package com.tencent.rtmp;

/** Event codes and modes, with the values the callers compare against. */
public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_WARNING_RECONNECT = 2103;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
}
