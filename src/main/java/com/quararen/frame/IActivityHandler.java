package com.quararen.frame;

import android.app.Activity;

/**
 * Gives a view model the activity it works for, without holding it.
 */
public interface IActivityHandler {
    Activity getActivityContext();
}
