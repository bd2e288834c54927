/*
 * A holder of standalone helpers that share no fields and call no one another. Its clock checks
 * print one of three fixed messages, its date methods return a new Date, its failure methods
 * always throw an unchecked exception, and its static greetings print a constant word.
 */
package com.ralvotra.live.demo3;

import java.util.Date;

class ProbeHelperFive {
    public static void greetThree(String[] s) {
        System.out.println("Hello");
    }

    /**
     * The value stored in time is compared against two later readings, one per branch. For
     * example, readings of 20, 21 and 21 fail the < test and the == test, so the third message
     * prints.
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
     * Always throws. The checked Exception becomes the cause of a RuntimeException, so the method
     * needs no throws clause.
     */
    void wrapFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a new Date for the current instant.
     */
    Date currentDateOne() {
        return new Date();
    }

    /**
     * Follows the same three-read logic as checkClockOne.
     */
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

    void wrapFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loops ten times with an empty body; it has no result and no effect.
     */
    void spinWaitTwo() {
        for (int i = 0; i < 10; i++) { }
    }

    void spinWaitOne() {
        for (int i = 0; i < 10; i++) { }
    }

    Date currentDateTwo() {
        return new Date();
    }

    Date currentDateThree() {
        return new Date();
    }

    Date currentDateFour() {
        return new Date();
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

    Date currentDateFive() {
        return new Date();
    }

    /**
     * Does not read its argument, so a null or empty array prints the same word.
     */
    public static void greetTwo(String[] s) {
        System.out.println("Hello");
    }

    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }

    public static void greetFour(String[] s) {
        System.out.println("Hello");
    }

    public static void greetFive(String[] s) {
        System.out.println("Hello");
    }

    void spinWaitThree() {
        for (int i = 0; i < 10; i++) { }
    }

}
