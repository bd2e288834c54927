/*
 * An Android activity that inflates its own layout and tells the NBS agent about each lifecycle
 * step and key press, identified by its class name. Create, restart, resume and start wrap the
 * platform call between an agent call before it and one after it, giving the agent a span to time.
 * Stop and key presses make one agent call and then delegate. The other methods work alone: clock
 * checks print one of three messages, date methods return a fresh Date, failure methods always
 * throw, and greetings print a constant.
 */
package com.ralvotra.live.demo3;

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
class B1Activity extends Activity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Every comparison takes a new clock reading instead of reusing the first. For example, with
     * time at 500, a second read of 500 skips the first branch, and a third read of 500 prints the
     * "stood still" message.
     */
    void checkClockOne() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations, with no result and no side effect.
     */
    void spinWaitFive() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Always ends by throwing a RuntimeException whose cause is the checked Exception with the
     * message "Failed". No caller reaches the line after the call.
     */
    void wrapFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinWaitTwo() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Each branch test reads the clock afresh, so which message prints depends on how many
     * milliseconds pass between the three reads.
     */
    void checkClockTwo() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinWaitSeven() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * The argument is ignored; any array, including null, prints the same line.
     */
    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }

    void checkClockThree() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinWaitThree() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinWaitFour() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinWaitOne() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinWaitEight() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinWaitSix() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinWaitNine() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Returns a distinct Date holding the current time in milliseconds; two quick calls may hold
     * equal times but are never the same object.
     */
    Date currentDateOne() {
        return new Date();
    }

    Date currentDateThree() {
        return new Date();
    }

    void wrapFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateTwo() {
        return new Date();
    }

    Date currentDateFour() {
        return new Date();
    }

    public static void greetTwo(String[] name) {
        System.out.println("Hello");
    }

    /**
     * Starts tracing ahead of the platform's onCreate, and the closing hook after setContentView
     * makes the span include layout inflation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(B1Activity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_l11_activity_b1);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sends the key code to the agent, then lets the platform decide whether the key is handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, B1Activity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keep super.onRestart between the two hooks so the restart cost falls inside the measured
     * span.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(B1Activity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Resume is timed the same way, with the platform call placed between the begin and end hooks.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(B1Activity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Marks the start with the state monitor before the platform call and closes it with the end
     * hook after.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(B1Activity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Records the stop before the platform call; there is no after-hook.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(B1Activity.class.getName());
        super.onStop();
    }
}
