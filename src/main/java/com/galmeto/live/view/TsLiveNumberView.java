package com.galmeto.live.view;

import android.animation.ValueAnimator;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmeto.live.R;

/**
 * One digit of TSLiveLinearLayout's number: shows its digit's image and rolls upwards through the
 * digits to a new one. A view made without a digit stays blank until it rolls.
 */
public class TsLiveNumberView extends AppCompatImageView {
    private static final int[] DIGITS = {R.mipmap.ts0, R.mipmap.ts1, R.mipmap.ts2, R.mipmap.ts3,
            R.mipmap.ts4, R.mipmap.ts5, R.mipmap.ts6, R.mipmap.ts7, R.mipmap.ts8, R.mipmap.ts9};
    private static final long STEP_MS = 60;

    private int digit = -1;
    private ValueAnimator roller;

    public TsLiveNumberView(Context context) {
        super(context);
    }

    public TsLiveNumberView(Context context, int digit) {
        super(context);
        show(digit);
    }

    private void show(int digit) {
        this.digit = digit;
        setImageResource(DIGITS[digit]);
    }

    /** Rolls from the shown digit upwards (9 wraps to 0) until the target shows. */
    public void rollTo(final int target) {
        stop();
        int from = digit < 0 ? 0 : digit;
        int to = target >= from ? target : target + 10;
        if (to == from) {
            show(target);
            return;
        }
        roller = ValueAnimator.ofInt(from, to);
        roller.setDuration(STEP_MS * (to - from));
        roller.addUpdateListener(animation -> show((Integer) animation.getAnimatedValue() % 10));
        roller.start();
    }

    /** Ends a roll at once, on its target. */
    public void stop() {
        if (roller != null) {
            roller.end();
            roller = null;
        }
    }

    public void release() {
        stop();
        setImageDrawable(null);
        digit = -1;
    }
}
