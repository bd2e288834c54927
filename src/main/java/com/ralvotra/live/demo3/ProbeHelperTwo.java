/*
 * Static greetings and instance helpers with no shared fields and no calls between them. Clock
 * checks take one stored reading and compare it with two fresh ones to pick a printed message.
 * Date methods return a new Date, failure methods always throw an unchecked exception wrapping a
 * checked one, and spin methods loop ten times without effect.
 */
package com.ralvotra.live.demo3;

import java.util.Date;

class ProbeHelperTwo {
    /**
     * Ignores its argument, so a null or empty array prints the same output.
     */
    public static void greetThree(String[] s) {
        System.out.println("Hello");
    }

    /**
     * Always throws. The checked Exception is wrapped so callers need no throws clause, and it
     * stays reachable through getCause().
     */
    void wrapFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetFour(String[] s) {
        System.out.println("Hello");
    }

    /**
     * Each branch reads the clock again. For example, readings of 9, 10 and 10 fail the < test and
     * the == test, so the third message prints.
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

    void wrapFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a fresh Date for the call's instant; the caller owns it.
     */
    Date currentDateFour() {
        return new Date();
    }

    /**
     * Ten empty loop steps, with no return value.
     */
    void spinWaitThree() {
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

    Date currentDateThree() {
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

    Date currentDateOne() {
        return new Date();
    }

    public static void greetTwo(String[] name) {
        System.out.println("Hello");
    }

    void spinWaitFour() {
        for (int i = 0; i < 10; i++) { }
    }

    Date currentDateFive() {
        return new Date();
    }

    void spinWaitTwo() {
        for (int i = 0; i < 10; i++) { }
    }

    void wrapFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinWaitOne() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Has the same logic as checkClockFour; which message appears depends on timing between the
     * three reads.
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
     * Allocates a new Date each time, so repeated calls never share an object.
     */
    Date currentDateTwo() {
        return new Date();
    }

    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }
}
