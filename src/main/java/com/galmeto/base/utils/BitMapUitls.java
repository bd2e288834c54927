/*
 * Saves a bitmap into the device's image gallery off the main thread.
 */
package com.galmeto.base.utils;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class BitMapUitls {

    private BitMapUitls() {
    }

    /** Adds the bitmap to the phone's picture gallery on an IO thread. */
    public static void savePhotoAsnc(final Bitmap bitmap) {
        // The insert runs on an RxJava IO scheduler and the call returns at once; an error goes to
        // LogUtil.e, and nothing reports the result back to the caller.
        Completable.fromAction(() -> {
            // Both the title and the description carry the current time in milliseconds, so two
            // saves in the same millisecond share a name.
            String title = "IMG_" + System.currentTimeMillis();
            String uri = MediaStore.Images.Media.insertImage(
                    AppCache.getContext().getContentResolver(), bitmap, title, title);
            LogUtil.d("savePhotoAsnc --> " + uri);
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, LogUtil::e);
    }
}
