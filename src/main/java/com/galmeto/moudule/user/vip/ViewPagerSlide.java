/*
 * A ViewPager that ignores swipes until setSlideEnabled(true) is called; the flag starts false and
 * only gates touch interception.
 */
package com.galmeto.moudule.user.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlide extends ViewPager {
    private boolean slideEnabled = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips the pager's own drag detection while disabled, leaving child
        // views to handle the touch.
        return this.slideEnabled && super.onInterceptTouchEvent(ev);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
