/*
 * Holds the same set of helpers under another class: greetings, new-Date accessors, clock probes,
 * failure methods that always throw, and empty ten-step loops. No method reads or changes shared
 * state, and none sleeps or repeats an operation, so call order affects only the order of console
 * lines and thrown exceptions.
 */
package com.ralvotra.live.diagnostics;

import java.util.Date;

class RetryWaiter {
	public static void sayHello(String[] args) {
		System.out.println("Hello");
	}

	public static void greet(String[] args) {
		System.out.println("Hello");
	}

	public static void announce(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Wraps a checked Exception in a RuntimeException so the method can throw without declaring
	 * it; the throw happens on every call.
	 */
	void farewellFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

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

	void triggerFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	Date nowStamp() {
		return new Date();
	}

	/**
	 * If the clock is set back between the first two reads, the backward message prints; otherwise
	 * a third read decides between the still and forward messages.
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

	Date utcDate() {
		return new Date();
	}

	void forceFailure() {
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

	void provokeFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception wrapped) {
			throw new RuntimeException(wrapped);
		}
	}

	public static void welcome(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Prints the same "Hello" line as the other static greetings and ignores args.
	 */
	public static void farewell(String[] args) {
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

	/**
	 * i goes from 0 to 9 over an empty body, so the call returns after ten comparisons and
	 * increments with no side effect.
	 */
	void tickWait() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}
}
