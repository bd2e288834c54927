package com.ralvotra.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Lets the main looper run until a condition holds: answers from stubs/server arrive on an IO
 * thread and are handed to the main thread, which only runs when the test idles it.
 */
public final class Await {
    private Await() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Like until, but lets the main looper's clock run on meanwhile, so layout passes (and the
     * list items they bind) happen.
     */
    public static void untilDrawn(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The one answer of a call to stubs/server (a repository's Observable), waited for. */
    public static <T> T answer(io.reactivex.Observable<T> call) {
        io.reactivex.observers.TestObserver<T> observer = call.test();
        until(() -> observer.valueCount() == 1 || observer.errorCount() == 1);
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}
