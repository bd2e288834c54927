/*
 * Stand-in for JPush (cn.jpush.android), a push service that cannot be had here. No push ever
 * arrives; it only keeps, in memory, whether push has been stopped.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile boolean stopped;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }
}
