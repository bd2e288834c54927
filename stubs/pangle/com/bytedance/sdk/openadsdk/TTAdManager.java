/*
 * Stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service that cannot be had here.
 * It never has an ad: every load reports an error, so no ad is shown and no reward is given.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
