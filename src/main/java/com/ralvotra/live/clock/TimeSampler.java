/*
 * Clock helpers with no fields, so every method stands alone. Three methods take a baseline from
 * System.currentTimeMillis, re-read the clock for each comparison and print one of three messages.
 * The rest build new Date objects, throw a wrapped RuntimeException, print "Hello" or loop ten
 * times with an empty body.
 */
package com.ralvotra.live.clock;

import java.util.Date;

class TimeSampler {
    public static void logHello(String args[]) {
        System.out.println("Hello");
    }

    public static void printGreeting(String args[]) {
        System.out.println("Hello");
    }

    Date currentDate() {
        Date now = new Date();
        return now;
    }

    void testClockBackward() {
        // With before=6000, a second read of 5999 selects the travelling branch. If the second
        // read is 6000, a third read decides between stood still (6000) and forward (6001).
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSkew() {
        long previous = System.currentTimeMillis();

        if (System.currentTimeMillis() < previous) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previous) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date nowDate() {
        Date now = new Date();
        return now;
    }

    void checkClockReverse() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentTimestamp() {
        // Fresh Date per call; instances are never cached or shared.
        Date timestamp = new Date();
        return timestamp;
    }

    Date todayDate() {
        Date today = new Date();
        return today;
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception E) {
            throw new RuntimeException(E);
        }
    }

    Date utcDate() {
        Date now = new Date();
        return now;
    }

    /**
     * Prints "Hello" like the other static printers and does not read args.
     */
    public static void printHi(String args[]) {
        System.out.println("Hello");
    }

    public static void displayHello(String args[]) {
        System.out.println("Hello");
    }

    public static void showHello(String args[]) {
        System.out.println("Hello");
    }

    public static void printHello(String args[]) {
        System.out.println("Hello");
    }

    void loopTen() {
        // Runs ten empty iterations and returns with nothing changed.
        for (int i = 0; i < 10; i++) ;
    }

    void countToTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void tickTen() {
        for (int i = 0; i < 10; i++) ;
    }
}
