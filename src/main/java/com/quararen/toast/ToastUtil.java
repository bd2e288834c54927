package com.quararen.toast;

import android.content.Context;
import android.widget.Toast;

import com.quararen.ut.MainThreadHelper;

/**
 * Shows short texts as toasts, through the ToastFactory's maker once one is set.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** Shows text for a short time and returns the toast (null if the maker showed none). */
    public static Toast show(Context context, CharSequence text) {
        return show(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast show(Context context, int resId) {
        return show(context, context.getString(resId));
    }

    /** Shows text for durationMillis (at most as long as a long toast lasts). */
    public static void showTimed(Context context, CharSequence text, int durationMillis) {
        Toast toast = show(context, text, Toast.LENGTH_LONG);
        if (toast != null) {
            MainThreadHelper.postDelayed(toast::cancel, durationMillis);
        }
    }

    private static Toast show(Context context, CharSequence text, int duration) {
        ToastFactory.ToastCreator creator = ToastFactory.getToastImpl();
        if (creator != null) {
            return creator.show(context, text, duration, 0, 0, 0);
        }
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
