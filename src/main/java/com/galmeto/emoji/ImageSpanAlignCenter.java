/*
 * Image span whose drawable is a square sized to the paint's line spacing and drawn with its top
 * at the text ascent, so it fits the height of the surrounding text. When the spanned text starts
 * with the character held in ellipsisChars or twoDotLeaderChars, draw prints that text instead of
 * the image. getSize gives the drawable's width and copies the paint's font metrics, so the line
 * keeps the height of plain text.
 */
package com.galmeto.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanAlignCenter extends ImageSpan {
    /**
     * @param b the drawable to be used as the span
     */
    public ImageSpanAlignCenter(Drawable b) {
        super(b);
    }



    private WeakReference<Drawable> cachedDrawable;

    public ImageSpanAlignCenter(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    /**
     * The side of the square is getFontMetricsInt(null), the font's recommended line spacing.
     * Bounds are set only when a new drawable is fetched, so later calls with a different paint
     * reuse the old size until the weak reference is cleared.
     */
    private Drawable getSizedDrawable(Paint paint) {
        Drawable d = null;
        if(cachedDrawable != null) {
            d = cachedDrawable.get();
        }
        if(d == null) {
            d = getDrawable();
            Rect rect = new Rect(0, 0,
                    paint.getFontMetricsInt(null),
                    paint.getFontMetricsInt(null));
            d.setBounds(rect);
            cachedDrawable = new WeakReference<Drawable>(d);
        }

        return d;
    }

    private static final char[] ellipsisChars = new char[]{0x2026};
    private static final char[] twoDotLeaderChars = new char[]{0x2025};


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        String str  = text.toString().substring(start, end);
        if(ellipsisChars[0] == (str.charAt(0)) || twoDotLeaderChars[0] == (str.charAt(0))) {
            canvas.save();
            canvas.drawText(str, x, y, paint);
            canvas.restore();
            return;
        }

        Drawable b = getSizedDrawable(paint);
        canvas.save();
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fm);

        // The ascent is negative, so with baseline 40 and ascent -30 the image's top is drawn at
        // 10.
        canvas.translate(x, y + fm.ascent);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable b = getSizedDrawable(paint);
        Rect rect = b.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The width the span takes up is the right edge of the square bounds, which equals its
        // side.
        return rect.right;
    }
}
