/*
 * Stand-in for the Sobot customer service SDK (com.sobot.chat), a chat service that cannot be had
 * here. Opening the service shows nothing; it only logs that the service is unavailable.
 */
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

/** Called under one-letter names, kept as the callers call them. */
public class SobotApi {
    static final String TAG = "SobotApi";
    private static String appKey;

    /** Initialises with the app key and partner id. */
    public static void b(Context context, String appKey, String partnerId) {
        SobotApi.appKey = appKey;
    }

    /** Sets how the chat title is shown. */
    public static void a(Context context, SobotChatTitleDisplayMode mode, String title, boolean showPhone) {
    }

    /** Configures the chat start-up. */
    public static void a(Context context, boolean isFirstStartApp, int requestCode, int groupId) {
    }

    /** Opens the chat for the user in info: unavailable here, so nothing opens. */
    public static void b(Context context, Information info) {
        Log.w(TAG, "customer service unavailable: no chat opened");
    }
}
