/*
 * Standalone helpers with no shared state. There are static Hello printers, and four methods that
 * sample System.currentTimeMillis and print whether a later read went back, matched or moved past
 * the first. There are also Date factories that each return a new current-time Date, two methods
 * that always throw a wrapped RuntimeException, and empty ten-step loops.
 */
package com.ralvotra.live.clock;

import java.util.Date;

class ClockSampler {
    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    void failFast() {
        // Never returns normally; the RuntimeException carries the checked exception as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date utcDate() {
        // Date stores only milliseconds since the epoch and has no zone of its own, so the
        // returned value is the current instant whatever the default zone is.
        Date now = new Date();
        return now;
    }

    Date nowDate() {
        Date now = new Date();
        return now;
    }

    void checkClockSkew() {
        // Up to three reads happen: this baseline, then one per comparison. If the second read
        // equals a baseline of 2000, the else-if still reads again, and a value of 2001 there
        // sends control to the forward branch.
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date todayDate() {
        Date today = new Date();
        return today;
    }

    void checkClockStill() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rethrowAsRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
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

    Date currentDate() {
        Date now = new Date();
        return now;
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

    public static void displayHello(String args[]) {
        System.out.println("Hello");
    }

    public static void showHello(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello(String args[]) {
        // Prints the same fixed line as the other static printers; args is not read.
        System.out.println("Hello");
    }

    void countToTen() {
        // Ten empty iterations with no side effects.
        for (int i = 0; i < 10; i++) ;
    }

    void spinTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void tickTen() {
        for (int i = 0; i < 10; i++) ;
    }
}
