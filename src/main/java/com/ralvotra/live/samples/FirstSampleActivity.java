/*
 * Defines an Android Activity that shows its layout and reports lifecycle and key events to the
 * NBS instrumentation classes, plus many helper methods that read the clock, return Dates, throw
 * wrapped exceptions, loop emptily or print Hello. Each lifecycle override calls an NBS begin or
 * state hook before the matching super call and, in most of them, an end hook after it, so the
 * instrumentation brackets the platform's work.
 */
package com.ralvotra.live.samples;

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
class FirstSampleActivity extends Activity {
public NBSTraceUnit _nbs_trace;
    public static void sayHiActivity(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The equality test reads the clock again rather than reusing the reading from the less-than
     * test, so the two tests may see different times.
     */
    void checkClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date on each call; getStamp, getToday and the other Date getters do the same.
     */
    Date getNow() {
        return new Date();
    }

    Date getStamp() {
        return new Date();
    }

    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getToday() {
        return new Date();
    }

    void rethrowError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getInstant() {
        return new Date();
    }

    Date getTimeValue() {
        return new Date();
    }

    void propagateError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getClockValue() {
        return new Date();
    }

    /**
     * Tracing starts before super.onCreate so the platform's creation work and the layout
     * inflation fall inside the trace; activityCreateEndIns runs last, after setContentView has
     * installed the layout.
     */
    @Override
protected void onCreate(Bundle savedInstanceState) {
NBSTraceEngine.startTracing(FirstSampleActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_e4_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
}
    public static void greetUserActivity(String[] args) {
        System.out.println("Hello");
    }

    public static void announceHelloActivity(String[] args) {
        System.out.println("Hello");
    }

    public static void welcomeUserActivity(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloActivity(String[] args) {
        System.out.println("Hello");
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void busyWait() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void pauseLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Reports the key code i to the NBS action hook, then returns whatever the Activity superclass
     * decides, so key handling itself is unchanged.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(i, FirstSampleActivity.class.getName());
    return super.onKeyDown(i, event);
    }

    /**
     * Begin and end hooks bracket super.onRestart, so the measured span covers only the platform's
     * restart work.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FirstSampleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FirstSampleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The state monitor is told the activity started before super.onStart, and the start end hook
     * runs afterwards.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FirstSampleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only a stopped notice is sent, before super.onStop; no end hook follows.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FirstSampleActivity.class.getName());
        super.onStop();
    }

}
