/*
 * RecyclerView that claims every touch stream for itself. Each dispatched event asks the parent
 * chain not to intercept, and dispatch reports the event as consumed. The intercept and touch
 * overrides only log the superclass result and return it unchanged.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quararen.logger.LogUtil;

public class ScrollRecyclerView extends RecyclerView{

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // super.dispatchTouchEvent runs inside this log argument. Removing the log line would
        // therefore stop events from reaching the list entirely.
        LogUtil.d("ScrollRecyclerView---dispatchTouchEvent---" + super.dispatchTouchEvent(ev));

        //不让父控件拦截触摸事件
        this.getParent().requestDisallowInterceptTouchEvent(true);

        // Returns true whatever super returned, so parents see every event, ACTION_DOWN included,
        // as handled by this view.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        LogUtil.d("ScrollRecyclerView--onInterceptTouchEvent---" + onInterceptTouchEvent);
        return onInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = super.onTouchEvent(ev);
        LogUtil.d("ScrollRecyclerView--onTouchEvent---" + onInterceptTouchEvent);
        return onInterceptTouchEvent;
    }



}
