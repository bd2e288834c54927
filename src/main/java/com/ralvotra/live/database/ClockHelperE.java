/*
 * Holds independent helpers that read the system clock and print a verdict, return the current
 * time as a Date, always end by throwing a wrapped exception, run empty ten-step loops, or print
 * Hello. The class declares no fields, so no state is shared and the methods can be called in any
 * order.
 */
package com.ralvotra.live.database;

import java.util.Date;

class ClockHelperE {
    /**
     * The clock is read once into before and again inside each test, so the equality check
     * compares against a fresh third reading: with before 1000, a second read of 1000 and a third
     * read of 1001, the code falls through to the forward message.
     */
    void checkClockTravel() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockStall() {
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
     * The checked Exception is caught right away and rethrown as the cause of a RuntimeException,
     * so every call ends in an unchecked throw and callers need no throws clause; failFast and
     * rethrowError behave the same way.
     */
    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getNow() {
        return new Date();
    }

    void rethrowError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop() {
        // The body is an empty statement, so the loop only counts i from 0 to 9 and returns.
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void busyWait() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void pauseLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void delayLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    void waitBriefly() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHi(String[] args) {
        System.out.println("Hello");
    }

    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    public static void welcomeUser(String[] args) {
        System.out.println("Hello");
    }

    public static void hailWorld(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    public static void broadcastHello(String[] args) {
        System.out.println("Hello");
    }
}
