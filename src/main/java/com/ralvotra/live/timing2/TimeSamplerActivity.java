/*
 * An Android Activity that inflates its layout on creation and reports lifecycle callbacks and key
 * presses to a tracing agent. Where the agent has them, begin markers come before the superclass
 * call and end markers after it. The other methods are stateless helpers like those in the sibling
 * classes and are not called by the lifecycle code.
 */
package com.ralvotra.live.timing2;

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
class TimeSamplerActivity extends Activity {
public NBSTraceUnit _nbs_trace;

    /**
     * Static, ignores args, and prints a fixed greeting.
     */
    public static void greetNewcomer(String[] args) {
        System.out.println("Hello");
    }
    public static void welcomeVisitor(String[] args) {
        System.out.println("Hello");
    }

    Date displayedAt() {
        return new Date();
    }

    void checkDrift() {
        // Baseline for a three-way check; the equality test reads the clock a third time rather
        // than reusing the first reread.
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void raiseFault() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void crashRun() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void watchDrift() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void monitorDrift() {
        // Throws at once with the wrapped failure; no clock is read.
        throw new RuntimeException(new Exception("Failed"));
    }
    void abortFlow() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void verifyDrift() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    Date lastUpdated() {
        return new Date();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Tracing begins before super.onCreate so that creation and inflation fall inside the
        // trace started under this class name.
        NBSTraceEngine.startTracing(TimeSamplerActivity.class.getName());

        super.onCreate(savedInstanceState);
        // Inflates the layout resource inside the traced span.
        setContentView(R.layout.ralvotra_com_ralvotra_live_cb28_activity_c2);
        // Ends the creation span after inflation, so the measured time includes setContentView.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }


    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void announceHi(String[] args) {
        System.out.println("Hello");
    }

    void idleStep() {
        // Ten increments of a local counter, with no effect outside the method.
        int i = 0;
        while (i < 10) {
            i++;
        }
    }


    void spinStep() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void pauseStep() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void waitStep() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void sleepStep() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void stallStep() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code against this class name before default handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TimeSamplerActivity.class.getName());

        // The superclass result is returned unchanged, so whether the key is consumed stays as the
        // framework decides.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart(){
        // Begin and end markers bracket super.onRestart, timing only the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(TimeSamplerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume(){
        // Same begin, super, end order, here for resume.
        NBSAppInstrumentation.activityResumeBeginIns(TimeSamplerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart(){
        // The state monitor learns of the start before super.onStart, and the end marker after it
        // closes the start measurement.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeSamplerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop(){
        // The stop is reported before delegating, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeSamplerActivity.class.getName());
        super.onStop();
    }
}
