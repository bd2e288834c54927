/*
 * An Android Activity that shows a fixed layout and reports each lifecycle step and key press to
 * the NBS instrumentation agent. The framework drives onCreate, onStart, onResume, onRestart and
 * onStop, and each override places agent calls in a fixed position around the matching super call.
 * onKeyDown reports the key before delegating. Alongside these sit clock-comparison,
 * exception-wrapping, Date and greeting helpers; they touch no fields, and no lifecycle method
 * calls them.
 */
package com.ralvotra.live.timing;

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
class ClockProbeActivity extends Activity  {
    public NBSTraceUnit _nbs_trace;

    /**
     * Static and ignores args; prints Hello on a line of its own. With this name it is not a
     * program entry point, despite the main-style signature.
     */
    public static void sayHelloFour(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns normally. The Exception is caught in the same method and rethrown inside a
     * RuntimeException. If that reaches the main thread uncaught, the app process terminates.
     */
    void raiseTestCrash() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    void raiseTestFault() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each Date getter in this class returns a fresh Date for the moment of the call. None stores
     * a pause, event or other recorded time, so the name does not select a different value.
     */
    Date getPauseDate() {
        return new Date();
    }

    Date getEventDate() {
        return new Date();
    }

    void raiseTestError() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    Date getStartDate() {
        return new Date();
    }

    /**
     * Three-way clock check in which each condition reads the clock again. With start 500, reads
     * of 500 then 500 print Time stood still!, while reads of 500 then 501 print the forward
     * message.
     */
    void checkClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getResumeDate() {
        return new Date();
    }

    void verifyClockFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getRequestDate() {
        return new Date();
    }

    Date getEndDate() {
        return new Date();
    }

    public static void sayHelloOne(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the framework's own create work falls inside
        // the trace opened for this class name.
        NBSTraceEngine.startTracing(ClockProbeActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Inflating the layout here, before the create-end call, keeps view inflation within the
        // traced span.
        setContentView(R.layout.ralvotra_com_ralvotra_live_ab26_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported first. The return value is whatever Activity's default handling
        // gives, so this override does not change which keys are consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockProbeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    Date getStopDate() {
        return new Date();
    }

    void busyWaitOne() {
        for (int i=0; i<10; i++) {

        }
    }

    void busyWaitTwo() {
        for (int i=0; i<10; i++) {

        }
    }

    void busyWaitThree() {
        for (int i=0; i<10; i++) {

        }
    }

    @Override
    protected void onStop() {
        // The stop notice comes before super.onStop, and no end call follows, unlike onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockProbeActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onStart() {
        // The start notice precedes super.onStart and the end call follows it, so the two bracket
        // the framework's start work.
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end calls surround super.onResume, so what lies between them is the
        // framework's resume handling; onRestart follows the same pattern.
        NBSAppInstrumentation.activityResumeBeginIns(ClockProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ClockProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public static void sayHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFive(String[] args) {
        System.out.println("Hello");
    }
}
