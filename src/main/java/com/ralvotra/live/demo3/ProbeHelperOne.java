/*
 * Independent helpers with no fields and no calls among them. The clock checks compare a stored
 * reading with fresh ones and print one of three lines, and the date methods return a new Date.
 * The failure methods convert a checked exception into an unchecked one and always throw. The spin
 * methods loop ten times without effect, and the static greetings print a constant.
 */
package com.ralvotra.live.demo3;

import java.util.Date;

class ProbeHelperOne {
    /**
     * Ends only by throwing; the RuntimeException carries the "Failed" exception as its cause for
     * callers that inspect it.
     */
    void wrapFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each test reads the clock again. For example, readings of 300, 300 and 302 fail the < test
     * and then the == test, so the last message prints.
     */
    void checkClockFour() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetTwo(String[] s) {
        System.out.println("Hello");
    }

    /**
     * Ten empty iterations; nothing is returned or stored.
     */
    void spinWaitThree() {
        for (int i = 0; i < 10; i++) { }
    }

    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }

    void spinWaitTwo() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Every call gives the caller a new Date of its own.
     */
    Date currentDateTwo() {
        return new Date();
    }

    public static void greetFive(String[] s) {
        System.out.println("Hello");
    }

    void wrapFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateOne() {
        return new Date();
    }

    void spinWaitOne() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * The argument, here named ss, is never read, so any array prints the same line.
     */
    public static void greetThree(String[] ss) {
        System.out.println("Hello");
    }

    public static void greetSix(String[] ss) {
        System.out.println("Hello");
    }

    /**
     * Identical logic to checkClockFour; the equality branch is likely when all reads fall within
     * one millisecond.
     */
    void checkClockOne() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void wrapFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Has the same empty ten-step loop as the other spin methods.
     */
    void spinWaitFour() {
        for (int i = 0; i < 10; i++) { }
    }

    void checkClockThree() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetFour(String[] s) {
        System.out.println("Hello");
    }

    void checkClockTwo() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date for the current time, with no caching between calls.
     */
    Date currentDateThree() {
        return new Date();
    }
}
