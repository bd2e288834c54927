package com.quararen.lib.rx;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/** Background work with the result handed back on the main thread. */
public final class RxUtil {

    private static final String TAG = "RxUtil";

    private RxUtil() {
    }

    /**
     * Runs {@code work} on {@code input} on an IO thread and gives its result to
     * {@code onResult} on the main thread; a failure is logged and onResult is not called.
     */
    public static <T, R> Disposable a(T input, Function<T, R> work, Consumer<R> onResult) {
        return Observable.just(input)
                .map(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, e -> Log.w(TAG, "background work failed", e));
    }
}
