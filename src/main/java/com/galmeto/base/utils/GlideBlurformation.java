/*
 * Blurs an image for Glide with a moving-sum box blur over its pixel array, blurring rows and
 * columns three times each through a helper that writes its output transposed. The disk cache key,
 * equals and hashCode all depend on the radius, so images blurred with different radii are cached
 * apart.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image with a box blur of the given radius (three passes,
 * close to a Gaussian blur).
 */
public class GlideBlurformation extends BitmapTransformation {

    private static final String ID = "com.galmeto.base.utils.GlideBlurformation";

    private final int radius;

    public GlideBlurformation(Context context, int radius) {
        // A radius below 1 becomes 1, so the window is at least three pixels wide; the context is
        // not kept.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Each blur call writes its output transposed. The first call of a pass blurs the w-wide
        // rows into columns, and the second, given h and w swapped, blurs the other direction and
        // restores the row layout in pixels.
        for (int pass = 0; pass < 3; pass++) {
            blur(pixels, buffer, w, h, radius);
            blur(buffer, pixels, h, w, radius);
        }
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One horizontal box-blur pass from in to out, written transposed so two calls blur both ways. */
    private static void blur(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + clamp(i, w)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Each channel is averaged as sum / div with integer truncation: for r = 2 (div =
                // 5) and red values 10, 10, 10, 20, 30, the output red is 80 / 5 = 16.
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // The window sum slides one pixel by adding the pixel entering at x+r+1 and
                // dropping the one leaving at x-r. clamp repeats the edge pixel, so with r = 2 the
                // first window at x = 0 sums pixels 0, 0, 0, 1, 2.
                int add = in[row + clamp(x + r + 1, w)];
                int sub = in[row + clamp(x - r, w)];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                blue += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurformation && ((GlideBlurformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
