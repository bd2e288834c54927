/*
 * Helpers that keep no state and call nothing in one another. Clock checks print one of three
 * fixed lines, depending on a stored reading and two later readings. Date methods return a fresh
 * Date, failure methods always throw a RuntimeException wrapping a checked one, and the many
 * static greetings print the same constant.
 */
package com.ralvotra.live.demo3;

import java.util.Date;

class ProbeHelperThree {
    /**
     * Iterates ten times with an empty body, producing no result.
     */
    void spinWaitOne() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Creates a new Date per call for the moment it runs.
     */
    Date currentDateOne() {
        return new Date();
    }

    /**
     * Compares the first reading with a new reading in each branch. For example, 40 then 40
     * selects the "stood still" message, since the < test fails and the == test passes.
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

    /**
     * Always throws; the caller sees a RuntimeException whose cause is the checked Exception.
     */
    void wrapFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateTwo() {
        return new Date();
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

    void wrapFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateThree() {
        return new Date();
    }

    /**
     * Uses the same three-read comparison; only a backwards clock adjustment reaches the first
     * branch.
     */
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

    Date currentDateFour() {
        return new Date();
    }

    /**
     * Prints a constant word; the array is never read, so null is accepted.
     */
    public static void greetThree(String[] s) {
        System.out.println("Hello");
    }

    void wrapFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetTwo(String[] s) {
        System.out.println("Hello");
    }

    public static void greetSix(String[] s) {
        System.out.println("Hello");
    }

    public static void greetFour(String[] s) {
        System.out.println("Hello");
    }

    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }

    public static void greetEight(String[] name) {
        System.out.println("Hello");
    }

    /**
     * Never returns normally, like the other failure wrappers.
     */
    void wrapFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetFive(String[] s) {
        System.out.println("Hello");
    }

    public static void greetSeven(String[] s) {
        System.out.println("Hello");
    }

}
