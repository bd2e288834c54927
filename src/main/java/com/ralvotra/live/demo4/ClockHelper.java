/*
 * Gathers small routines that work only on the clock, exceptions, the console and local counters,
 * with no fields, so calls can happen in any order on any instance. The clock checks compare a
 * saved millisecond reading with later reads and print one of three lines. The remaining methods
 * return a Date for the current moment, wrap a thrown exception, print Hello or count to ten and
 * return.
 */
package com.ralvotra.live.demo4;

import java.util.Date;

class ClockHelper {
    ClockHelper() {
    }

    /**
     * Saves one reading, then compares it with a second read; if the clock went back it says so,
     * otherwise a third read decides between "stood still" and "moving forward". Example:
     * now=1000, second read 1000, third read 1001 prints the forward line.
     */
    void checkClockForward() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            // Reached only when the second read was not below now; the equality test uses a fresh
            // third read, so a tick between reads sends control to the else branch.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Builds a new Date at the moment of the call, so two calls give separate objects that can
     * differ by a few milliseconds.
     */
    Date getStartDate() {
        return new Date();

    }

    Date getCurrentDate() {
        return new Date();

    }

    void checkClockSkew() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockStill() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws a checked Exception and rethrows it inside a RuntimeException, so callers need no
     * throws clause but still get the "Failed" message as the cause; it never returns normally.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDirection() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockOrder() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The args array is never read, so null or empty input makes no difference to the single Hello
     * line.
     */
    public static void printMessage(String[] args) {
        System.out.println("Hello");
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Runs exactly ten increments (i from 0 to 9) before the guard at 10 returns; nothing outside
     * the local counter changes.
     */
    void spinDelay() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void delaySpin() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void waitTenTimes() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void pauseLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }
}
