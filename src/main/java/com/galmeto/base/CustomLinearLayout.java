/*
 * Layout that takes every touch event itself, logging and returning true without passing events to
 * its children.
 */
package com.galmeto.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.quararen.logger.LogUtil;

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes each event here, so the standard dispatch
        // reaches neither the children nor this view's intercept or touch handlers.
        LogUtil.d("dispatchTouchEvent");
        return true;
    }

    //拦截所有触摸事件，不再交给子控件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d("onTouchEvent");
        return true;
    }

}
