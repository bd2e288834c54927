/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * A picture: the local file to send, and once sent the stored sizes (getImageList).
 */
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    /** What the upload on send would give: the original and a thumbnail, both the local file. */
    void store() {
        if (path == null || !images.isEmpty()) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        long w = Math.max(options.outWidth, 0);
        long h = Math.max(options.outHeight, 0);
        images.add(new TIMImage(TIMImageType.Original, path, w, h));
        images.add(new TIMImage(TIMImageType.Thumb, path, w, h));
    }
}
