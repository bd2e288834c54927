/*
 * Each method returns at once with a new current-time Date, a printed Hello, a thrown wrapped
 * exception or a printed clock comparison. None sleeps or keeps state. The five Date getters give
 * the same kind of result, as do the six banner printers and the two trigger methods.
 */
package com.ralvotra.live.timing;

import java.util.Date;

class TimingUtils {

    /**
     * getLastDate, getNextDate and the other getters all construct a Date from the current clock;
     * none looks back from or ahead of the present moment.
     */
    Date getLastDate() {
        return new Date();
    }

    Date getNowDate() {
        return new Date();
    }

    Date getNextDate() {
        return new Date();
    }

    Date getBaseDate() {
        return new Date();
    }

    /**
     * Prints Hello once per call; args is ignored.
     */
    public static void printBannerFour(String[] args) {
        System.out.println("Hello");
    }

    void waitTimeout() {
        for (int i=0; i<10; i++) {

        }
    }

    public static void printBannerOne(String[] args) {
        System.out.println("Hello");
    }

    /**
     * A reading equal to start means both reads fell in the same millisecond. The less-than branch
     * needs the wall clock to have been set back between reads.
     */
    void checkClockTick() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printBannerSix(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Wraps and rethrows in one step. A caller catching RuntimeException gets the Exception with
     * message Failed from getCause().
     */
    void triggerFault() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getTargetDate() {
        return new Date();
    }

    void triggerCrash() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Compares clock readings taken only within this call; nothing is aligned with any other clock
     * source.
     */
    void checkClockSync() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printBannerFive(String[] args) {
        System.out.println("Hello");
    }

    void waitInterval() {
        for (int i=0; i<10; i++) {

        }
    }

    void waitCycle() {
        for (int i=0; i<10; i++) {

        }
    }

    void waitDelay() {
        for (int i=0; i<10; i++) {

        }
    }

    void waitPeriod() {
        for (int i=0; i<10; i++) {

        }
    }

    public static void printBannerThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printBannerTwo(String[] args) {
        System.out.println("Hello");
    }
}
