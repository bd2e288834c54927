/*
 * A vertical pager whose paging can be switched off and which reports long vertical swipes to a
 * listener. onInterceptTouchEvent keeps the down point and, on each move, compares the travel from
 * it. onTouchEvent tracks whether a drag is under way. While scrolling is disabled the pager
 * intercepts nothing and swallows the touches it does get, so the page stays put.
 */
package com.galmeto.imglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

/**
 * 自定义限制滑动的ViewPager
 */
public class CustomVerticalViewPager extends VerticalViewPager {

    /**
     * Down point of the current gesture, set on ACTION_DOWN and read on every later ACTION_MOVE.
     */
    float downX;
    float downY;
    private boolean scrollEnabled = true;
    /**
     * True from a move until the next ACTION_UP; not updated while scrolling is disabled, since
     * onTouchEvent returns before reaching that code.
     */
    private boolean dragging = false;
    OnSlideListener onSlideListener;

    public interface OnSlideListener {
        void onSlide(boolean isNoGo);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public CustomVerticalViewPager(Context context) {
        super(context);
    }

    public CustomVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置控件能否滑动
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /***************************************
     * 方法名 : isScrollEnabled
     * 功能描述 : 返回是否能滑动
     ****************************************/
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /***************************************
     * 方法名 : onInterceptTouchEvent
     * 功能描述 : 设置是否拦截控件滑动事件
     *
     * @param: event
     * @return: boolean 为true表示拦截，为false表示不拦截，事件将继续向下传递给子视图也就是PageView
     ****************************************/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            downX = event.getX();
            downY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = event.getX();
            float moveY = event.getY();

            // Travel is measured from the down point, not the last move: down at (100, 100) and a
            // move at (150, 700) give distanceY 600 and distanceX 50, which passes the check
            // below.
            float distanceY = Math.abs(moveY - downY);
            float distanceX = Math.abs(moveX - downX);
            //限制了滑动的Y距离必须大于X的距离
            if (distanceY > 500 && distanceY > distanceX) {

                if (onSlideListener != null) {
                    // Fires on every move event past the threshold, so one long swipe can call the
                    // listener many times; it passes the current scrollEnabled value.
                    onSlideListener.onSlide(scrollEnabled);
                }

            }
        }

        if (scrollEnabled) {
            //能滑动时交给父类判断是否拦截
            return super.onInterceptTouchEvent(event);
        }

        // Returning false keeps the pager from taking the gesture, so it stays with the child
        // views.
        return false;
    }

    /***************************************
     * 方法名 : onTouchEvent
     * 功能描述 : 所触摸事件，监听手的拖拽
     *
     * @param: event
     ****************************************/
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consuming the event without calling the parent stops the pager from paging while
        // disabled.
        if (!scrollEnabled) {
            //不能滑动
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //手离开屏幕的操作
            dragging = false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 判断是否有拖拽
     */
    public boolean isDragging() {
        return dragging;
    }
}
