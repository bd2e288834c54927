/*
 * Stand-in for the Tingyun APM agent (com.networkbench), a tracing service that is not served.
 * Its woven calls do nothing here; the hooks that wrap a real call hand on to that call.
 */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
