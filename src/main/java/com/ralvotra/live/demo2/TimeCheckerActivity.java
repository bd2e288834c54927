/*
 * An Android screen, declared without public access, that inflates its layout and reports
 * lifecycle and key events to the NBS instrumentation classes, passing the fully qualified class
 * name each time. Create, restart and resume are measured by hooks placed before and after the
 * framework call; start and stop notify the application state monitor first; key presses are
 * reported and then handed to the framework. The remaining methods are standalone clock
 * comparisons, current-Date factories and static Hello printers that the lifecycle code does not
 * use.
 */
package com.ralvotra.live.demo2;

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
class TimeCheckerActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Ignores args and writes Hello; being static, it runs without an activity instance.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printBye(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        // Returns a new Date on each call, so no Date object is shared with the activity's state.
        return new Date();
    }

    void checkClock() {
        // Example: before is 2000; if the clock was set back and the first reread gives 1999, the
        // first branch prints Time travelling and the clock is not read a third time.
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentMoment() {
        return new Date();
    }

    void trackClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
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

    Date currentTime() {
        return new Date();
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreet(String[] args) {
        System.out.println("Hello");
    }

    Date currentInstant() {
        return new Date();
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

    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    public static void printHey(String[] args) {
        System.out.println("Hello");
    }

    public static void printYo(String[] args) {
        System.out.println("Hello");
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void countLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // startTracing runs first so the trace covers super.onCreate and the setContentView call
        // below; activityCreateEndIns then closes it once the views exist.
        NBSTraceEngine.startTracing(com.ralvotra.live.demo2.TimeCheckerActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.ralvotra_com_ralvotra_live_f5_activity_a0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported before default handling, and the framework's answer is returned
        // unchanged, so keys behave as in a plain Activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, com.ralvotra.live.demo2.TimeCheckerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart hooks sit on either side of super.onRestart; an exception from super would
        // leave the end hook uncalled.
        NBSAppInstrumentation.activityRestartBeginIns(com.ralvotra.live.demo2.TimeCheckerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same bracketing as restart, so the measured span holds only the framework's resume work.
        NBSAppInstrumentation.activityResumeBeginIns(com.ralvotra.live.demo2.TimeCheckerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor hears of the start before super.onStart, and activityStartEndIns marks
        // its end afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(com.ralvotra.live.demo2.TimeCheckerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before super.onStop and, unlike create, restart, resume and start, gets
        // no closing hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(com.ralvotra.live.demo2.TimeCheckerActivity.class.getName());
        super.onStop();
    }
}
