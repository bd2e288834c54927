/*
 * A field-free set of probe methods. Five checkClock methods compare later wall-clock reads with a
 * starting read and print one of three messages. Six throw methods convert a checked Exception
 * into a RuntimeException, getProbeDate returns the current Date, and five static announce methods
 * print Hello. Each method stands alone, calling no other method and keeping no value between
 * calls, so the order of calls does not matter.
 */
package com.ralvotra.live.timing;

import java.util.Date;

class DateProbe {

    /**
     * The middle test compares a second fresh read with start, not with the first read. Example:
     * start 7, reads of 7 then 8 print the forward message, while reads of 7 then 7 print Time
     * stood still!.
     */
    void checkClockBeta() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * No arithmetic limit is checked here; every call throws the wrapped Exception with message
     * Failed.
     */
    void throwUnderflow() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every call throws the same kind of wrapped exception; nothing is retried inside the method.
     */
    void throwRetry() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockGamma() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockDelta() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void pollThree() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * No time limit is involved; the wrapper is thrown at once.
     */
    void throwTimeout() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date for the current time; the caller owns the object and may change it.
     */
    Date getProbeDate() {
        return new Date();
    }

    void throwOverflow() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static and ignores args, so it needs no instance and no input; it prints Hello.
     */
    public static void announceEcho(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Reads the clock up to three times in one call. The first branch is the only one that depends
     * on the system time moving backward.
     */
    void checkClockEpsilon() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void announceBravo(String[] args) {
        System.out.println("Hello");
    }

    void throwBoundary() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockAlpha() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void announceDelta(String[] args) {
        System.out.println("Hello");
    }

    void pollOne() {
        for (int i=0; i<10; i++) {

        }
    }

    public static void announceCharlie(String[] args) {
        System.out.println("Hello");
    }

    void pollTwo() {
        for (int i=0; i<10; i++) {

        }
    }

    void throwAbort() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void announceAlpha(String[] args) {
        System.out.println("Hello");
    }
}
