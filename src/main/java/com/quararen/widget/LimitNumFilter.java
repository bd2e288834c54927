package com.quararen.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field within [min, max]: an input that would make the number larger than max is
 * refused and reported; a number below min is reported but kept, so the user can go on typing.
 */
public class LimitNumFilter implements InputFilter {
    public interface OnLimitChangeListener {
        void onOverMax(long max);

        void onBelowMin(long min);
    }

    private final long min;
    private final long max;
    private OnLimitChangeListener listener;

    public LimitNumFilter(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public void setOnLimitChangeListener(OnLimitChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        long value;
        try {
            value = Long.parseLong(result);
        } catch (NumberFormatException e) {
            return result.length() > 18 ? "" : null;
        }
        if (value > max) {
            if (listener != null) {
                listener.onOverMax(max);
            }
            return "";
        }
        if (value < min && listener != null) {
            listener.onBelowMin(min);
        }
        return null;
    }
}
