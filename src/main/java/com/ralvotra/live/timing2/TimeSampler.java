/*
 * Stateless sampling helpers with no fields. Accessors return a new Date for the instant of the
 * call, failure methods throw a RuntimeException wrapping a checked Exception, and clock checks
 * print how later System.currentTimeMillis readings relate to a baseline. Loops count a local to
 * ten, and the static greeting methods print a fixed line and ignore their arguments.
 */
package com.ralvotra.live.timing2;

import java.util.Date;

class TimeSampler {

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void raiseIssue() {
        // The wrapper's own message is the cause's toString, "java.lang.Exception: Failed", while
        // getCause() returns the Exception whose message is "Failed".
        throw new RuntimeException(new Exception("Failed"));
    }

    Date currentStamp() {
        return new Date();
    }
    void failNow() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFault() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void checkSkew() {
        // Fixed baseline; the exclusive branches below print exactly one message per call.
        final long oldTime = System.currentTimeMillis();

        // Worked case: with oldTime 500, a reread of 500 and an equality reread of 500, the
        // stood-still line prints. A reread of 499, from a clock set back, prints the travelling
        // line.
        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void idleTurn() {
        // Counts from 0 to 10 and returns; i is local, so concurrent calls do not interfere.
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    Date createdStamp() {
        return new Date();
    }

    void scanTicks() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void signalFault() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void spinTurn() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    Date sentAt() {
        return new Date();
    }

    void pausePoint() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void examineSkew() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void waitTurn() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void validateTicks() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    public static void showWelcome(String[] args) {
        System.out.println("Hello");
    }

    Date lastSync() {
        // Each call allocates its own Date, so changing one with setTime leaves other results
        // unchanged.
        return new Date();
    }

    void stallTurn() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void sleepTurn() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }
}
