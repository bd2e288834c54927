/*
 * Defines an Android Activity that sets its layout in onCreate and wraps each lifecycle and key
 * callback with calls to NBS instrumentation helpers, passing the class name. It also holds
 * standalone greet, clock, Date, exception and loop helpers, and no callback calls them. Start,
 * restart and resume each make a call before super and another after it, while stop makes only one
 * call before super. onCreate starts tracing first and reports the end once the layout is set.
 */
package com.ralvotra.live.probe;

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
public class TimeProbeOneActivity extends Activity {
    public NBSTraceUnit traceUnit;

    /**
     * Static, so it runs without an Activity instance; it ignores args and prints Hello.
     */
    public static void greetFirst(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSecond(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call returns a distinct Date fixed at its construction time.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * Three possible clock reads: start, one for the less-than test, and one for the equality
     * test. With start 3000, reads of 3000 then 3000 print the stood-still message.
     */
    void verifyClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockStability() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always ends in a RuntimeException wrapping the checked Exception, so no checked exception
     * reaches the caller.
     */
    void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date snapshotDate() {
        return new Date();
    }

    void verifyClockMonotonic() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockSteady() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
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

    Date nowDate() {
        return new Date();
    }

    void failWrappedOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetThird(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFourth(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFifth(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSixth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Counts to ten with an empty body and no result.
     */
    void spinOnce() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinTwice() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinThrice() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code before handing the event to Activity.onKeyDown, whose boolean is
        // returned as is.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TimeProbeOneActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin call precedes super.onRestart and the end call follows it, so the superclass
        // work sits between them.
        NBSAppInstrumentation.activityRestartBeginIns(TimeProbeOneActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same begin, super, end order as onRestart, applied to resume.
        NBSAppInstrumentation.activityResumeBeginIns(TimeProbeOneActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Notifies the state monitor singleton before super.onStart; the end call comes only after
        // super returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeProbeOneActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The single call here comes before super.onStop; no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeProbeOneActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate so it comes ahead of all create work in this
        // method.
        NBSTraceEngine.startTracing(TimeProbeOneActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Sets this Activity's own layout resource, after super.onCreate as Activity expects.
        setContentView(R.layout.ralvotra_com_ralvotra_live_p15_activity_b1);
        // Called after setContentView, so it marks the point where the layout is already set.
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
