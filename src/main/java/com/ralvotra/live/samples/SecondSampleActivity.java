/*
 * Implements an Android Activity that inflates its own layout and reports creation, start, resume,
 * restart, stop and key presses to the NBS instrumentation classes, alongside helper methods that
 * compare clock readings, return current-time Dates, throw wrapped exceptions, spin empty loops or
 * print Hello. The lifecycle overrides keep a fixed order: the NBS begin or notice call first,
 * then super, then an end call where one exists. The helper methods use only locals and do not
 * touch the activity's state.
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
class SecondSampleActivity extends Activity {
public NBSTraceUnit _nbs_trace;
    /**
     * before is read once and each later test calls currentTimeMillis again, so with before 2000,
     * a second read of 2000 and a third of 2000 the stood-still message prints, while a third read
     * of 2001 would print the forward message.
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

    /**
     * Builds a new Date from the current time on each call, so results are never shared between
     * callers.
     */
    Date getNow() {
        return new Date();
    }

    void verifyClockForward() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getStamp() {
        return new Date();
    }

    Date getToday() {
        return new Date();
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
            ;
        }
    }

    /**
     * The catch turns the checked Exception into the cause of a RuntimeException, so this method
     * and failFast always throw and never return.
     */
    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void inspectClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void probeClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getInstant() {
        return new Date();
    }

    void verifyClockStall() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDrift() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getTimeValue() {
        return new Date();
    }

    void spinClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * An empty-bodied loop over i from 0 to 9 that leaves nothing behind.
     */
    void busyWait() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * startTracing runs before super.onCreate so the trace covers the whole creation, and
     * activityCreateEndIns comes after setContentView so the layout inflation is inside the
     * measured span; moving either call would shift what gets timed.
     */
    @Override
protected void onCreate(Bundle savedInstanceState) {
NBSTraceEngine.startTracing(SecondSampleActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_e4_activity_b1);
        NBSAppInstrumentation.activityCreateEndIns();
}
    void pauseLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Static and never reads args, so it needs no instance and accepts null.
     */
    public static void sayHiActivity(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloActivity(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The key code is forwarded to the NBS action hook first; the return value comes only from
     * super.onKeyDown, so whether the key is consumed is decided by the platform.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(i, SecondSampleActivity.class.getName());
    return super.onKeyDown(i, event);
    }

    /**
     * activityRestartBeginIns and activityRestartEndIns wrap super.onRestart, so the hooks see its
     * start and its finish.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SecondSampleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The resume hooks surround super.onResume in the same begin, super, end order.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SecondSampleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Marks the activity started in the state monitor before super.onStart, then calls the start
     * end hook.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SecondSampleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Sends the stopped notice to the monitor before super.onStop; unlike onStart, no trailing
     * hook follows.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SecondSampleActivity.class.getName());
        super.onStop();
    }

}
