/*
 * Small stateless routines with no fields and no calls between them, so they can run in any order.
 * Static greeters print a line to standard output. Instance methods spin an empty loop, hand out
 * fresh Date objects, compare System.currentTimeMillis readings and print the outcome, or throw a
 * RuntimeException wrapping a checked Exception.
 */
package com.ralvotra.live.probe2;

import java.util.Date;

class ClockChecker {
    /**
     * Never reads args, so a null or empty array is accepted; each call writes "Hello" and a line
     * separator to System.out.
     */
    public static void greetFirst(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    /**
     * Same output as greetFirst, and args is likewise unused.
     */
    public static void greetSecond(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetThird(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFourth(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFifth(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }

    /**
     * Counts idx from 0 up to 9, then returns; the body is empty, so the call has no visible
     * effect.
     */
    void spinIdleOne() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleTwo() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleThree() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleFour() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleFive() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    /**
     * Each call builds a new Date set to the clock time at construction, so callers get separate
     * objects that they may change independently.
     */
    Date todayDate() { return new Date(); }
    Date nowDate() { return new Date(); }
    Date currentDate() { return new Date(); }

    /**
     * Each branch test reads the clock again rather than reusing one second reading. Example:
     * firstTick 5000, then readings of 5000 and 5001: the first test fails, the second fails, and
     * the forward message prints.
     */
    void checkTimeFlow() {
        // Compare a clock reading with later readings
        long firstTick = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, so a system clock set back between readings can
        // reach this branch.
        if (System.currentTimeMillis() < firstTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally; the RuntimeException keeps the Exception as its cause, and its
     * message is the cause's toString, "java.lang.Exception: Failed".
     */
    void raiseFirstFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception originalFailure) {
            throw new RuntimeException(originalFailure);
        }
    }

    void raiseSecondFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception originalFailure) {
            throw new RuntimeException(originalFailure);
        }
    }

    void raiseThirdFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception originalFailure) {
            throw new RuntimeException(originalFailure);
        }
    }

    void raiseFourthFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception originalFailure) {
            throw new RuntimeException(originalFailure);
        }
    }

    void raiseFifthFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception originalFailure) {
            throw new RuntimeException(originalFailure);
        }
    }

    void raiseSixthFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception originalFailure) {
            throw new RuntimeException(originalFailure);
        }
    }
}
