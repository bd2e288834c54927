/*
 * Tracks live activities in a list: each one is appended when created and removed when destroyed,
 * once init has registered this with the Application. a and b search from the end, so they return
 * the newest match. The finish methods call finish on a copy of the list, and entries leave it
 * only when onActivityDestroyed fires later. Every access to the list holds the lock of the single
 * instance.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in start order, fed by the Application's lifecycle callbacks.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager d() {
        return INSTANCE;
    }

    /** Starts tracking the activities of context's application. */
    public void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        // Unregistering first means a repeated init does not register twice, which would add each
        // activity twice.
        app.unregisterActivityLifecycleCallbacks(this);
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The most recently created live activity, or null. */
    public synchronized Activity a() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The most recently created live activity of this class, or null. */
    public static Activity b(Class<?> cls) {
        synchronized (INSTANCE) {
            for (int i = INSTANCE.activities.size() - 1; i >= 0; i--) {
                Activity activity = INSTANCE.activities.get(i);
                // Needs an exact class match, so an instance of a subclass of cls is not found.
                if (activity.getClass() == cls) {
                    return activity;
                }
            }
            return null;
        }
    }

    public void finishCurrentActivity() {
        Activity activity = a();
        if (activity != null) {
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        // Loops over a copy, so changes to the list during the loop cannot break iteration; the
        // entries are removed only later, by onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities created before init ran never enter the list.
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
