/*
 * An Android Activity that shows one layout and reports each lifecycle and key event to the NBS
 * instrumentation classes. Where a begin and end hook both exist, it calls the begin hook before
 * the superclass method and the end hook after it. Beside this it carries the same standalone
 * helpers as ClockProbe: greeting printers, clock-direction checks, Date factories, wrap-and-throw
 * methods and empty ten-step loops. None of the lifecycle methods call any of these helpers.
 */
package com.ralvotra.live.clock;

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
class ClockProbeActivity extends Activity {
    /**
     * Public trace handle that no method in this class assigns or reads, so within this class it
     * keeps its default null.
     */
    public NBSTraceUnit _nbs_trace;

    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    void raiseExceptionFromClock() {
        // Always throws: the checked Exception is wrapped right away, so any caller receives a
        // RuntimeException with the original as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date captureCurrentDate() {
        Date now = new Date();
        return now;
    }

    Date captureCurrentTimestamp() {
        Date now = new Date();
        return now;
    }

    void wrapInRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void readCurrentClock() {
        // Each branch test takes its own clock read, so the less-than test and the equality test
        // compare previous against two different samples, not one.
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date captureTimeNow() {
        Date now = new Date();
        return now;
    }

    Date dateNow() {
        // Like the other Date factories here, this returns a new instance set to the current
        // millisecond on every call.
        Date d = new Date();
        return d;
    }

    Date nowDate() {
        Date now = new Date();
        return now;
    }

    void checkTimeFlow() {
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate() {
        Date now = new Date();
        return now;
    }

    Date todayDate() {
        Date today = new Date();
        return today;
    }

    @Override
    protected void onCreate(Bundle b) {
        // Tracing starts before super.onCreate so that the framework's create work and the layout
        // inflation below fall inside the trace. activityCreateEndIns closes it only after
        // setContentView has returned.
        NBSTraceEngine.startTracing(ClockProbeActivity.class.getName());
        super.onCreate(b);
        // Inflates the named layout resource as the whole window content, after the framework's
        // own create step has run.
        setContentView(R.layout.ralvotra_com_ralvotra_live_x23_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    Date timestampNow() {
        Date stamp = new Date();
        return stamp;
    }

    void rethrowException() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    void countToTen() {
        // Ten empty iterations; the method returns with nothing changed.
        for (int i = 0; i < 10; i++) ;
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void tickTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported before the superclass handles it, and the superclass's boolean
        // is returned unchanged, so key handling, including the back key, stays the platform
        // default.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockProbeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // Start is recorded with the application state monitor first, and activityStartEndIns runs
        // after super.onStart, so the two calls bracket the framework's start work.
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        // Restart uses a paired begin and end hook around the superclass call, in the same order
        // as onStart.
        NBSAppInstrumentation.activityRestartBeginIns(ClockProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop has only the state monitor call, made before super.onStop, and no end hook follows
        // it.
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockProbeActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ClockProbeActivity.class.getName());
        // The resume hooks bracket super.onResume in the same way as the other paired callbacks.
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    void spinTen() {
        for (int i = 0; i < 10; i++) ;
    }
}
