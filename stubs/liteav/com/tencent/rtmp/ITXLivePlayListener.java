/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), a live-stream player, pusher and renderer with
 * native code that is not served. Nothing is decoded, captured or rendered here.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
