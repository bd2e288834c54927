/*
 * Stand-in for the Sobot customer service SDK (com.sobot.chat), a chat service that cannot be had
 * here. Opening the service shows nothing; it only logs that the service is unavailable.
 */
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

/** Called under a one-letter name, kept as the caller calls it. */
public class ZCSobotApi {
    /** Opens the chat of a group: unavailable here, so nothing opens. */
    public static void a(Context context, String groupId, boolean canStartWithAllData,
                         boolean canStartWithDefaultData) {
        Log.w(SobotApi.TAG, "customer service unavailable: no chat opened for group " + groupId);
    }
}
