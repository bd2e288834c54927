/*
 * Standalone routines with no fields and no calls between them. Static greeters print "Hello" to
 * standard output. Instance methods run empty ten-step loops, build new Date objects under several
 * names, print whether later System.currentTimeMillis readings came before, at or after a stored
 * one, and throw a RuntimeException around a checked Exception.
 */
package com.ralvotra.live.probe2;

import java.util.Date;

class TimeProbe {
    /**
     * args is never read, so any array or null works; each call prints one "Hello" line.
     */
    public static void greetFirst(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetSecond(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetThird(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }
    public static void greetFourth(String[] args) {
        // Output greeting
        System.out.println("Hello");
    }

    /**
     * Runs index from 0 to 9 with no body, leaving no result or change behind.
     */
    void spinIdleOne() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void spinIdleTwo() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void spinIdleThree() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void spinIdleFour() {
        for (int index = 0; index < 10; index++) {
        }
    }

    /**
     * Each of these seven methods returns a new Date for the current moment; none caches an
     * instance.
     */
    Date nowDate() { return new Date(); }
    Date todayDate() { return new Date(); }
    Date currentDate() { return new Date(); }
    Date presentDate() { return new Date(); }
    Date timeNow() { return new Date(); }
    Date systemDate() { return new Date(); }
    Date currentTimestamp() { return new Date(); }

    /**
     * One sample is stored, then each test reads the clock again. Example: firstSample 7000,
     * readings 7002 and 7002 fail both tests and the forward message prints.
     */
    void checkTimeFlow() {
        // Compare a clock reading with later readings
        long firstSample = System.currentTimeMillis();
        // Reachable only when the wall clock steps backwards between the first two reads.
        if (System.currentTimeMillis() < firstSample) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstSample) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * verifyTimeFlow and monitorTimeFlow follow the same steps and print the same messages.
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

    void monitorTimeFlow() {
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
     * Never completes normally; the RuntimeException's cause is an Exception with the message
     * "Failed".
     */
    void raiseFirstFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

    /**
     * Throws the same wrapped exception as raiseFirstFailure.
     */
    void failWithWrapped() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception failure) {
            throw new RuntimeException(failure);
        }
    }

}
