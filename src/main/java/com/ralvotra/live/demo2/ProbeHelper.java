/*
 * Collects unrelated, stateless utilities: producers of a new Date for the current time, a method
 * that rethrows a checked exception as a RuntimeException, clock checks that print how millisecond
 * reads compare, and static greeting printers. Nothing keeps state between calls, so each method
 * behaves the same whenever it is called.
 */
package com.ralvotra.live.demo2;

import java.util.Date;

class ProbeHelper {
    public static void printHey(String[] args){
        System.out.println("Hello");
    }
    Date currentDate() {
        // Each call builds a new Date from the current millisecond clock; callers may mutate it
        // without affecting later calls.
        return new Date();
    }

    void failAndWrap() {
        // Control always reaches the catch, so the method ends with a RuntimeException whose
        // getCause returns the Exception carrying Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentTimestamp() {
        return new Date();
    }

    Date currentTime() {
        return new Date();
    }

    void checkClock() {
        // Example: before is 5000; the first reread gives 5000, so not less; the second gives
        // 5001, so not equal, and Ok, time still moving forward is printed.
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentInstant() {
        return new Date();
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

    void pauseLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    Date currentMoment() {
        return new Date();
    }

    void waitLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
    public static void printHi(String[] args){
        System.out.println("Hello");
    }public static void printBye(String[] args){
        System.out.println("Hello");
    }
    public static void printWelcome(String[] args){
        System.out.println("Hello");
    }
    public static void printHello(String[] args){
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
}
