/*
 * Stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service that cannot be had here.
 * It never has an ad: every load reports an error, so no ad is shown and no reward is given.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
