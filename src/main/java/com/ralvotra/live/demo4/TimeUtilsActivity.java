/*
 * Runs an Android Activity that shows its own layout resource and reports lifecycle events and key
 * presses to NBS instrumentation under this class name. Create, start, restart and resume wrap the
 * matching super call in begin and end reports, while stop and key-down report before delegating.
 * The remaining methods mirror the helper classes: thrown RuntimeExceptions, Date getters, Hello
 * printers, clock checks and ten-step loops, none of which touch the activity's views or state.
 */
package com.ralvotra.live.demo4;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralvotra.live.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Date;

@NBSInstrumented
class TimeUtilsActivity extends Activity {


    /**
     * Throws a RuntimeException whose cause is the checked "Failed" exception; no path returns
     * normally.
     */
    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date for the moment of the call; nothing is remembered between calls.
     */
    Date getStartedDate() {
        return new Date();

    }

    void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getLastSeenDate() {
        return new Date();

    }

    /**
     * Despite the name, only prints Hello; args is never read and nothing is thrown.
     */
    public static void throwIssue(String[] args) {
        System.out.println("Hello");
    }

    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getPausedDate() {
        return new Date();

    }

    void throwIssueLoop() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getRefreshDate() {
        return new Date();

    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares a saved reading with a second read for the backwards case and a third read for
     * equality, so 6000, 6000, 6001 prints the forward message.
     */
    void checkClockDirection() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printMessage(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Increments a local counter ten times and returns at 10, with no effect on the activity.
     */
    void spinCycle() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void checkClockSkew() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printTitle(String[] args) {
        System.out.println("Hello");
    }

    void waitCycle() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void idleCycle() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

	public NBSTraceUnit tUnitAnnot;


    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the framework's create work and setContentView
        // fall inside the traced span, which activityCreateEndIns ends afterwards.
        NBSTraceEngine.startTracing(TimeUtilsActivity.class.getName());
        super.onCreate(bundle);
        this.setContentView(R.layout.ralvotra_com_ralvotra_live_m12_activity_b1);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported before super.onStart and its end after, placing the framework call
        // between the two marks.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeUtilsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    @Override
    protected void onRestart() {
        // Begin and end reports surround super.onRestart, tagged with this class name.
        NBSAppInstrumentation.activityRestartBeginIns(TimeUtilsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        // Same bracketing around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(TimeUtilsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStop() {
        // Reports the stop before super.onStop, with no matching end mark.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeUtilsActivity.class.getName());
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code with this class name and then returns the base class's result, leaving
        // key handling unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TimeUtilsActivity.class.getName());

        return super.onKeyDown(keyCode, event);
    }
}
