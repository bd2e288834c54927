/*
 * Converts dp and sp to pixels with the density of the Application held by AppCache, adding 0.5
 * before truncating so the result rounds: 3 dp at density 1.5 is 4.5, which gives 5.
 */
package com.quararen.ut;

import android.util.DisplayMetrics;

/**
 * Unit conversions by the display's density.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    private static DisplayMetrics metrics() {
        return AppCache.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }
}
