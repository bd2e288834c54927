/*
 * An Android activity that shows its layout and reports each lifecycle step and key press to the
 * NBS instrumentation agent, always passing its own class name. The create, restart, resume and
 * start overrides call the agent before and after the platform call, so the agent can time the
 * span between them. Stop and key presses get only a call before delegating. The remaining methods
 * share no state with the lifecycle code or with each other: they print a clock message, return a
 * new Date, always throw, or print a fixed greeting.
 */
package com.ralvotra.live.demo3;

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
class A0Activity extends Activity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Reads the clock once, then reads it again for each test. For example, if time is 1000 and
     * the second read is also 1000, the < test fails; if the third read is 1001, the == test fails
     * and the last message prints. The first message can only print if the wall clock is set back
     * between reads.
     */
    void checkClockOne() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Runs ten empty iterations, returns nothing and changes no field.
     */
    void spinWaitThree() {
        for (int i = 0; i < 10; i++) { }
    }
    /**
     * Each call builds a new Date for the current moment, so the caller owns the object it gets
     * back and may change it freely.
     */
    Date currentDateFour() {
        return new Date();
    }
    Date currentDateOne() {
        return new Date();
    }
    Date currentDateFive() {
        return new Date();
    }
    /**
     * Never returns normally. The checked Exception is caught at once and rethrown inside an
     * unchecked RuntimeException, so callers need no throws clause and can reach the original
     * through getCause().
     */
    void wrapFailureFour(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date currentDateThree() {
        return new Date();
    }
    void spinWaitTwo() {
        for (int i = 0; i < 10; i++) { }
    }
    /**
     * Works the same way as checkClockOne. A second read equal to the first is common because the
     * clock ticks only once per millisecond.
     */
    void checkClockThree() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    Date currentDateSix() {
        return new Date();
    }
    void wrapFailureThree(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void checkClockFour() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void spinWaitOne() {
        for (int i = 0; i < 10; i++) { }
    }
    void checkClockTwo() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void wrapFailureTwo(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date currentDateSeven() {
        return new Date();
    }
    Date currentDateTwo() {
        return new Date();
    }

    /**
     * Prints a fixed word and never reads the array, so a null or empty argument gives the same
     * output.
     */
    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }

    public static void greetTwo(String[] s) {
        System.out.println("Hello");
    }

    public static void greetThree(String[] s) {
        System.out.println("Hello");
    }

    /**
     * Tracing starts before super.onCreate, so the traced span covers platform setup and layout
     * inflation. The end hook must stay last to close that span.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(A0Activity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_l11_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key code first and then returns the platform's result unchanged, so default key
     * handling still applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, A0Activity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The begin and end hooks bracket super.onRestart. Moving either one to the other side of the
     * super call would leave the platform's restart work out of the timed span.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(A0Activity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Uses the same bracketing as onRestart, applied to resume.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(A0Activity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The state monitor hears of the start before the platform runs, and the end hook comes after
     * it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(A0Activity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Has only a before-hook; stop gets no matching end call here.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(A0Activity.class.getName());
        super.onStop();
    }
}
