/*
 * Runs an Android Activity that shows a layout resource and reports its lifecycle and key presses
 * to NBS instrumentation under its own class name. onCreate, onStart, onRestart and onResume put
 * those calls around the matching super call, while onStop and onKeyDown report before delegating.
 * The other methods mirror the plain helpers: clock-direction checks that print to the console,
 * getters returning a new Date, exceptions wrapped in RuntimeException, Hello printers and
 * ten-step loops. None of them touch views, the Bundle or lifecycle state.
 */
package com.ralvotra.live.demo4;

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
class ClockHelperActivity extends Activity {


    /**
     * Compares a saved reading with a second read for the backwards case, then with a third read
     * for equality; any tick between reads ends in the forward message, e.g. 500, 500, 501.
     */
    void checkClockSkew() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a fresh Date for the current instant; no value is cached, so each call gives a new
     * object.
     */
    Date getBootDate() {
        return new Date();

    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always ends by throwing an unchecked RuntimeException whose cause is the checked "Failed"
     * exception, so callers need no throws clause.
     */
    void throwFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void rethrowIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockForward() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Counts i from 0 up to 10 and returns, doing no work besides the ten increments.
     */
    void runLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    Date getStopDate() {
        return new Date();

    }

    void tickLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    Date getPauseDate() {
        return new Date();

    }

    Date getResumeDate() {
        return new Date();

    }

    void delayLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    /**
     * Same three-read comparison as the other checks; only the print to standard output results,
     * so the activity's state is untouched.
     */
    void checkClockStill() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void waitLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void checkClockDirection() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void idleLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void pauseLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

	public NBSTraceUnit tUnitAnnot;


    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing is started before super.onCreate so the framework's create work and the layout
        // inflation fall inside the traced span; activityCreateEndIns closes it once the content
        // view is set.
        NBSTraceEngine.startTracing(ClockHelperActivity.class.getName());
        super.onCreate(bundle);
        this.setContentView(R.layout.ralvotra_com_ralvotra_live_m12_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told of the start before super.onStart runs, and
        // activityStartEndIns marks the end afterwards, so the framework call sits between the two
        // reports.
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockHelperActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    @Override
    protected void onRestart() {
        // Begin and end calls sit on each side of super.onRestart so the instrumentation brackets
        // the framework restart under this class name.
        NBSAppInstrumentation.activityRestartBeginIns(ClockHelperActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        // Same bracketing as onRestart, around the framework resume.
        NBSAppInstrumentation.activityResumeBeginIns(ClockHelperActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onStop() {
        // Only the stop notification is sent, before super.onStop; unlike start and resume, no end
        // mark follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockHelperActivity.class.getName());
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code under this class's name, then returns the base Activity's result,
        // so key handling itself is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockHelperActivity.class.getName());

        return super.onKeyDown(keyCode, event);
    }
}
