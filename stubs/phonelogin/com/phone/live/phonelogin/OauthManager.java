/*
 * Stand-in for the one-key phone login SDK (com.phone.live.phonelogin), a carrier sign-in service
 * that cannot be had here. Every request answers "not available" through its failure callback, so
 * the login screens fall back to the password login.
 */
package com.phone.live.phonelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OauthManager {
    /** The failure code of every answer: one-key login is not available here. */
    static final int NOT_AVAILABLE = -1;
    static final String NOT_AVAILABLE_MSG = "one-key login not available";

    private static final OauthManager INSTANCE = new OauthManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OauthManager() {
    }

    public static OauthManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    /** Fetches the number ahead of login; answers on the main thread, as the carrier would. */
    public void prepareNum(Context context, PrepareNumCallBack callBack) {
        mainHandler.post(() -> callBack.onFailed(NOT_AVAILABLE, NOT_AVAILABLE_MSG));
    }

    /** Opens the one-key login page; answers on the main thread, as the carrier would. */
    public void login(Context context, int type, ConfigUtils.OtherLoginCallBack otherLogin,
                      OauthCallBack callBack) {
        mainHandler.post(() -> callBack.onFailed(NOT_AVAILABLE, NOT_AVAILABLE_MSG));
    }

    public interface OauthCallBack {
        void onSuccess(String sign);

        void onFailed(int code, String msg);
    }

    public interface PrepareNumCallBack {
        void onSuccess();

        void onFailed(int code, String msg);
    }
}
