/*
 * Mixes the same kinds of stateless helpers found across this package. Four checkClock methods
 * print how later clock readings relate to a first one. Three throw methods rethrow a checked
 * Exception as a RuntimeException, three getDate methods return the current time, and three static
 * announce methods print Hello. The class has no fields, so every call is independent of earlier
 * ones.
 */
package com.ralvotra.live.timing;

import java.util.Date;

class MixedProbe {
    void spinOne() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinTwo() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinThree() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinFour() {
        for (int i=0; i<10; i++) {

        }
    }

    /**
     * Throws no matter what the caller does. The RuntimeException carries the Exception as its
     * cause, so stack traces show both.
     */
    void throwThird() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With start 100, a first read of 99 (clock set back) prints Time travelling, woo hoo!. A
     * first read of 100 followed by a second read of 100 prints Time stood still!. Any other pair
     * ends in the forward message.
     */
    void checkClockFour() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The number in the name does not change the result; each getDate method returns a new Date
     * for the moment of the call.
     */
    Date getDateThree() {
        return new Date();
    }

    /**
     * Static greeting; the args array is never inspected, so null is accepted.
     */
    public static void announceBravo(String[] args) {
        System.out.println("Hello");
    }

    void checkClockThree() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void announceAlpha(String[] args) {
        System.out.println("Hello");
    }

    void checkClockTwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFirst() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getDateTwo() {
        return new Date();
    }

    void throwSecond() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinSeven() {
        for (int i=0; i<10; i++) {

        }
    }

    void spinSix() {
        for (int i=0; i<10; i++) {

        }
    }

    Date getDateOne() {
        return new Date();
    }

    /**
     * Same logic as the other checkClock methods; which message appears depends only on clock
     * timing during the call.
     */
    void checkClockOne() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void announceCharlie(String[] args) {
        System.out.println("Hello");
    }

    void spinFive() {
        for (int i=0; i<10; i++) {

        }
    }
}
