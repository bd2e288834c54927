/*
 * GlideImageGeter hands this drawable to the text at once with placeholder bounds, then calls
 * setDrawable when the image arrives; until then it draws nothing.
 */
package com.quararen.widget.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A drawable that stands for an image still loading and draws it once it is set. */
public class UrlDrawable extends Drawable {
    private Drawable drawable;

    /**
     * The drawable passed in must not be null, as its bounds are set straight away.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(getBounds());
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            // The outer bounds can change after setDrawable, so they are copied on every draw to
            // keep the inner image at the same size.
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
