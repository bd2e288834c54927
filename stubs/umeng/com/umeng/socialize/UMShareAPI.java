/*
 * Stand-in for Umeng share (com.umeng.socialize), a share and sign-in service that is not served
 * here. Nothing is shared or authorised: shares and sign-ins end in the listener's onError.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

/** Sign-in with a platform, and whether its app is installed. */
public class UMShareAPI {

    /** The error code of a sign-in the service cannot do. */
    public static final int CODE_UNAVAILABLE = -1;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Asks the package manager for the platform's app. */
    public boolean isInstall(Context context, SHARE_MEDIA media) {
        try {
            context.getPackageManager().getPackageInfo(packageOf(media), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reports that nothing was authorised. */
    public void doOauthVerify(Context context, SHARE_MEDIA media, UMAuthListener listener) {
        unavailable(media, listener);
    }

    /** No sign-in is ever kept, so there is nothing to drop. */
    public void deleteOauth(Context context, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, Collections.<String, String>emptyMap());
        }
    }

    /** Reports that there is no signed-in user to read. */
    public void getPlatformInfo(Context context, SHARE_MEDIA media, UMAuthListener listener) {
        unavailable(media, listener);
    }

    /** No platform screen is ever opened, so no answer comes back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void unavailable(SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(media, CODE_UNAVAILABLE, new UnsupportedOperationException(
                    "sign-in service not available: " + media + " was not authorised"));
        }
    }

    private static String packageOf(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.facebook.katana";
        }
    }
}
