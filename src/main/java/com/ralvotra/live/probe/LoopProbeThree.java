/*
 * Holds small helpers that share no state and never call each other: static greet methods that
 * print a line, methods that always throw a wrapped exception, methods that return the current
 * time as a Date, methods that compare clock readings and print what they saw, and empty counting
 * loops. No call order is needed, and each touches only standard output, the system clock or the
 * call stack.
 */
package com.ralvotra.live.probe;

import java.util.Date;

class LoopProbeThree {

    /**
     * Ignores args, even when null, and prints Hello followed by the line separator; every greet
     * method in this class does the same.
     */
    public static void greetFirst(String[] args) {
        System.out.println("Hello");
    }

    public static void greetSecond(String[] args) {
        System.out.println("Hello");
    }

    public static void greetThird(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown as a
     * RuntimeException whose getCause() is that Exception, so callers need no throws clause.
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

    void failWrappedOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date holding the clock's millisecond at construction, so two quick
     * calls may return equal times.
     */
    Date currentDate() {
        return new Date();
    }

    Date snapshotDate() {
        return new Date();
    }

    Date clockDate() {
        return new Date();
    }

    void failWrappedTwice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date nowDate() {
        return new Date();
    }

    Date currentSnapshot() {
        return new Date();
    }

    /**
     * Reads the clock up to three times: begin, a second read for the less-than test, and a third
     * read for the equality test. For example, with begin 1000, a second read of 1000 (not less)
     * and a third read of 1001 (not equal), it prints the forward message.
     */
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

    void failWrappedThrice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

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

    public static void greetFourth(String[] args) {
        System.out.println("Hello");
    }

    public static void greetFifth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Counts i from 0 to 9 with an empty body and leaves no result or state behind.
     */
    void spinOnce() {
        for (int i = 0; i < 10; i++) {}
    }

    public static void greetSixth(String[] args) {
        System.out.println("Hello");
    }

    void spinTwice() {
        for (int i = 0; i < 10; i++) {}
    }

}
