package com.quararen.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.quararen.ut.StrUtil;

/**
 * Limits a text field to a length as StrUtil.getLength counts it (a Chinese character counts
 * two). The listener may refuse an input first; an input that would go past the limit is cut to
 * fit and reported.
 */
public class MaxTextLengthFilter implements InputFilter {
    public interface OnTextChangeListener {
        boolean accept(CharSequence source, int start, int end, Spanned dest, int dstart, int dend);

        void onOverLength();
    }

    private final int maxLength;
    private OnTextChangeListener listener;

    public MaxTextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (listener != null && !listener.accept(source, start, end, dest, dstart, dend)) {
            return "";
        }
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = maxLength - StrUtil.getLength(kept);
        CharSequence input = source.subSequence(start, end);
        if (StrUtil.getLength(input.toString()) <= room) {
            return null;
        }
        if (listener != null) {
            listener.onOverLength();
        }
        int cut = 0;
        while (cut < input.length() && StrUtil.getLength(input.subSequence(0, cut + 1).toString()) <= room) {
            cut++;
        }
        return input.subSequence(0, cut);
    }
}
