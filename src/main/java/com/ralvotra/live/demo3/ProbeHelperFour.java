/*
 * A set of independent helpers with no shared state and no calls between them. The clock checks
 * choose among three printed messages by comparing one stored reading with later readings, the
 * date methods return a fresh Date, the failure methods throw without ever returning, and the
 * static greetings print a constant.
 */
package com.ralvotra.live.demo3;

import java.util.Date;

class ProbeHelperFour {
    /**
     * The second and third readings are taken separately. For example, with time at 7, a second
     * read of 8 fails the < test, and a third read of 8 also fails the == test, so the final
     * message prints.
     */
    void checkClockTwo() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Control never passes this call: the locally thrown Exception is caught and rethrown inside a
     * RuntimeException that keeps it as the cause.
     */
    void wrapFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints a constant and ignores the array, so a null array is fine.
     */
    public static void greetThree(String[] s) {
        System.out.println("Hello");
    }

    /**
     * Returns a new, separately owned Date for the moment of the call.
     */
    Date currentDateTwo() {
        return new Date();
    }

    void wrapFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Equal to currentDateTwo in behaviour; each call still returns its own object.
     */
    Date currentDateOne() {
        return new Date();
    }

    Date currentDateSix() {
        return new Date();
    }

    public static void greetOne(String[] name) {
        System.out.println("Hello");
    }

    public static void greetFour(String[] s) {
        System.out.println("Hello");
    }

    Date currentDateFour() {
        return new Date();
    }

    Date currentDateThree() {
        return new Date();
    }

    void wrapFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetTwo(String[] name) {
        System.out.println("Hello");
    }

    void wrapFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetFive(String[] s) {
        System.out.println("Hello");
    }

    /**
     * Uses the same comparison order: the < test first, then the == test against a newer reading.
     */
    void checkClockThree() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetSix(String[] s) {
        System.out.println("Hello");
    }

    void checkClockOne() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * A setback of the system wall clock between reads is the only way the first message prints.
     */
    void checkClockFour() {
        long time = System.currentTimeMillis();
        if (System.currentTimeMillis() < time) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateFive() {
        return new Date();
    }

}
