/*
 * Helpers without shared state for probing the system clock and related trivial actions. The
 * comparison methods read System.currentTimeMillis once, then compare later reads against it and
 * print one of three messages. The rest return new Date objects, throw a wrapped RuntimeException,
 * print "Hello" or run empty ten-step loops.
 */
package com.ralvotra.live.clock;

import java.util.Date;

class TimeCheck {
    public static void logHello(String args[]) {
        System.out.println("Hello");
    }

    void checkClockDrift() {
        // The baseline is read once, but each comparison below reads the clock again. So with
        // previous=4000 and later reads of 4000 then 4000, the stood-still message prints, while
        // 4000 then 4001 prints the forward message.
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockReverse() {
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
        // A new Date per call, holding the milliseconds since the epoch at the moment of
        // construction.
        Date now = new Date();
        return now;
    }

    void failWithRuntime() {
        // The checked exception is rethrown as unchecked, so the method never completes normally.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockPace() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentTimestamp() {
        Date timestamp = new Date();
        return timestamp;
    }

    Date nowDate() {
        Date now = new Date();
        return now;
    }

    Date todayDate() {
        Date today = new Date();
        return today;
    }

    void checkClockRate() {
        long t0 = System.currentTimeMillis();

        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    public static void displayHello(String args[]) {
        System.out.println("Hello");
    }

    public static void showHello(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    /**
     * Despite the different name, this prints the same "Hello" line as the other printers.
     */
    public static void printHi(String args[]) {
        System.out.println("Hello");
    }

    void spinTen() {
        // Ten iterations with an empty body; returns with no effect on state.
        for (int i = 0; i < 10; i++) ;
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) ;
    }
}
