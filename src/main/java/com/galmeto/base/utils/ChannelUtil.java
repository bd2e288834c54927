/*
 * Makes a single static lookup that reads the package's own ApplicationInfo with GET_META_DATA.
 * Nothing is cached, so each call asks the PackageManager again.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The install channel, from the manifest's UMENG_CHANNEL meta-data; apps without one report the
 * default channel.
 */
public class ChannelUtil {

    private static final String KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "ASO000";

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(KEY);
                // A value stored as something other than a string, such as an integer, is returned
                // as its toString text. An empty value falls through to the default.
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }
}
