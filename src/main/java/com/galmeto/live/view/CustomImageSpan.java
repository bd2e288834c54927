/*
 * ImageSpan that places its drawable by the chosen vertical alignment and sets line metrics around
 * the drawable. draw moves the canvas so the drawable's bottom meets the line bottom, lifts it by
 * the font descent for baseline alignment, or centres it on the text for CENTER_ALIGNMENT. getSize
 * sets ascent and descent so the line is as tall as the drawable.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan{
    /**
     * Alignment value passed as verticalAlignment to ask draw for centring on the text.
     */
    public static int CENTER_ALIGNMENT = 2;

    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public CustomImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY = 0;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();  //获取文本FontMetricsInt

        //获取绘制位置
        transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fontMetricsInt.descent;
        } else if (mVerticalAlignment == CENTER_ALIGNMENT) {
            // Centres the drawable between the ascent and descent around baseline y; for y 100,
            // ascent -30, descent 8 and a drawable 40 high, the midpoint is 89 and transY is 69.
            transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 -
                    b.getBounds().bottom / 2;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 重写getSize方法
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {

        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        // A null metrics object means only the width is asked for, so the line metrics stay
        // unchanged.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;
            int drHeight1 = drHeight / 2;
            int fontHeightQuarter = fontHeight / 4;
            int descent = drHeight1 - fontHeightQuarter;
            // Ascent and descent sum to the drawable height and split it around a point one
            // quarter of the font height above the baseline; for a drawable 40 high and a font 48
            // high, ascent is -32 and descent is 8.
            fontMetricsInt.ascent = -(drHeight1 + fontHeightQuarter);
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = descent;
            fontMetricsInt.descent = descent;
        }
        // The span's width is the right edge of the drawable bounds.
        return bounds.right;
    }
}
