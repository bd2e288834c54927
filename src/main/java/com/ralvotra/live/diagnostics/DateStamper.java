/*
 * Collects helpers with no fields: static methods that print a fixed greeting, methods that return
 * new Date values, clock probes that print a comparison of successive readings, methods that
 * always throw, and empty counted loops. The probes and loops return nothing, so their only
 * visible effect is console output; for the failure methods it is the exception.
 */
package com.ralvotra.live.diagnostics;

import java.util.Date;

class DateStamper {
	/**
	 * The args array is ignored, so null or empty input prints the same line; these methods are
	 * not named main and so are not launch entry points.
	 */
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

	/**
	 * Never returns normally; the caller receives a RuntimeException whose cause is the checked
	 * Exception with the message "Failed".
	 */
	void raiseFailure() {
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

	/**
	 * For example, readings of 500 then 499 print the backward message, and readings of 500, 500
	 * and 500 print the still message.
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

	Date nowStamp() {
		return new Date();
	}

	Date timestampNow() {
		return new Date();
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
	 * Runs ten empty iterations, with i going from 0 through 9, and leaves nothing behind.
	 */
	void pauseBriefly() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}

	void tickWait() {
		for (int i = 0; i < 10; i++) {
			;
		}
	}
}
