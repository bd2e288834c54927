/*
 * An Android screen that shows a fixed layout and reports its lifecycle to the NBS instrumentation
 * classes. onCreate, onRestart and onResume place hooks before and after the framework call,
 * onStart and onStop notify the application state monitor, and key presses are reported before
 * normal handling. Every hook is keyed by the fully qualified class name string. Alongside sit
 * standalone clock comparisons, exception wrappers, current-Date factories and greeting printers
 * that the lifecycle methods never call.
 */
package com.ralvotra.live.demo2;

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
public class ProbeActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    void checkClock() {
        // Because each condition rereads the clock, two or three reads occur and the printed line
        // depends on the last read compared, not on one elapsed value.
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate() {
        return new Date();
    }

    void raiseError() {
        // The try only throws, so control always reaches the catch and a RuntimeException wrapping
        // the Exception with message Failed leaves the method.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentTime() {
        return new Date();
    }

    void compareClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentTimestamp() {
        return new Date();
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void monitorClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void raiseAlarm() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentMoment() {
        return new Date();
    }

    void raiseWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the framework's creation work and the layout
        // inflation below fall inside the trace.
        NBSTraceEngine.startTracing(com.ralvotra.live.demo2.ProbeActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.ralvotra_com_ralvotra_live_f5_activity_b1);
        // Called last so the measured span closes only after the views are in place.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is reported, then the framework's default handling supplies the return
        // value, so this override neither consumes nor alters keys.
        NBSActionInstrumentation.onKeyDownAction(keyCode, com.ralvotra.live.demo2.ProbeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end calls wrap super.onRestart so only the framework's restart work is
        // measured; if super throws, the end call is skipped.
        NBSAppInstrumentation.activityRestartBeginIns(com.ralvotra.live.demo2.ProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same bracketing as onRestart, applied to the resume step.
        NBSAppInstrumentation.activityResumeBeginIns(com.ralvotra.live.demo2.ProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The monitor is told the activity started before super.onStart, and the start span is
        // closed after it; no separate begin call is made here.
        NBSApplicationStateMonitor.getInstance().activityStarted(com.ralvotra.live.demo2.ProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only the monitor is notified on stop, before the framework stops the activity, with no
        // closing hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(com.ralvotra.live.demo2.ProbeActivity.class.getName());
        super.onStop();
    }
}
