package com.galmeto.base.utils;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Count-down that ticks once a second and reports to its listener; added as a lifecycle observer
 * it stops when its owner is destroyed.
 */
public class TimeCountUtil implements LifecycleObserver {

    public interface TimeCountUtilListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final long millisInFuture;
    private CountDownTimer timer;
    private TimeCountUtilListener listener;
    private boolean counting;

    public TimeCountUtil(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setTimeCountUtilListener(TimeCountUtilListener listener) {
        this.listener = listener;
    }

    /** Starts from the full time again, cancelling a count already running. */
    public void start() {
        cancel();
        counting = true;
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                counting = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        counting = false;
    }

    public boolean isCountDownTimering() {
        return counting;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        cancel();
    }
}
