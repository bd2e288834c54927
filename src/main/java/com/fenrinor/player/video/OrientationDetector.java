package com.fenrinor.player.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/** Turns the player's activity between portrait and landscape, while enabled. */
public class OrientationDetector {
    private final Activity activity;
    private boolean enabled;
    private boolean landscape;
    private OrientationEventListener sensor;

    public OrientationDetector(Activity activity) {
        this.activity = activity;
    }

    /** Hears the device turn, in degrees rounded to 0, 90, 180 or 270. */
    public interface OnOrientationListener {
        void onOrientation(int degrees);
    }

    /** Also tells listener each turn of the device while enabled. */
    public OrientationDetector(Activity activity, OnOrientationListener listener) {
        this(activity);
        sensor = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (enabled && degrees != ORIENTATION_UNKNOWN) {
                    listener.onOrientation((degrees + 45) / 90 % 4 * 90);
                }
            }
        };
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (sensor != null) {
            if (enabled) sensor.enable();
            else sensor.disable();
        }
    }

    public boolean isLandscape() {
        return landscape;
    }

    /** Turns to landscape (reverse landscape when asked) or back to portrait; false when off. */
    public boolean changeOrientation(boolean reverse) {
        if (!enabled || activity == null) return false;
        landscape = !landscape;
        activity.setRequestedOrientation(landscape
                ? (reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }
}
