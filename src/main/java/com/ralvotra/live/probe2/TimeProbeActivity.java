/*
 * Android activity that shows its own layout resource and reports lifecycle steps and key presses
 * to the NBS instrumentation agent. In each override, agent calls sit on either side of the super
 * call: a begin or started notice before it and, for create, restart, resume and start, an end
 * notice after it. It also carries standalone helpers: greeters, empty loops, Date factories,
 * clock-comparison printers and always-throwing methods. The lifecycle code never calls these
 * helpers, and the helpers use no activity state.
 */
package com.ralvotra.live.probe2;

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
class TimeProbeActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    /**
     * The tokens array is unused, so null is accepted; each call writes "Hello" to System.out.
     */
    public static void greetFirst(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetSecond(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetThird(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFourth(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFifth(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }

    /**
     * Counts counter from 0 through 9 with an empty body and returns no value.
     */
    void spinIdleOne() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void spinIdleTwo() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void spinIdleThree() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void spinIdleFour() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void spinIdleFive() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void spinIdleSix() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    /**
     * Every call returns a new Date taken at that moment, never a shared instance.
     */
    Date currentDate() { return new Date(); }
    Date todayDate() { return new Date(); }

    /**
     * The stored beforeTick is compared against two separate later readings. Example: beforeTick
     * 250, then 250 and 250 prints "Time stood still!"; then 250 and 251 prints the forward
     * message.
     */
    void checkTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        // True only if the wall clock was set back between the first two reads.
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * verifyTimeFlow and monitorTimeFlow repeat checkTimeFlow step for step.
     */
    void verifyTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void monitorTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws a RuntimeException whose cause is the Exception "Failed", so callers face no
     * checked-exception requirement.
     */
    void raiseFirstFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseSecondFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseThirdFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseFourthFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        // Tracing starts before super.onCreate, so the base setup falls inside the measured
        // creation span.
        NBSTraceEngine.startTracing(TimeProbeActivity.class.getName());
        // The framework throws if an override skips its call through to super, so each lifecycle
        // method below keeps that call.
        super.onCreate(savedState);
        // Installs this activity's layout resource as its content once the base activity has been
        // set up.
        setContentView(R.layout.ralvotra_com_ralvotra_live_y24_activity_a0);
        // The create-end notice follows setContentView so that layout inflation counts toward
        // creation time.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code with the class name, then returns the base result unchanged so
        // default handling such as the back key still works.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TimeProbeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end notices enclose super.onRestart, letting the agent time the restart step.
        NBSAppInstrumentation.activityRestartBeginIns(TimeProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Only the begin notice carries the class name; the end notice closes the span it opened.
        NBSAppInstrumentation.activityResumeBeginIns(TimeProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The started notice goes to the application state monitor singleton before super.onStart;
        // the end notice goes to the instrumentation class after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stopped notice comes before super.onStop, and unlike the other steps nothing follows
        // the super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeProbeActivity.class.getName());
        super.onStop();
    }

}
