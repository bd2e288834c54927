package com.quararen.lib.rx;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** View clicks as a stream. */
public final class RxViewUtil {

    /** Taps closer together than this count once. */
    private static final long THROTTLE_MS = 500;

    private RxViewUtil() {
    }

    public static Disposable clicks(View view, Consumer<Object> onClick) {
        return RxView.clicks(view)
                .throttleFirst(THROTTLE_MS, TimeUnit.MILLISECONDS)
                .subscribe(onClick);
    }
}
