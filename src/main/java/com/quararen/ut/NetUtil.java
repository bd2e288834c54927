/*
 * Answers whether the active network reports itself connected; when there is no active network,
 * the answer is false.
 */
package com.quararen.ut;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public final class NetUtil {

    private NetUtil() {
    }

    /** True if a network is connected. */
    public static boolean e(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
