/*
 * Returns the app's channel string, falling back to "ASO000"; the no-argument overload takes its
 * context from AppCache.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.quararen.ut.AppCache;

/**
 * 获取app 渠道参数
 */
public class AppChannelUtil {

    private AppChannelUtil() {
    }

    private static final String CHANNEL_PLACEHOLDER = "ASO000";

    public static String getChannel(Context context) {
        return WalleChannelReader.b(context, CHANNEL_PLACEHOLDER);
    }

    public static String getChannel(){
        String channel = WalleChannelReader.a(AppCache.getContext());
        // A null or empty result from the reader is replaced by the placeholder, so this overload
        // never returns an empty channel.
        if(TextUtils.isEmpty(channel)){
            channel = CHANNEL_PLACEHOLDER;
        }
        return channel;
    }
}
