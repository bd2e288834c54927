/*
 * Independent helpers that keep no state and do not call each other. Static greeters print "Hello"
 * to standard output. Instance methods run an empty ten-step loop, return new Date objects,
 * compare one stored clock sample against later System.currentTimeMillis readings and print one of
 * three messages, or throw a RuntimeException built around a checked Exception.
 */
package com.ralvotra.live.probe2;

import java.util.Date;

class GreetingUtil {
    /**
     * args is never read, so null or empty input is fine; each call prints one "Hello" line to
     * System.out.
     */
    public static void greetFirst(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }
    public static void greetSecond(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }
    public static void greetThird(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }
    public static void greetFourth(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }
    public static void greetFifth(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }
    /**
     * Prints the same line as the other greeters, which differ only in name.
     */
    public static void greetSixth(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }
    public static void greetSeventh(String[] args) {
        // Prints a greeting
        System.out.println("Hello");
    }

    /**
     * Counts idx from 0 through 9 with an empty body, then returns with no effect.
     */
    void spinIdleOne() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleTwo() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    /**
     * Returns a new Date for the current time on each call, so changes a caller makes to it reach
     * no one else.
     */
    Date currentDate() { return new Date(); }
    Date presentDate() { return new Date(); }
    Date nowDate() { return new Date(); }
    Date todayDate() { return new Date(); }
    /**
     * Despite the name, this returns a plain Date, built the same way as the other Date methods.
     */
    Date currentTimestamp() { return new Date(); }

    /**
     * firstSample is read once, while each condition reads the clock again. Example: firstSample
     * 42000, second reading 42001, third 42001: the first test fails, the second fails since 42001
     * is not 42000, and the forward message prints.
     */
    void monitorTimeFlow() {
        // Compare a clock reading with later readings
        long firstSample = System.currentTimeMillis();
        // Reached only when the wall clock moves back between the first two readings, for instance
        // when the system time is reset.
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * verifyTimeFlow, auditTimeFlow, inspectTimeFlow and checkTimeFlow all repeat
     * monitorTimeFlow's steps and messages.
     */
    void verifyTimeFlow() {
        // Compare a clock reading with later readings
        long firstSample = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void auditTimeFlow() {
        // Compare a clock reading with later readings
        long firstSample = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void inspectTimeFlow() {
        // Compare a clock reading with later readings
        long firstSample = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeFlow() {
        // Compare a clock reading with later readings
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
     * Never returns; the thrown RuntimeException holds the Exception "Failed" as its cause, and
     * its own message is "java.lang.Exception: Failed".
     */
    void raiseFirstFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception rootCause) {
            throw new RuntimeException(rootCause);
        }
    }
}
