package com.quararen.ut;

import android.app.Application;

/**
 * Holds the running Application, set by the Application itself when it starts.
 */
public final class AppCache {

    private static Application application;

    private AppCache() {
    }

    public static void setContext(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }
}
