/*
 * Stand-in for Umeng share (com.umeng.socialize), a share and sign-in service that is not served
 * here. Nothing is shared or authorised: shares and sign-ins end in the listener's onError.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** One share: platform, what to share, and who hears how it went. */
public class ShareAction {
    /** The platform the last share was asked of, or null: what reached the service. */
    public static SHARE_MEDIA lastAsked;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Starts, then reports that nothing was shared. */
    public void share() {
        lastAsked = platform;
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new UnsupportedOperationException(
                "share service not available: nothing was shared to " + platform));
    }
}
