package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView as tall as it is wide.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightSpec(widthMeasureSpec, square));
    }

    private boolean square = true;

    /** Square (the default), or 1.3 times as tall as wide; applies from the next measure. */
    public void isSqareView(boolean square) {
        this.square = square;
        requestLayout();
    }

    /** The height spec for a width spec: the same when square, else 1.3 times as tall. */
    static int heightSpec(int widthMeasureSpec, boolean square) {
        return square ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * 1.3), MeasureSpec.getMode(widthMeasureSpec));
    }
}
