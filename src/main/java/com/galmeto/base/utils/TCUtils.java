/*
 * Holds a single dp-to-pixel helper.
 */
package com.galmeto.base.utils;

import android.content.Context;

public class TCUtils {

    private TCUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2pxConvertInt(Context context, float dp) {
        // Math.round rounds half up, so 10 dp at density 2.75 gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
