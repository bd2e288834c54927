/*
 * Groups small routines that share no state: static methods that print a fixed greeting and ignore
 * their arguments, methods that raise a checked exception and rethrow it wrapped in an unchecked
 * one, methods that return a new Date for the current moment, and methods that compare readings of
 * the system millisecond clock and print the outcome. No method calls another, so they can run in
 * any order and any number of times.
 */
package com.ralvotra.live.demo2;

import java.util.Date;

class DateHelper {
    /**
     * Static with a main-like signature but not named main, so the JVM will not start here; args
     * is never read, so null or an empty array makes no difference.
     */
    public static void printWelcome(String[] args){
        System.out.println("Hello");
    }
    /**
     * 抛出内部产生的原始异常、用一个解释性的新异常来提示错误
     */
    void failAndWrap() {
        // Control always reaches the catch, so callers get a RuntimeException whose cause is the
        // Exception carrying Failed and whose own message is the cause's toString,
        // java.lang.Exception: Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClock() {
        // Each comparison below reads the clock again: with before 1000, a reread of 1000 skips
        // the first branch, then a reread of 1001 fails the equality test and the else branch
        // prints.
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        // Date is mutable, so returning a new one per call means no caller can change what another
        // receives.
        return new Date();
    }

    void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentTime() {
        return new Date();
    }

    void monitorClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void probeClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void trackClock() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Output is the same as printWelcome: Hello followed by a line separator.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    void countLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void pauseLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void waitLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    void tickLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
