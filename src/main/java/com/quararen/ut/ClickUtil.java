package com.quararen.ut;

import android.os.SystemClock;

/**
 * Filters repeated taps.
 */
public final class ClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    private ClickUtil() {
    }

    /** True if at least MIN_INTERVAL ms passed since the last accepted click; that click is then recorded. */
    public static synchronized boolean a() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
