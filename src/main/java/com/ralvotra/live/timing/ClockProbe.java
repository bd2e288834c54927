/*
 * Groups small standalone probes. Three methods compare later wall-clock readings with a first one
 * and print which way time moved. Three raise a checked Exception and rethrow it wrapped in a
 * RuntimeException. Four return a new Date for the current moment, and main prints a greeting. The
 * class has no fields, so no method depends on an earlier call and the order of calls does not
 * matter.
 */
package com.ralvotra.live.timing;

import java.util.Date;

class ClockProbe {

    /**
     * Standard JVM entry point signature; args is never read, and the only effect is printing
     * Hello and a line break to standard output.
     */
    public static void main(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always ends by throwing. The checked Exception is caught at once and rethrown inside a
     * RuntimeException with that Exception as its cause, so the method needs no throws clause. The
     * wrapper's message becomes the cause's toString, java.lang.Exception: Failed.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * start is the first of up to three clock readings, and each condition below takes a fresh
     * reading. Example: start 1000, the first check reads 1000 (not less), the second reads 1001
     * (not equal), so the last branch prints even though the first check saw no change.
     */
    void checkClockMonotonic() {
        long start = System.currentTimeMillis();
        // Can hold only if the wall clock was set back between the two reads, because
        // currentTimeMillis follows the system time rather than a monotonic counter.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void countToTen() {
        for (int i=0; i<10; i++) {

        }
    }

    void repeatTen() {
        for (int i=0; i<10; i++) {

        }
    }

    void waitLoop() {
        for (int i=0; i<10; i++) {

        }
    }

    void emptyLoop() {
        for (int i=0; i<10; i++) {

        }
    }

    void tickLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void pauseBriefly() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same three-way comparison as checkClockMonotonic: one of three lines is printed and nothing
     * is returned.
     */
    void verifyClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void busyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void compareClockTime() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new Date holding the current time in milliseconds, so two calls can
     * differ and a caller may change the returned object without affecting later results.
     */
    Date getCurrentDate() {
        return new Date();
    }


    Date getCreationDate() {
        return new Date();
    }

    Date getTimestamp() {
        return new Date();
    }

    Date getCurrentTime() {
        return new Date();
    }
}
