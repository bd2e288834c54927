/*
 * Clock helpers with no fields, so call order never matters. Several methods sample
 * System.currentTimeMillis and print a message about the later read compared with the first.
 * Others build a new Date, throw a RuntimeException wrapping a checked one, print a fixed
 * greeting, or run an empty loop ten times.
 */
package com.ralvotra.live.clock;

import java.util.Date;

class TickCounter {
    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    public static void displayHello(String args[]) {
        System.out.println("Hello");
    }

    void checkClockDrift() {
        // This variant uses unbraced if/else statements, but the flow matches the braced versions:
        // each test makes its own clock read against the baseline.
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == previous) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void checkClockReverse() {
        long before = System.currentTimeMillis();

        // With before=3000, a read of 2999 here prints the travelling message, which happens only
        // when system time is set back between the two reads.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failFast() {
        // Always throws; callers receive a RuntimeException whose cause is the checked Exception
        // with message Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date currentDate() {
        // Returns the new Date without a local variable, but the result is still one fresh
        // instance per call.
        return new Date();
    }

    void checkClockPace() {
        long t0 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date nowDate() {
        Date now = new Date();
        return now;
    }

    Date currentTimestamp() {
        Date timestamp = new Date();
        return timestamp;
    }

    void checkClockRate() {
        long instantA = System.currentTimeMillis();

        // When this read is greater than instantA, the equality test still reads the clock once
        // more before the forward message prints.
        if (System.currentTimeMillis() < instantA) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instantA) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date todayDate() {
        Date today = new Date();
        return today;
    }

    Date utcDate() {
        Date now = new Date();
        return now;
    }

    void checkClockStill() {
        long begin = System.currentTimeMillis();

        if (System.currentTimeMillis() < begin) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == begin) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static and independent of instance state; the args array is ignored.
     */
    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    public static void logHello(String args[]) {
        System.out.println("Hello");
    }

    public static void showHello(String args[]) {
        System.out.println("Hello");
    }

    void spinTen() {
        // Loop of ten empty steps; nothing is computed or kept.
        for (int i = 0; i < 10; i++) ;
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) ;
    }
}
