/*
 * Holds process-wide IM UI settings as static fields: whether the session list is enabled (true by
 * default), a listener for clicks in the recent-contacts list, and an auto-download flag read
 * through its getter.
 */
package com.galmeto.im;

/**
 * 腾讯掌聊 IM 相关配置
 *
 */

public class IMUIKit {


    private static boolean sessionEnabled = true; //是否开启会话列表

    public static void setSessionEnabled(boolean sessionEnabled) {
        IMUIKit.sessionEnabled = sessionEnabled;
    }

    public static boolean isSessionEnabled() {
        return sessionEnabled;
    }

    public static SessionEventListener getSessionEventListener() {
        return sessionEventListener;
    }

    public static void setSessionEventListener(SessionEventListener sessionEventListener) {
        IMUIKit.sessionEventListener = sessionEventListener;
    }

    /**
     * 用户自定义的最近联系人列表点击事件监听。
     */
    private static SessionEventListener sessionEventListener;

    /**
     * 收到文件、图片、语音消息时是否马上准备好文件
     */
    private static boolean autoDownload = true;

    public static boolean isAutoDownload() {
        return autoDownload;
    }
}
