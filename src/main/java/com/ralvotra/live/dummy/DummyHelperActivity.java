/*
 * An Android Activity that shows a fixed layout and reports each lifecycle step and key press to
 * the NBS instrumentation classes, placing those calls around its call to super in every
 * overridden callback. Alongside these it carries the same standalone helpers as the other classes
 * in the package: current-time factories, throwing methods, clock comparisons, greeters and empty
 * loops. The helpers touch no Activity state, so only the lifecycle callbacks depend on the order
 * in which the framework calls them.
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
class DummyHelperActivity extends Activity {
    /**
     * Public, and null until some code assigns it.
     */
    public NBSTraceUnit traceUnit;

    Date createDate() { return new Date(); }

    Date createStamp() { return new Date(); }

    Date createMoment() { return new Date(); }

    Date createInstant() { return new Date(); }

    /**
     * Always ends in a RuntimeException whose cause is an Exception with message Failed.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");

        } catch (Exception e) {
            throw new RuntimeException(e);
            
        }
    }

    void throwWrapped() {
        try {
            throw new Exception("Failed");

        } catch (Exception e) {
            throw new RuntimeException(e);
            
        }
    }

    /**
     * Prints one of three lines based on fresh clock reads compared with last. Only one line is
     * printed per call.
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

    void checkClockSecond() {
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

    void checkClockThird() {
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

    void checkClockFourth() {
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

    /**
     * Static, so it can be called without an Activity instance. It prints Hello and ignores args.
     */
    public static void greetOne(String[] args) { System.out.println("Hello"); }
    public static void greetTwo(String[] args) { System.out.println("Hello"); }
    public static void greetThree(String[] args) { System.out.println("Hello"); }
    public static void greetFour(String[] args) { System.out.println("Hello"); }
    public static void greetFive(String[] args) { System.out.println("Hello"); }
    public static void greetSix(String[] args) { System.out.println("Hello"); }
    public static void greetSeven(String[] args) { System.out.println("Hello"); }
    public static void greetEight(String[] args) { System.out.println("Hello"); }

    void spinOnce() { for (int i = 0; i < 10; i++) { } }
    void spinTwice() { for (int i = 0; i < 10; i++) { } }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end call comes after
        // setContentView. Both framework setup and layout inflation therefore fall between the two
        // instrumentation calls.
        NBSTraceEngine.startTracing(DummyHelperActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Inflates the layout resource as this screen's content. The resource id comes from the
        // generated R class.
        setContentView(R.layout.ralvotra_com_ralvotra_live_w22_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Reports the key code with this class's name, then returns whatever super.onKeyDown
        // returns, so key handling itself is unchanged.
        NBSActionInstrumentation.onKeyDownAction(i, DummyHelperActivity.class.getName());
        return super.onKeyDown(i,keyEvent);

    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop, and onStart likewise reports its start before
        // super.onStart. Both events are therefore recorded ahead of the framework's own work.
        NBSApplicationStateMonitor.getInstance().activityStopped(DummyHelperActivity.class.getName());
        super.onStop();

    }

    @Override
    protected void onResume() {
        // Begin and end calls bracket super.onResume, so the resume work sits between them.
        // onRestart uses the same pattern.
        NBSAppInstrumentation.activityResumeBeginIns(DummyHelperActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DummyHelperActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DummyHelperActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }
}
