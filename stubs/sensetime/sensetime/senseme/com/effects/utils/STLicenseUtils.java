/*
 * Stand-in for the SenseTime effects SDK (sensetime.senseme.com.effects), a camera renderer with
 * native code that is not served. Effects are not applied: frames and textures pass on unchanged.
 * Called under one-letter names, kept as the callers call them.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.util.Log;

/**
 * The licence check. There is no licence file here and none is made, so every check answers
 * "no valid licence" (false), and the callers keep effects off.
 */
public class STLicenseUtils {
    private static final String TAG = "STLicenseUtils";

    /** Checks the licence of the app's assets. */
    public static boolean a(Context context) {
        Log.w(TAG, "no valid licence");
        return false;
    }

    /** Checks the licence with a key. */
    public static boolean a(Context context, String licenseKey) {
        Log.w(TAG, "no valid licence");
        return false;
    }
}
