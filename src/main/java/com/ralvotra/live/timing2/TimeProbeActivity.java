/*
 * An Android Activity whose lifecycle overrides and key handler report to a tracing agent around
 * the superclass call. A start-tracing call and an end marker bracket onCreate, begin and end
 * markers bracket onRestart and onResume, onStart and onStop notify an application state monitor
 * before delegating, and key presses are recorded before default handling. The remaining methods
 * are the same stateless helpers found in the other classes (clock checks, wrapped throws,
 * counting loops, date accessors and static greetings), and none of them is called from the
 * lifecycle code.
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
class TimeProbeActivity extends Activity {
public NBSTraceUnit _nbs_trace;

    void throwAlarm() {
        // 模拟错误
        throw new RuntimeException(new Exception("Failed"));
    }

    void checkTimeline() {
        // The baseline is only compared with later readings, and each comparison reads the clock
        // anew.
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    Date displayedAt() {
        // 获取当前时间
        return new Date();
    }

    void watchTimeline() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void signalFailure() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void failWithTrace() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void monitorTimeline() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void sleepTick() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void verifyTimeline() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void idleDelay() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Tracing starts before super.onCreate so the trace covers the framework's own creation
        // work and the layout inflation below.
        NBSTraceEngine.startTracing(TimeProbeActivity.class.getName());

        super.onCreate(savedInstanceState);
        // Inflates the layout resource as part of the traced creation, before the end marker
        // closes the span.
        setContentView(R.layout.ralvotra_com_ralvotra_live_cb28_activity_b1);
        // Closes the creation measurement; placing it above setContentView would leave inflation
        // time out of the span.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    void forceCrash() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void burnCycles() {
        // Throws the same wrapped failure as forceCrash.
        throw new RuntimeException(new Exception("Failed"));
    }

    void probeTimeline() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    public static void greetVisitor(String[] args) {
        System.out.println("Hello");
    }

    Date lastShown() {
        return new Date();
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void announceGreeting(String[] args) {
        System.out.println("Hello");
    }

    void pauseHere() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void waitBriefly() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void haltRun() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged under this class's name before the superclass handles it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TimeProbeActivity.class.getName());

        // Returning the superclass result keeps the default key handling and tells the framework
        // whether the event was consumed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart(){
        // Begin and end calls surround super.onRestart so the agent can time that callback alone.
        NBSAppInstrumentation.activityRestartBeginIns(TimeProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume(){
        // Same bracketing as onRestart, here timing the superclass resume.
        NBSAppInstrumentation.activityResumeBeginIns(TimeProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStart(){
        // Marks the activity as started in the state monitor before super.onStart; the start end
        // marker follows after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(TimeProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop(){
        // Reports the stop to the state monitor before delegating; unlike the other callbacks, no
        // end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(TimeProbeActivity.class.getName());
        super.onStop();
    }
}
