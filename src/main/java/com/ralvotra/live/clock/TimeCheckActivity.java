/*
 * An Android Activity that inflates its own layout and wraps every lifecycle and key callback it
 * overrides with NBS instrumentation calls placed around the superclass call. It also holds helper
 * methods that none of the callbacks use. There are seven methods that always throw a
 * RuntimeException wrapping a checked one, two clock-direction checks that print a message, Date
 * factories, static greeting printers and empty ten-step loops.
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
class TimeCheckActivity extends Activity {
    /**
     * Public trace handle that this class never assigns or reads, so here it stays at its default
     * null.
     */
    public NBSTraceUnit _nbs_trace;

    public static void logHello(String args[]) {
        System.out.println("Hello");
    }

    Date currentDate() {
        // Returns a newly allocated Date for the current millisecond on each call.
        Date now = new Date();
        return now;
    }

    void failWithRuntime() {
        // Ends every call by throwing; the RuntimeException holds the checked Exception, message
        // Failed, as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void readClock() {
        // Reads the clock again for each comparison, so a baseline of 5000 followed by reads of
        // 5001 and 5001 prints the forward message.
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date nowDate() {
        Date now = new Date();
        return now;
    }

    void wrapAndThrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void checkClockDrift() {
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date currentTimestamp() {
        Date timestamp = new Date();
        return timestamp;
    }

    void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void rethrowAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        // Tracing begins before super.onCreate, so the framework create step and the layout
        // inflation both fall before activityCreateEndIns closes the trace.
        NBSTraceEngine.startTracing(TimeCheckActivity.class.getName());
        super.onCreate(b);
        // Sets the named layout resource as the window content once the superclass create step has
        // finished.
        setContentView(R.layout.ralvotra_com_ralvotra_live_x23_activity_b1);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    public static void showHello(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    void loopTen() {
        // Ten empty iterations; no state changes.
        for (int i = 0; i < 10; i++) ;
    }

    void spinTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code first, then returns whatever the superclass returns, so default key
        // handling is kept.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TimeCheckActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // The state monitor records the start before super.onStart, and the end hook runs only
        // after it returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeCheckActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        // Restart brackets the superclass call with a begin hook and an end hook, in the same
        // order as resume.
        NBSAppInstrumentation.activityRestartBeginIns(TimeCheckActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop reports to the state monitor before super.onStop and has no matching end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeCheckActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Begin hook, superclass resume, then end hook; moving the superclass call outside the
        // pair would take its work out of the measured span.
        NBSAppInstrumentation.activityResumeBeginIns(TimeCheckActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
