/*
 * Provides a ViewPager whose swipe paging can be switched off with setScrollEnabled. When off, it
 * neither intercepts nor handles touches, so they stay with the child pages and parent views.
 */
package com.galmeto.live.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class RoomViewerPager extends ViewPager {
    private boolean scrollEnabled = true;

    public RoomViewerPager(@NonNull Context context) {
        super(context);
    }

    public RoomViewerPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        // Returning false while disabled lets child views receive the whole gesture, and
        // onTouchEvent then reports it unhandled.
        if(scrollEnabled){
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollEnabled){
            return super.onTouchEvent(ev);
        }

        return false;
    }
}
