/*
 * Stand-in for marqueeview (com.sunfusheng.marqueeview), which is not served.
 * A ViewFlipper whose children are the text lines it flips through; a line added gets the
 * view's textColor.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    private int textColor = Color.WHITE;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof TextView) {
            ((TextView) child).setTextColor(textColor);
        }
    }
}
