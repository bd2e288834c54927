package com.quararen.imageloader;

import android.graphics.Bitmap;

/** Receives the bitmap of {@link LoadRequest#asBitmap(ImageLoadListener)}, or why it failed. */
public abstract class ImageLoadListener {

    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onFail(Throwable e);
}
