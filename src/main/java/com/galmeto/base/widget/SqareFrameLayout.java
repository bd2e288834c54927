package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout as tall as it is wide.
 */
public class SqareFrameLayout extends FrameLayout {

    public SqareFrameLayout(Context context) {
        super(context);
    }

    public SqareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SqareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, SquareImageView.heightSpec(widthMeasureSpec, square));
    }

    private boolean square = true;

    /** Square (the default), or 1.3 times as tall as wide; applies from the next measure. */
    public void isSqareView(boolean square) {
        this.square = square;
        requestLayout();
    }
}
