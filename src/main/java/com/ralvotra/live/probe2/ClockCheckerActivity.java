/*
 * Android activity that shows one layout resource and reports its lifecycle and key presses to the
 * NBS instrumentation agent. Each lifecycle override places agent calls around its super call: a
 * begin or started notice before it and, for create, restart, resume and start, an end notice
 * after it. The class also carries standalone helpers with no link to the activity: greeters,
 * empty loops, Date factories, clock-comparison printers and always-throwing methods. None of the
 * lifecycle methods call these helpers, and the helpers read no activity state.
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
class ClockCheckerActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Ignores args, so any array, including null, is accepted; each call prints one "Hello" line
     * to System.out.
     */
    public static void greetFirst(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetSecond(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetThird(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFourth(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }

    /**
     * Iterates i from 0 through 9 with an empty body; it returns nothing and changes no state.
     */
    void spinIdleOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleSix() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns a newly built Date for the current time on every call, so no instance is shared
     * between callers.
     */
    Date currentDate() { return new Date(); }
    Date nowDate() { return new Date(); }

    /**
     * Takes one reading into markOne, then the condition tests read the clock again. Example:
     * markOne 800 with next readings 801 and 801 fails the first test, fails the second, and
     * prints the forward message.
     */
    void checkTimeFlow() {
        // Compare a clock reading with later readings
        long markOne = System.currentTimeMillis();
        if (System.currentTimeMillis() < markOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == markOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Behaves exactly like checkTimeFlow, with the same three possible messages.
     */
    void verifyTimeFlow() {
        // Compare a clock reading with later readings
        long markOne = System.currentTimeMillis();
        if (System.currentTimeMillis() < markOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == markOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void monitorTimeFlow() {
        // Compare a clock reading with later readings
        long markOne = System.currentTimeMillis();
        if (System.currentTimeMillis() < markOne) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == markOne) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call ends in a RuntimeException whose cause is the Exception "Failed", so callers need
     * no throws clause.
     */
    void raiseFirstFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception primaryFault) {
            throw new RuntimeException(primaryFault);
        }
    }

    void raiseSecondFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception primaryFault) {
            throw new RuntimeException(primaryFault);
        }
    }

    void raiseThirdFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception primaryFault) {
            throw new RuntimeException(primaryFault);
        }
    }

    void raiseFourthFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception primaryFault) {
            throw new RuntimeException(primaryFault);
        }
    }

    void raiseFifthFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception primaryFault) {
            throw new RuntimeException(primaryFault);
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        // Tracing starts before super.onCreate so the agent's measurement covers the base activity
        // setup as well.
        NBSTraceEngine.startTracing(ClockCheckerActivity.class.getName());
        // Android requires the call through to super in each overridden lifecycle method; omitting
        // it makes the framework throw.
        super.onCreate(state);
        // Inflates the layout resource and sets it as this screen's content, after the base setup
        // has run.
        setContentView(R.layout.ralvotra_com_ralvotra_live_y24_activity_b1);
        // Marks the end of creation only after the layout is set, so inflation time falls inside
        // the traced span.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code and class name go to the agent first, then the base handling runs and its
        // result is returned unchanged, so keys such as back keep their default behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockCheckerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end notices wrap super.onRestart so the agent can time the restart step.
        NBSAppInstrumentation.activityRestartBeginIns(ClockCheckerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Resume is bracketed the same way as restart, with the class name passed only to the
        // begin call.
        NBSAppInstrumentation.activityResumeBeginIns(ClockCheckerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The started notice goes to the application state monitor singleton before super.onStart;
        // the end notice after it goes to the instrumentation class.
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockCheckerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stopped notice precedes super.onStop, and no end notice follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockCheckerActivity.class.getName());
        super.onStop();
    }

}
