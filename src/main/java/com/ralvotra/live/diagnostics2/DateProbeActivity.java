/*
 * An Android Activity that shows one layout and reports its lifecycle and key presses to the NBS
 * instrumentation classes; it also carries standalone print, clock, date and exception helpers
 * that touch no Activity state. The lifecycle overrides wrap the framework call. Tracing starts
 * before super.onCreate, and the create-end marker follows setContentView. Restart and resume send
 * begin and end markers around their super calls. Start and stop are reported to the application
 * state monitor singleton before the framework call runs.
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
class DateProbeActivity extends Activity {
    /**
     * Public trace unit of the instrumentation type. Nothing in this class assigns it, so within
     * this code it holds its default null.
     */
    public NBSTraceUnit traceUnit;

    public static void sayHelloFirst(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloSecond(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloFifth(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloSixth(String[] strArr) {
        System.out.println("Hello");
    }

    void reportClockDrift() {
        long currentTimeMillis = System.currentTimeMillis();
        // The first message prints only if a second reading is lower than the stored one, which
        // means the system clock was set back between reads. Otherwise a third reading chooses
        // between the stood-still and forward messages.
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
            // Never completes normally. The checked Exception is wrapped, so a caller sees a
            // RuntimeException whose getCause().getMessage() is Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateValue() {
        // A new Date is created per call and holds the time of the call to the millisecond.
        return new Date();
    }

    void reportClockSkew() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void reportClockNoise() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateStamp() {
        return new Date();
    }

    void raiseWrappedTrouble() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseWrappedMishap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // Tracing is started under the class name before super.onCreate, so the framework's
        // creation work happens inside the trace.
        NBSTraceEngine.startTracing(DateProbeActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.ralvotra_com_ralvotra_live_o14_activity_b1);
        // The create-end marker comes after setContentView, so inflating the layout counts toward
        // the measured creation.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void sayHelloFourth(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloThird(String[] strArr) {
        System.out.println("Hello");
    }

    void spinIdle() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinPause() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinWait() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinHold() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinRest() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key code and class name are reported first. The returned flag, meaning whether the
        // event was handled, comes entirely from the framework.
        NBSActionInstrumentation.onKeyDownAction(i, DateProbeActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Activity
    protected void onRestart() {
        // The begin marker is sent before super.onRestart and the end marker after it returns, so
        // the measured span covers the framework restart work.
        NBSAppInstrumentation.activityRestartBeginIns(DateProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DateProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    protected void onStart() {
        // The start is reported to the state monitor before super.onStart, and the start-end
        // marker is sent only after super.onStart returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(DateProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    protected void onStop() {
        // The stop is reported before super.onStop, and no end marker follows, unlike the start,
        // restart and resume overrides.
        NBSApplicationStateMonitor.getInstance().activityStopped(DateProbeActivity.class.getName());
        super.onStop();
    }
}
