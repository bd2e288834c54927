/*
 * An Android Activity that sets its own layout and forwards every lifecycle callback and key press
 * to the NBS instrumentation classes around the matching super call. It also carries the package's
 * standalone helpers, which use no Activity state: six Date factories, one throwing method, a
 * clock check, nine empty loops and three greeters.
 */
package com.ralvotra.live.dummy;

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
class DummyWorkerActivity extends Activity {
    /**
     * Public, and null until some code assigns it.
     */
    public NBSTraceUnit traceUnit;

    Date createDate() { return new Date(); }

    Date createStamp() { return new Date(); }

    Date createMoment() { return new Date(); }

    Date createInstant() { return new Date(); }

    Date createMarker() { return new Date(); }

    Date createTick() { return new Date(); }

    /**
     * Always throws. The RuntimeException carries the Exception with message Failed as its cause.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");

        } catch (Exception e) {
            throw new RuntimeException(e);
            
        }
    }

    /**
     * Prints exactly one line per call, chosen by comparing last with up to two later clock reads.
     */
    void checkClockFirst() {
        long last = System.currentTimeMillis();


        if (System.currentTimeMillis() < last) {
            System.out.println("Time travelling, woo hoo!");

        } else {

            if (System.currentTimeMillis() == last) {
                System.out.println("Time stood still!");

            } else {
                System.out.println("Ok, time still moving forward");
                
            }

        }

    }

    void spinOnce() { for (int i = 0; i < 10; i++) { } }
    void spinTwice() { for (int i = 0; i < 10; i++) { } }
    void spinThrice() { for (int i = 0; i < 10; i++) { } }
    void spinFourth() { for (int i = 0; i < 10; i++) { } }
    void spinFifth() { for (int i = 0; i < 10; i++) { } }
    void spinSixth() { for (int i = 0; i < 10; i++) { } }
    void spinSeventh() { for (int i = 0; i < 10; i++) { } }
    void spinEighth() { for (int i = 0; i < 10; i++) { } }
    void spinNinth() { for (int i = 0; i < 10; i++) { } }

    public static void greetOne(String[] args) { System.out.println("Hello"); }
    public static void greetTwo(String[] args) { System.out.println("Hello"); }
    public static void greetThree(String[] args) { System.out.println("Hello"); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starting the trace before super.onCreate and ending it after setContentView puts both
        // the framework's creation work and layout inflation between the two calls.
        NBSTraceEngine.startTracing(DummyWorkerActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_w22_activity_b1);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The press is reported first, and the super result is returned unchanged, so back and
        // other keys behave as in a plain Activity.
        NBSActionInstrumentation.onKeyDownAction(i, DummyWorkerActivity.class.getName());
        return super.onKeyDown(i,keyEvent);

    }

    @Override
    protected void onStop() {
        // Like onStart, this reports to the state monitor before calling super.
        NBSApplicationStateMonitor.getInstance().activityStopped(DummyWorkerActivity.class.getName());
        super.onStop();

    }

    @Override
    protected void onResume() {
        // Begin and end calls wrap super.onResume, and onRestart follows the same order.
        NBSAppInstrumentation.activityResumeBeginIns(DummyWorkerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DummyWorkerActivity.class.getName());
        super.onStart();
        // This end call runs after super.onStart, once the start has already been reported above.
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DummyWorkerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }
}
