/*
 * Unrelated helper routines that hold no state and never call one another. Static greeters print
 * "Hello" to standard output. Instance methods run empty counting loops, return new Date objects,
 * print one of three messages from comparing System.currentTimeMillis readings, or throw a
 * RuntimeException that wraps a checked Exception.
 */
package com.ralvotra.live.probe2;

import java.util.Date;

class GreetingHelper {
    /**
     * The tokens array is never read, so null is accepted; each call prints one "Hello" line to
     * System.out.
     */
    public static void greetFirst(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetSecond(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetThird(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFourth(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    /**
     * Declared before greetFifth, but declaration order has no effect; it prints the same line.
     */
    public static void greetSixth(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFifth(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetSeventh(String[] tokens) {
        // Output greeting
        System.out.println("Hello");
    }

    /**
     * Loops i from 0 to 9 with no body; nothing is computed or kept.
     */
    void spinIdleOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinIdleTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Builds a new Date on each call, holding the moment of construction; callers never share an
     * instance.
     */
    Date todayDate() {
        return new Date();
    }

    Date currentDate() {
        return new Date();
    }

    Date nowDate() {
        return new Date();
    }

    Date presentDate() {
        return new Date();
    }

    /**
     * The first sample is taken once, but each comparison reads the clock afresh. Example:
     * firstSample 300 with readings 300 then 300 prints "Time stood still!", while 300 then 301
     * prints the forward message.
     */
    void verifyTimeFlow() {
        long firstSample = System.currentTimeMillis();
        // A wall clock moved backwards between the two readings is the only way to reach this
        // message.
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same logic and messages as verifyTimeFlow.
     */
    void checkTimeFlow() {
        long firstSample = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always ends in a RuntimeException whose cause is an Exception with the message "Failed", so
     * callers need not declare a checked exception.
     */
    void raiseFirstFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseSecondFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseThirdFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseFourthFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    void raiseFifthFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }
}
