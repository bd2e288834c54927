/*
 * Holds self-contained helpers and declares no fields. Three print the direction of successive
 * wall-clock readings, six throw a RuntimeException wrapping a checked Exception, and four return
 * a fresh Date. Two static methods print a greeting. Nothing is shared between calls, so each
 * result depends only on the clock at the time the method runs.
 */
package com.ralvotra.live.timing;

import java.util.Date;

class ClockSampler {

    /**
     * Always throws. The wrapped Exception is reachable through getCause(), and its message is
     * also folded into the wrapper's own message as java.lang.Exception: Failed.
     */
    void failWithRoot() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The less-than branch runs only when the system clock moves backward between reads, for
     * example after a manual or network time change. A second reading that falls in the same
     * millisecond as start takes the middle branch.
     */
    void sampleClockResume() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void sampleClockPause() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithChain() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * args is never read, so any array, including null, gives the same single Hello line.
     */
    public static void printLine(String[] args) {
        System.out.println("Hello");
    }

    void spinDelta() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * Same wrap-and-rethrow as the failWith methods. The catch is there because the checked
     * Exception would otherwise have to be declared in the signature.
     */
    void raiseSampleError() {
        try {
            throw new Exception("Failed");
        }  catch(Exception  e) {
            throw new RuntimeException(e);
        }
    }

    void spinEpsilon() {
        for (int i=0; i<10; i++) {

        }
    }

    public static void printBlock(String[] args) {
        System.out.println("Hello");
    }

    void failWithTrace() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinAlpha() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinGamma() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinBeta() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * Returns a new Date holding the current time; successive calls never return the same object.
     */
    Date fetchArchivedDate() {
        return new Date();
    }

    Date fetchExpiredDate() {
        return new Date();
    }

    Date fetchUpdatedDate() {
        return new Date();
    }

    void sampleClockStop() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date fetchCreatedDate() {
        return new Date();
    }
}
