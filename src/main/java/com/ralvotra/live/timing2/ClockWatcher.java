/*
 * Holds stateless helper routines with no fields and no calls between them, so any of them can be
 * invoked alone and in any order. The clock checks take a baseline from System.currentTimeMillis
 * and print whether later readings fell behind it, matched it or passed it. The other methods
 * throw a RuntimeException wrapping a checked Exception, count a local to ten, return a fresh
 * Date, or print a greeting from a static method.
 */
package com.ralvotra.live.timing2;

import java.util.Date;

class ClockWatcher {

    /**
     * Static and independent of any instance; the args array is never read, so a null or empty
     * array prints the same line.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void checkElapsed() {
        // Baseline reading of the wall clock in milliseconds; that clock can be adjusted, so a
        // later reading may be smaller.
        final long oldTime = System.currentTimeMillis();

        // Each test reads the clock again, so the equality test compares oldTime with a third
        // reading. With oldTime 1000, a first reread of 1000 and a second reread of 1001, neither
        // earlier test matches and the forward message prints.
        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void trackDrift() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void throwAlert() {
        // The checked Exception becomes the cause of an unchecked RuntimeException, so no throws
        // clause is needed and callers reach the "Failed" message through getCause().
        throw new RuntimeException(new Exception("Failed"));
    }

    void validateClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void gaugeClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void abortTask() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void examineClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void raiseAlarm() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void stallLoop() {
        // The counter runs from 0 to 10 in ten passes and is dropped on return; no output is
        // printed and no field changes.
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    Date observedAt() {
        // Each call creates a new Date holding the millisecond instant of that call, so callers
        // never share one mutable object.
        return new Date();
    }

    void detectRewind() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void forceFailure() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void idleLoop() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void assessClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void spinCycle() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void reviewClock() {
        // Same three-way check as checkElapsed; the branches are exclusive, so exactly one line
        // prints per call.
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void auditClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void waitLoop() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * Prints the same greeting as printGreeting; it neither reads args nor touches instance state.
     */
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }
}
