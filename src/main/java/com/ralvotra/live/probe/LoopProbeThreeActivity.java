/*
 * Defines an Android Activity that sets a layout in onCreate and wraps each lifecycle and key
 * callback with calls to NBS instrumentation helpers, passing this class's name. It also carries
 * the same standalone clock, Date, exception, print and loop helpers as the plain probe classes,
 * and no callback calls them. onCreate starts tracing before anything else and reports the end
 * after the layout is set. onStart, onRestart and onResume each make one call before super and one
 * after it, while onStop makes a single call before super.
 */
package com.ralvotra.live.probe;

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
public class LoopProbeThreeActivity extends Activity {
    public NBSTraceUnit traceUnit;

    /**
     * If the clock steps back between begin and the second read, the first message is printed;
     * otherwise equality is judged on a third, fresh read, so a tick between the two tests yields
     * the forward message.
     */
    void verifyClockTick() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date on each call, fixed at the millisecond it was built.
     */
    Date currentDate() {
        return new Date();
    }

    Date snapshotDate() {
        return new Date();
    }

    void verifyClockOrder() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockStability() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws a RuntimeException whose cause is the Exception created on the line above,
     * with message Failed.
     */
    void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWrappedAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs ten empty iterations and returns with no effect.
     */
    void spinOnce() {
        for (int i = 0; i < 10; i++) {}
    }

    void failWrappedOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date clockDate() {
        return new Date();
    }

    void verifyClockFlow() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinTwice() {
        for (int i = 0; i < 10; i++) {}
    }

    Date nowDate() {
        return new Date();
    }

    Date currentSnapshot() {
        return new Date();
    }

    void verifyClockSteady() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockMonotonic() {
        long begin = System.currentTimeMillis();
        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Comes first, ahead of super.onCreate and setContentView, so the tracing call precedes
        // all the create work in this method.
        NBSTraceEngine.startTracing(LoopProbeThreeActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout after super.onCreate, the usual Activity order.
        setContentView(R.layout.ralvotra_com_ralvotra_live_p15_activity_c2);
        // Reported last, once the layout is in place.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Static and unrelated to the lifecycle; it ignores args and prints Hello.
     */
    public static void greetThird(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFifth(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFourth(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSixth(String[] args) {
        System.out.println("Hello");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code with the class name, then returns Activity.onKeyDown's result
        // unchanged, so default key handling is kept.
        NBSActionInstrumentation.onKeyDownAction(keyCode, LoopProbeThreeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin call before super and the end call after it bracket the superclass restart
        // work; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(LoopProbeThreeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoopProbeThreeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor singleton before super, then makes the end call
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(LoopProbeThreeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The only report comes before super; unlike the other callbacks, no call follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(LoopProbeThreeActivity.class.getName());
        super.onStop();
    }
}
