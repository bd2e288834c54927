package com.ralvotra.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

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
     * list items they bind) happen, and draws each window on each frame as a screen does (a page
     * or list scrolls on as it is drawn).
     */
    public static void untilDrawn(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                drawWindows();
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void drawWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            android.view.View root = windows.getRootView(name);
            if (root != null && root.isAttachedToWindow() && root.getVisibility() == android.view.View.VISIBLE) {
                root.draw(new android.graphics.Canvas());
            }
        }
    }

    /** Waits for a call's one answer and gives it; an error answer fails the test. */
    public static <T> T answer(Observable<T> call) {
        TestObserver<T> observer = call.test();
        until(() -> observer.valueCount() == 1 || observer.errorCount() == 1);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /**
     * Like answer, while a screen whose frames run as the clock moves (the room) is shown: until
     * its next frame, the main thread takes no answer.
     */
    public static <T> T answerDrawn(Observable<T> call) {
        TestObserver<T> observer = call.test();
        untilDrawn(() -> observer.valueCount() == 1 || observer.errorCount() == 1);
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}
