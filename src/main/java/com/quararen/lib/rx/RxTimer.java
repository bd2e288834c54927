package com.quararen.lib.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Countdowns. */
public final class RxTimer {

    private RxTimer() {
    }

    /**
     * Counts down from {@code seconds}: emits the seconds left at once and then each second,
     * down to 0, on the main thread.
     */
    public static Observable<Long> a(int seconds) {
        final long start = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(start + 1)
                .map(tick -> start - tick)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
