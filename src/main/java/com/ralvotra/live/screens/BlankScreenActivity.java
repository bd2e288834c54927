/*
 * Shows a fixed layout and reports the screen's lifecycle to the NBS instrumentation library.
 * onCreate opens a trace named after the class before the framework call and closes the create
 * step after the layout is set. onStart, onRestart and onResume bracket their super calls with
 * begin or end hooks, onStop reports the stop before delegating, and onKeyDown records the key
 * code before normal handling. The remaining methods print, return new Dates, loop or throw
 * wrapped exceptions, and touch none of the lifecycle code.
 */
package com.ralvotra.live.screens;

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
class BlankScreenActivity extends Activity {
    /**
     * Public field of the library's trace type with no initializer, so it starts as null; no
     * method in this class assigns it.
     */
    public NBSTraceUnit traceUnit;

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked Exception is caught where it is thrown and rethrown wrapped, so every call ends
     * in a RuntimeException with that Exception as its cause.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrappedThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDate() {
        return new Date();
    }

    Date getStartDate() {
        return new Date();
    }

    Date getEndDate() {
        return new Date();
    }

    void checkClockDirection() {
        // If 2000 is kept here and the later reads return 2001 and 2001, neither test matches and
        // the forward message is printed.
        long startTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCreatedDate() {
        return new Date();
    }

    void checkClockSkew() {
        long startTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedFinal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the framework's create work and the layout
        // inflation fall inside the span keyed by the class name.
        NBSTraceEngine.startTracing(BlankScreenActivity.class.getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_g6_activity_a0);

        // Called last, so the create measurement ends only after both the super call and
        // setContentView have finished.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    void throwWrappedInitial() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    void idleBriefly() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported first. The return value comes from Activity's own handling, so
        // this override does not change which keys are consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, BlankScreenActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin hook runs before super.onRestart and the end hook after it, so the measured
        // interval covers the framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(BlankScreenActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BlankScreenActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the state monitor before super.onStart, and the end hook after
        // the super call closes the start measurement.
        NBSApplicationStateMonitor.getInstance().activityStarted(BlankScreenActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before delegating; unlike the other lifecycle methods, no end hook
        // follows super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(BlankScreenActivity.class.getName());
        super.onStop();
    }
}
