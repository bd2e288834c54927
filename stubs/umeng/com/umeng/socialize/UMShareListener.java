/*
 * Stand-in for Umeng share (com.umeng.socialize), a share and sign-in service that is not served
 * here. Nothing is shared or authorised: shares and sign-ins end in the listener's onError.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA media);

    void onResult(SHARE_MEDIA media);

    void onError(SHARE_MEDIA media, Throwable throwable);

    void onCancel(SHARE_MEDIA media);
}
