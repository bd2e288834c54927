/*
 * Reports whether the active network carries data over cellular, by asking the connectivity
 * service for that network's capabilities.
 */
package com.galmeto.live.room.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Room helpers. */
public final class RoomUtil {
    private RoomUtil() {
    }

    /** Whether the active network is a mobile (cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as not mobile, so callers get
        // false instead of an exception.
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Null capabilities also yield false.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
