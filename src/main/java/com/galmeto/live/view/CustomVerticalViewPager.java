/*
 * Vertical ViewPager that can lock scrolling, block new touches after a flung release, and report
 * long vertical swipes. onInterceptTouchEvent stores the down point, fires the slide listener on
 * moves far enough up or down, and gives events to children while scrollable is false.
 * dispatchTouchEvent rejects a new press while touchEnabled is false, and it clears that flag when
 * a finger lifts while scrollState is not idle. Callers write both public fields, since no code
 * shown here resets touchEnabled or updates scrollState.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.quararen.logger.LogUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class CustomVerticalViewPager extends VerticalViewPager {


    public CustomVerticalViewPager(Context context) {
        super(context);
    }

    /**
     * Coordinates of the last press, used as the origin for measuring swipe distance.
     */
    float lastX;
    float lastY;
    public int scrollState;

    OnSlideListener slideListener;

    public void setOnSlideListener(OnSlideListener l) {
        this.slideListener = l;
    }


    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        super.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!touchEnabled) {
                // Returning false on the press refuses the whole gesture, so later events of that
                // gesture do not arrive either.
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (scrollState != SCROLL_STATE_IDLE) {
                // The next press is refused until a caller sets touchEnabled back to true.
                touchEnabled = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean scrollable = true;


    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float currentX = ev.getX();
            float currentY = ev.getY();
            float dy = Math.abs(currentY - lastY);
            float dx = Math.abs(currentX - lastX);

            // The listener fires on every move event once the finger is more than 500 px from the
            // press vertically and the move is more vertical than horizontal, so one swipe can
            // fire it many times.
            if (dy > 500) {
                if (dy > dx) {
                    if (slideListener != null) {
                        slideListener.onSlide(scrollable);
                    }
                }
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {

        }

        if (scrollable) {

            return super.onInterceptTouchEvent(ev);
        }

        // With scrolling locked the pager never intercepts, so child views get the touches.
        return false;
    }

    public CustomVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean moving = false;
    public boolean touchEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // With scrolling locked the event is consumed without being passed to the pager, so no
            // page moves.
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                moving = true;
                break;
            case MotionEvent.ACTION_UP:
                moving = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }


        return super.onTouchEvent(ev);

    }

    public boolean isMoving() {
        return moving;
    }

    public interface OnSlideListener {
        void onSlide(boolean scrollable);
    }

    public void setScrollable(boolean scrollable) {
        LogUtil.d("setScrollable-->" + scrollable, new Object[0]);
        this.scrollable = scrollable;
    }
}
