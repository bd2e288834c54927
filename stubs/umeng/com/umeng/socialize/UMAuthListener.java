/*
 * Stand-in for Umeng share (com.umeng.socialize), a share and sign-in service that is not served
 * here. Nothing is shared or authorised: shares and sign-ins end in the listener's onError.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onComplete(SHARE_MEDIA media, Map<String, String> data);

    void onError(SHARE_MEDIA media, int code, Throwable throwable);

    void onCancel(SHARE_MEDIA media);
}
