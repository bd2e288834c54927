/*
 * Stand-in for the Tingyun APM agent (com.networkbench), a tracing service that is not served.
 * Its woven calls do nothing here; the hooks that wrap a real call hand on to that call.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {
    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
