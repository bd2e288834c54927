/*
 * Displays its layout and feeds lifecycle and key events to the NBS instrumentation library.
 * Create opens a trace under the class name before any framework work and marks its end after the
 * view is set. Start, restart and resume wrap their super calls in begin or end hooks, stop
 * reports to the application state monitor first, and key presses are logged before the default
 * handling decides the result. The standalone helpers beside these read and write no shared state.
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
class EmptyScreenActivity extends Activity {
    /**
     * Declared public with no initializer, so it starts as null; no method in this class reads or
     * writes it.
     */
    public NBSTraceUnit traceUnit;

    /**
     * Every call ends in a RuntimeException: the checked Exception thrown inside the try is caught
     * there and passed on as the cause.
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

    void checkClockDirection() {
        // Later readings are compared to this one. If the clock is stepped back before the next
        // read, e.g. 3000 then 2999, the time-travelling line prints.
        long startTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    /**
     * Each call returns a separate Date set to the current time, so a caller can change it without
     * affecting other callers.
     */
    Date getCurrentDate() {
        return new Date();
    }

    Date getStartDate() {
        return new Date();
    }

    Date getEndDate() {
        return new Date();
    }

    void throwWrappedThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockStep() {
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
        // Starting the trace before super.onCreate puts the framework's create handling and the
        // layout inflation inside the measured span.
        NBSTraceEngine.startTracing(EmptyScreenActivity.class.getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_g6_activity_b1);

        // The create-end hook comes after setContentView, so the reported create step includes
        // building the view hierarchy.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    Date getCreatedDate() {
        return new Date();
    }

    void checkClockDrift() {
        long startTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void idleBriefly() {
        // Ten passes through an empty body; nothing is read or written.
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is logged with the class name before delegating. The boolean returned is
        // Activity's own, so key handling is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, EmptyScreenActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks surround super.onRestart, so only the framework's restart work falls
        // inside the interval.
        NBSAppInstrumentation.activityRestartBeginIns(EmptyScreenActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Resume uses the same bracketing: a begin hook before super.onResume and an end hook
        // after it.
        NBSAppInstrumentation.activityResumeBeginIns(EmptyScreenActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor learns of the start before the framework runs it; the start-end hook
        // then closes the measurement.
        NBSApplicationStateMonitor.getInstance().activityStarted(EmptyScreenActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop, and no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(EmptyScreenActivity.class.getName());
        super.onStop();
    }

    void waitBriefly() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
