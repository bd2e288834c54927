package com.quararen.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

/**
 * Holds the app's toast maker, set by the Application at start.
 */
public final class ToastFactory {

    /** Makes and shows toasts; each method returns the toast it showed. */
    public interface ToastCreator {
        Toast show(Context context, CharSequence text, int duration, int type, int xOffset, int yOffset);

        Toast showIcon(Context context, CharSequence text, Drawable drawable, int duration, int color);

        Toast showLayout(Context context, int resId, int type, int gravity, int xOffset, int yOffset);

        Toast showView(Context context, View view, int type, int gravity, int xOffset, int yOffset);
    }

    private static ToastCreator toastImpl;

    private ToastFactory() {
    }

    public static void setToastImpl(ToastCreator creator) {
        toastImpl = creator;
    }

    static ToastCreator getToastImpl() {
        return toastImpl;
    }
}
