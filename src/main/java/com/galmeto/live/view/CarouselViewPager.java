/*
 * ViewPager that moves to the next page on a timer while attached to a window. startAutoScroll
 * replaces any running scheduler with a new single-thread one that ticks every intervalSeconds. On
 * each tick it checks lifeCycle and the touching flag, then posts the page change to the UI
 * thread. Attach and detach start and stop the timer, and setLifeCycle can pause it or stop it
 * from within the timer.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.viewpager.widget.ViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自动轮播ViewPager
 */

public class CarouselViewPager extends ViewPager {
    /**
     * 运行中
     */
    public static final int LIFECYCLE_RUNNING = 0;

    /**
     * 暂停
     */
    public static final int LIFECYCLE_PAUSED = 1;

    /**
     * 结束
     */
    public static final int LIFECYCLE_STOPPED = 2;

    /**
     * Background timer that drives the carousel; it is null when no carousel is running.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Read on every tick: paused ticks do nothing and stopped ticks shut the scheduler down.
     */
    private int lifeCycle = LIFECYCLE_RUNNING;

    /**
     * Set during a press or drag and cleared on release or cancel, so no auto-advance happens
     * while the user holds the pager.
     */
    private boolean touching = false;

    private boolean autoPlay;

    /**
     * Interval in seconds, read only when startAutoScroll schedules the timer; the default of 2
     * gives a 2000 ms period.
     */
    private int intervalSeconds = 2;

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselViewPager(Context context) {
        super(context);
    }


    /**
     * Does nothing unless setAutoPlay(true) was called before this, which usually happens when the
     * view attaches.
     */
    public void startAutoScroll() {
        if (!autoPlay) {
            return;
        }
        // Stopping first ensures that calling this more than once keeps only one scheduler
        // running.
        stopAutoScroll();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs with no delay, and the next ones run every intervalSeconds * 1000
        // ms.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                switch (lifeCycle) {
                    case LIFECYCLE_PAUSED:
                        break;
                    case LIFECYCLE_STOPPED:
                        stopAutoScroll();
                        break;
                    case LIFECYCLE_RUNNING:
                        // A missing adapter or one with fewer than two pages never advances.
                        if (!touching && getAdapter() != null && getAdapter().getCount() > 1) {
                            // The tick runs on the scheduler thread, so the page change is posted
                            // to the view's UI thread.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // ViewPager clamps an index past the last page, so the
                                    // carousel stays on the last page unless the adapter reports
                                    // more.
                                    setCurrentItem(getCurrentItem() + 1);
                                }
                            });
                        }
                }
            }
        }, 0, intervalSeconds * 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * 生命周期
     */
    @IntDef({LIFECYCLE_RUNNING, LIFECYCLE_PAUSED, LIFECYCLE_STOPPED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCycle {
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setLifeCycle(@LifeCycle int lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /**
     * Takes effect only at the next startAutoScroll.
     */
    public void setInterval(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * Does not start the timer by itself; it is checked at the next startAutoScroll, such as on
     * attach.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdown lets a tick already in progress finish but prevents any further ticks.
            scheduler.shutdown();
        }
        scheduler = null;

    }
}
