package com.quararen.widget.util;

import android.view.animation.Interpolator;

/**
 * Slows down towards the middle of the run and speeds up again towards its end: the first half
 * decelerates to the midpoint, the second accelerates away from it.
 */
public class DecelerateAccelerateInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            float t = input * 2f;
            return (1f - (1f - t) * (1f - t)) / 2f;
        }
        float t = (input - 0.5f) * 2f;
        return 0.5f + t * t / 2f;
    }
}
