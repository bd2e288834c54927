/*
 * Groups small helpers that sample the wall clock and print how two readings compare, build Date
 * objects for the current instant, throw a wrapped unchecked exception, or spin through an empty
 * ten-step loop. The class has no fields, so the methods share no state and can be called in any
 * order without affecting one another.
 */
package com.ralvotra.live.diagnostics;

import java.util.Date;

class ClockProbe {
	/**
	 * Always throws: the checked Exception created inside the try is caught at once and rethrown
	 * as a RuntimeException that carries it as the cause, so callers need no throws clause and can
	 * see the message "Failed" through getCause().
	 */
	void raiseFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	/**
	 * Reads the clock once, then reads it again for each comparison, so the equality branch uses a
	 * third reading. With before at 1000, a second read of 1000 and a third read of 1001, it
	 * prints the forward message. A backward reading is possible because currentTimeMillis follows
	 * the system wall clock, which can be set back.
	 */
	void checkClockMonotonic() {
		long before = System.currentTimeMillis();
		if (System.currentTimeMillis() < before) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == before) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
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

	void triggerFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	void forceFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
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

	Date currentDate() {
		return new Date();
	}

	void provokeFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	Date timestampNow() {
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

	void signalFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	void crashWithFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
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

	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	public static void greet(String[] args) {
		System.out.println("Hello");
	}

	public static void welcome(String[] args) {
		System.out.println("Hello");
	}

	void spinDelay() {
		for (int i = 0; i < 10; i++) {
			;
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

	void pauseBriefly() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}
}
