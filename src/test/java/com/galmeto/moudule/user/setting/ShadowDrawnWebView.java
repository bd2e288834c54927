package com.galmeto.moudule.user.setting;

import android.graphics.Picture;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part of a WebView's page picture: Robolectric's WebView renders nothing, so its
 * captured picture is a blank one of the view's size, as a loaded empty page gives.
 */
@Implements(WebView.class)
public class ShadowDrawnWebView extends ShadowWebView {
    @RealObject
    private WebView view;

    @Implementation
    protected Picture capturePicture() {
        Picture picture = new Picture();
        picture.beginRecording(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
        return picture;
    }
}
