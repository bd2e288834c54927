/*
 * Stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service that cannot be had here.
 * It never has an ad: every load reports an error, so no ad is shown and no reward is given.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    /** Error code this stand-in reports for every load: there is no ad to fill the slot. */
    public static final int NO_AD = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    /** Answers on the main thread, as a network load would, with the "no ad" error. */
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, "no ad"));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
