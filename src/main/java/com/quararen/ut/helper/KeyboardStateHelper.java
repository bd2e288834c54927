package com.quararen.ut.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches a view's window for the soft keyboard opening and closing. The listeners are shared by
 * all helpers, as callers register them on the class.
 */
public class KeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private static final List<SoftKeyboardStateListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final View view;
    private boolean opened;

    public KeyboardStateHelper(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        LISTENERS.remove(listener);
    }

    public void release() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int rootHeight = view.getRootView().getHeight();
        // The part of the window the keyboard covers; more than a quarter of it means it is open.
        int covered = rootHeight - visible.bottom;
        if (!opened && covered > rootHeight / 4) {
            opened = true;
            for (SoftKeyboardStateListener l : LISTENERS) {
                l.onSoftKeyboardOpened(covered);
            }
        } else if (opened && covered <= rootHeight / 4) {
            opened = false;
            for (SoftKeyboardStateListener l : LISTENERS) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
