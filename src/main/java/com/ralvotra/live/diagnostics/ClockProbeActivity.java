/*
 * Screen that inflates one layout and reports its lifecycle and key presses to the NBS
 * instrumentation classes, next to copies of the clock, date, failure, greeting and loop helpers,
 * which touch no activity state. Each lifecycle override sends the class name to the
 * instrumentation and calls the matching super method. Begin calls come before super and end calls
 * after it, so the recorded span covers the framework's own work. The framework drives the order:
 * create, start, resume and later stop, with restart coming before start when the screen returns.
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
class ClockProbeActivity extends Activity {
	public NBSTraceUnit traceUnit;

	Date currentDate() {
		return new Date();
	}

	Date timestampNow() {
		return new Date();
	}

	void raiseFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	Date nowStamp() {
		return new Date();
	}

	void triggerFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	/**
	 * Uses the same three-reading comparison as the other probes: a second reading below the first
	 * prints the backward message, and only a third reading exactly equal to the first prints the
	 * still message.
	 */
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

	void forceFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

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

	Date utcDate() {
		return new Date();
	}

	void provokeFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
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

	void busyWait() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

	void idleLoop() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

	void signalFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that framework setup and layout inflation fall
        // inside the traced span, which activityCreateEndIns closes.
        NBSTraceEngine.startTracing(ClockProbeActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ralvotra_com_ralvotra_live_j9_activity_a0);
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

	void crashWithFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	public static void greet(String[] args) {
		System.out.println("Hello");
	}

	public static void welcome(String[] args) {
		System.out.println("Hello");
	}

	public static void announce(String[] args) {
		System.out.println("Hello");
	}

	void spinDelay() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code under this class name, then returns whatever the default Activity
        // handling decides, so key behaviour stays unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockProbeActivity.class.getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        // The begin and end calls bracket super.onRestart; after a restart the framework calls
        // onStart, which reports again on its own.
        NBSAppInstrumentation.activityRestartBeginIns(ClockProbeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ClockProbeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The started notice goes out before super.onStart and the end marker follows it, so the
        // framework's start work sits between them.
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockProbeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Only a stop notice is sent, before super.onStop; this override has no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockProbeActivity.class.getName());
        super.onStop();
    }

}
