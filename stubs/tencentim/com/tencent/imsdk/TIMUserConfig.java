/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Per-login settings. Read marks are only made by setReadMessage here, as with auto report off.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMGroupSettings groupSettings;
    private boolean autoReportDisabled;
    private boolean readReceiptEnabled;
    private TIMUserStatusListener userStatusListener;

    public void setGroupSettings(TIMGroupSettings settings) {
        this.groupSettings = settings;
    }

    public void disableAutoReport(boolean disable) {
        this.autoReportDisabled = disable;
    }

    public void setReadReceiptEnabled(boolean enabled) {
        this.readReceiptEnabled = enabled;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }
}
