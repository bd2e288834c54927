/*
 * Screen that inflates its own layout and reports creation, start, restart, resume, stop and key
 * presses to the NBS instrumentation classes under its class name. It also carries copies of the
 * clock, date, failure, greeting and loop helpers. The lifecycle overrides follow one pattern: a
 * begin or notice call before the super method and, where present, an end call after it, so the
 * measured interval encloses the framework's work. The helpers use no activity fields, so they
 * behave the same whether or not the screen has been created.
 */
package com.ralvotra.live.diagnostics;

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
class RetryWaiterActivity extends Activity {
	public NBSTraceUnit traceUnit;

	/**
	 * Makes up to three wall-clock reads. A drop between the first two prints the backward line,
	 * an exact match of the third read with the first prints the still line, and anything else
	 * prints the forward line.
	 */
	void checkClockSkew() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void raiseFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	/**
	 * Returns a new Date for the instant of the call; because each call builds its own object,
	 * callers can mutate it without affecting later calls.
	 */
	Date currentDate() {
		return new Date();
	}

	void checkClockDrift() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	Date nowStamp() {
		return new Date();
	}

	void verifyClockOrder() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void spinDelay() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

	void inspectClock() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void checkClockJitter() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	Date utcDate() {
		return new Date();
	}

	/**
	 * Always throws an unchecked RuntimeException whose cause is the checked "Failed" Exception,
	 * so the method has no normal return path.
	 */
	void triggerFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	void verifyClockJump() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	Date timestampNow() {
		return new Date();
	}

	void checkClockTicks() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starting the trace before super.onCreate lets the span include the framework's create
        // work and the layout inflation; activityCreateEndIns closes the span after
        // setContentView.
        NBSTraceEngine.startTracing(RetryWaiterActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout resource; the views it defines exist only after this call.
        setContentView(R.layout.ralvotra_com_ralvotra_live_j9_activity_b1);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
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

	void auditClock() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public static void greet(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	void idleLoop() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

	void pauseBriefly() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code first, then returns the default Activity result, so back-key and other
        // key handling stay unchanged by the instrumentation.
        NBSActionInstrumentation.onKeyDownAction(keyCode, RetryWaiterActivity.class.getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        // The restart begin and end calls bracket super.onRestart; the framework calls onStart
        // next, which reports separately.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(RetryWaiterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The resume begin and end calls bracket super.onResume, timing the step that makes the
        // screen interactive.
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(RetryWaiterActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The started notice comes before super.onStart, and activityStartEndIns follows it.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(RetryWaiterActivity.class.getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only a stop notice is sent, before super.onStop, with no closing call.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(RetryWaiterActivity.class.getName());
        super.onStop();
    }

}
