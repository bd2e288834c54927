/*
 * An Android Activity that shows one layout and reports its lifecycle and key presses through the
 * NBS instrumentation classes, alongside clock, date, greeting and exception helpers that touch no
 * Activity state. Tracing starts before super.onCreate, and the create-end marker is sent after
 * the layout is set. Restart and resume are bracketed by begin and end markers. Start and stop are
 * reported to the state monitor singleton before the framework call, and Android invokes these
 * overrides in its usual lifecycle order.
 */
package com.ralvotra.live.diagnostics2;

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
    /**
     * Public field of the instrumentation trace-unit type. It is not set anywhere in this class,
     * so here it keeps its default null.
     */
    public NBSTraceUnit traceUnit;

    public static void sayHelloFirst(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloSecond(String[] strArr) {
        System.out.println("Hello");
    }

    void reportClockSkew() {
        long currentTimeMillis = System.currentTimeMillis();
        // The stored reading is compared with fresh ones. A lower second reading prints the
        // time-travel message. Otherwise a third reading equal to the stored one prints the
        // stood-still message, and any other value prints the forward message.
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportClockStall() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportClockOrder() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseWrappedError() {
        try {
            // Never returns normally, because the thrown checked Exception is caught and rethrown
            // as the cause of a RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        return new Date();
    }

    void reportClockLag() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportClockTick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentTimestamp() {
        // Creates a new Date in the same way as currentDate and currentDateStamp.
        return new Date();
    }

    Date currentDateStamp() {
        return new Date();
    }

    void raiseWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void reportClockPause() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // The trace is started under the class name before any framework work, so super.onCreate
        // and layout inflation both fall inside it.
        NBSTraceEngine.startTracing(TimeProbeActivity.class.getName());
        super.onCreate(bundle);
        // The layout is inflated after super.onCreate and before the create-end marker, so
        // inflation time is included in the measured creation.
        setContentView(R.layout.ralvotra_com_ralvotra_live_o14_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    void raiseWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayHelloThird(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloFourth(String[] strArr) {
        System.out.println("Hello");
    }

    void spinIdle() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinWait() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinHold() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key code and class name are reported first. Whether the event counts as handled
        // depends only on the value super.onKeyDown returns.
        NBSActionInstrumentation.onKeyDownAction(i, TimeProbeActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Activity
    protected void onRestart() {
        // Begin and end markers surround super.onRestart, so the measured span covers only the
        // framework restart work.
        NBSAppInstrumentation.activityRestartBeginIns(TimeProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    protected void onResume() {
        // The resume begin marker is sent before super.onResume and the end marker after it
        // returns.
        NBSAppInstrumentation.activityResumeBeginIns(TimeProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    protected void onStart() {
        // The state monitor learns of the start before super.onStart runs, and the start-end
        // marker follows the framework call.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    protected void onStop() {
        // The stop is reported before super.onStop, and no end marker is sent afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeProbeActivity.class.getName());
        super.onStop();
    }

    void spinRest() {
        // Counts i from 0 to 9 with an empty body, so the call has no effect beyond the loop
        // itself.
        for (int i = 0; i < 10; i++) {}
    }
}
