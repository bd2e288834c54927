/*
 * A stateless helper class whose methods share no fields and do not call each other. Four static
 * printers each write "Hello". Seven getters each return a new Date for the current moment, and
 * three loops run ten empty steps. Three methods end in a wrapped RuntimeException, and three
 * print which way the clock moved between reads.
 */
package com.ralvotra.live.s18;

import java.util.Date;

class DummyUtils {
    /**
     * args is ignored, so each of the four printers writes "Hello" for any input, null included.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each getter returns a new Date for the moment of the call, not a stored value.
     */
    Date getCreatedDate() {
        return new Date();
    }

    Date getUpdateDate() {
        return new Date();
    }

    Date getModifiedDate() {
        return new Date();
    }

    Date getRetrievedDate() {
        return new Date();
    }

    Date getStartDate() {
        return new Date();
    }

    Date getEndDate() {
        return new Date();
    }

    /**
     * Because it returns the current moment, a later check against the clock finds this date
     * already reached or passed.
     */
    Date getExpiryDate() {
        return new Date();
    }

    /**
     * All three loops count i from 0 to 9 with empty bodies and produce nothing.
     */
    void spinLoop() {
        for (int i=0; i<10; i++) {

        }
    }

    void pauseLoop() {
        for (int i=0; i<10; i++) {

        }
    }

    void waitLoop() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * The checked Exception is wrapped and rethrown, so every call ends in a RuntimeException with
     * "Failed" as its cause's message.
     */
    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each test takes a fresh clock read compared with start, so the result reflects two reads,
     * not one elapsed time.
     */
    void verifyTimeFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareTimeStep() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeProgress() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
