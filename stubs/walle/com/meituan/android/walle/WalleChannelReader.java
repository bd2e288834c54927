/*
 * Stand-in for walle (com.meituan.android.walle), which is not served. Walle reads the channel
 * written into the APK's signing block; here the channel is a setting instead: the system
 * property "walle.channel", else the manifest's application meta-data "WALLE_CHANNEL".
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel, or defaultChannel when none is set. */
    public static String b(Context context, String defaultChannel) {
        String channel = a(context);
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }

    /** The channel, or null when none is set. */
    public static String a(Context context) {
        String channel = System.getProperty("walle.channel");
        if (!TextUtils.isEmpty(channel) || context == null) {
            return channel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString("WALLE_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
