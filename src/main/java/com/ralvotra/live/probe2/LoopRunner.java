/*
 * Stateless helper routines: static greeters that print "Hello", instance methods that count
 * through empty loops, a Date factory, six methods that compare clock readings and print a
 * message, and three that always throw. No method uses another or any field, so each call is
 * self-contained and the order of calls has no effect.
 */
package com.ralvotra.live.probe2;

import java.util.Date;

class LoopRunner {

    /**
     * args is ignored, so null is accepted; each call prints "Hello" and a line separator to
     * System.out.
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
     * Steps idx from 0 while it is below 10, which is ten passes with an empty body, and returns
     * nothing.
     */
    void spinIdleOne() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleTwo() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleThree() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleFour() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    void spinIdleFive() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    /**
     * Same ten-pass empty loop as spinIdleOne.
     */
    void spinIdleSix() {
        for (int idx = 0; idx < 10; idx++) {
        }
    }

    /**
     * Each call creates and returns a new Date holding the current time in milliseconds.
     */
    Date currentDate() { return new Date(); }

    /**
     * beforeTick stores one reading; the if and the else-if each take a new one. Example:
     * beforeTick 1000, next reading 999 after a clock reset prints "Time travelling, woo hoo!";
     * readings of 1000 then 1000 print "Time stood still!".
     */
    void recheckTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        // Only a backward step of the wall clock between these reads can make this true.
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The remaining time-flow methods share recheckTimeFlow's steps, readings and three messages.
     */
    void checkTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void auditTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void inspectTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void monitorTimeFlow() {
        // Compare a clock reading with later readings
        long beforeTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < beforeTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beforeTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call throws a RuntimeException wrapping a fresh Exception("Failed"); getCause on it
     * returns that Exception.
     */
    void raiseFirstFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception root) {
            throw new RuntimeException(root);
        }
    }

    /**
     * Same throw-and-wrap as raiseFirstFailure; the method never completes normally.
     */
    void raiseSecondFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception root) {
            throw new RuntimeException(root);
        }
    }

    void raiseThirdFailure() {
        // Always throws, wrapping the checked exception
        try {
            throw new Exception("Failed");
        } catch (Exception root) {
            throw new RuntimeException(root);
        }
    }
}
