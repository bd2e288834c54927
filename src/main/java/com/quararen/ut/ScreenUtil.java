/*
 * Reads the display metrics of the Application held by AppCache on each call, so AppCache must be
 * set first. h and f return the same width and height that getScreenSize pairs.
 */
package com.quararen.ut;

import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return AppCache.getContext().getResources().getDisplayMetrics();
    }

    /** {width, height} */
    public static int[] getScreenSize() {
        DisplayMetrics dm = metrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Screen width. */
    public static int h() {
        return metrics().widthPixels;
    }

    /** Screen height. */
    public static int f() {
        return metrics().heightPixels;
    }
}
