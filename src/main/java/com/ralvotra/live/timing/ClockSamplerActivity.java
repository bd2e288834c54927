/*
 * An Android Activity that inflates its layout on create and reports lifecycle transitions and key
 * presses to the NBS instrumentation agent. The framework calls the lifecycle overrides, and each
 * wraps its super call with agent calls in a fixed order. Beside them are helpers that compare
 * clock readings, throw wrapped exceptions, return the current Date and print a greeting. The
 * helpers read no fields and share no state, and the lifecycle code never invokes them, so they
 * run only when other code calls them.
 */
package com.ralvotra.live.timing;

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
class ClockSamplerActivity extends Activity  {
    public NBSTraceUnit _nbs_trace;

    void spinFour() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * start and the two later reads can straddle a millisecond tick. With start 2000, a first read
     * of 2000 and a second of 2001, neither the less-than nor the equality test holds, and the
     * forward message prints.
     */
    void sampleClockResume() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Identical logic to sampleClockResume. The name does not tie it to onStart, which never calls
     * it.
     */
    void sampleClockStart() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * No lifecycle override calls this; it prints one of three messages based on fresh clock reads
     * taken inside the call.
     */
    void sampleClockCreate() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void spinFive() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * Returns a new Date for the current moment; nothing records when a sample ended.
     */
    Date getSampleEndDate() {
        return new Date();
    }

    /**
     * Static greeting with an args parameter that is never read; the output is Hello followed by
     * the platform line separator.
     */
    public static void sayHelloAlpha(String[] args) {
        System.out.println("Hello");
    }

    void sampleClockPause() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void sampleClockRestart() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getSampleStartDate() {
        return new Date();
    }

    /**
     * Throws on every call. A caller that wants the original must unwrap getCause(), which is the
     * Exception with message Failed.
     */
    void raiseSampleFault() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    void raiseSampleCrash() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    void spinTwo() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinOne() {
        for (int i=0; i<10; i++) {

        }
    }

    void sampleClockStop() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before any framework create work, keyed by this class's fully qualified
        // name.
        NBSTraceEngine.startTracing(ClockSamplerActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Inflation sits between the trace start and activityCreateEndIns, so its cost falls
        // inside the measured create span.
        setContentView(R.layout.ralvotra_com_ralvotra_live_ab26_activity_b1);
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key first, then returns Activity's default result, so key handling is
        // unchanged from the default behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockSamplerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    public static void sayHelloBeta(String[] args) {
        System.out.println("Hello");
    }

    void spinThree() {
        for (int i=0; i<10; i++) {

        }
    }

    @Override
    protected void onStop() {
        // The stop notice comes before super.onStop, and unlike onStart no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockSamplerActivity.class.getName());
        super.onStop();
    }

    public static void sayHelloGamma(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Another fresh current-time Date; no request time is stored anywhere.
     */
    Date getSampleRequestDate() {
        return new Date();
    }

    /**
     * The catch clause receives the Exception just thrown and converts it, which keeps the method
     * signature free of checked exceptions.
     */
    void raiseSampleError() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        // The begin/end pair brackets super.onResume. Moving either call across the super call
        // would change what the span covers.
        NBSAppInstrumentation.activityResumeBeginIns(ClockSamplerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The order is: start notice, then super.onStart, then the start-end call.
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockSamplerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onRestart() {
        // onRestart runs before onStart when an activity returns from the stopped state. Its
        // begin/end pair wraps only the framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(ClockSamplerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
