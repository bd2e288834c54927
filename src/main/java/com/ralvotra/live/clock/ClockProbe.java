/*
 * Small standalone helpers that share no fields and never call one another, so they can run in any
 * order and any number of times. They fall into five groups: static methods that print a fixed
 * greeting, methods that compare successive reads of System.currentTimeMillis and print which way
 * the clock moved, methods that return a fresh Date, methods that always end by throwing an
 * unchecked exception, and ten-step loops with empty bodies.
 */
package com.ralvotra.live.clock;

import java.util.Date;

class ClockProbe {
    /**
     * The args parameter is never read, so a null or empty array gives the same single "Hello"
     * line on standard output.
     */
    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    void readCurrentClock() {
        // Up to three separate clock reads happen here: this baseline, one for the less-than test
        // and, only if that test fails, another for the equality test. For example, with
        // previous=1000, a second read of 1000 fails the less-than test, and a third read of 1001
        // then fails the equality test, so the forward message prints even though the second read
        // matched.
        long previous = System.currentTimeMillis();

        // A smaller value is possible only if the wall clock is set back between reads, because
        // currentTimeMillis follows system time rather than a monotonic source.
        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date captureCurrentDate() {
        // Each call allocates a new Date holding the current millisecond, so callers never share
        // an instance and may change the one they get without affecting others.
        Date now = new Date();
        return now;
    }

    void raiseExceptionFromClock() {
        try {
            // The checked Exception is caught at once and wrapped, so the method needs no throws
            // clause yet never returns normally. Callers get a RuntimeException whose cause holds
            // the message Failed.
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void wrapInRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void checkTimeFlow() {
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void sampleClockTick() {
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rethrowException() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date captureCurrentTimestamp() {
        Date now = new Date();
        return now;
    }

    void verifyClockOrdering() {
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void catchAndThrowRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date captureTimeNow() {
        Date now = new Date();
        return now;
    }

    Date captureNow() {
        Date instant = new Date();
        return instant;
    }

    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    public static void showHello(String args[]) {
        System.out.println("Hello");
    }

    public static void displayHello(String args[]) {
        System.out.println("Hello");
    }

    public static void logHello(String args[]) {
        System.out.println("Hello");
    }

    void countFromTen() {
        // Runs i from 0 through 9 with an empty body and changes no state.
        for (int i = 0; i < 10; i++) {
        }
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void anotherCountToTen() {
        for (int i = 0; i < 10; i++) ;
    }
}
