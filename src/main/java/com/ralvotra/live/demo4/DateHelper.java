/*
 * Holds stateless helpers built around the system clock and the console, with no fields, so calls
 * can happen in any order. The date-check methods compare a saved millisecond reading with later
 * reads and print one of three lines. The rest return a Date for now, wrap a checked exception,
 * print Hello or spin a ten-step counter.
 */
package com.ralvotra.live.demo4;

import java.util.Date;

class DateHelper {
    DateHelper() {
    }

    /**
     * A second read below now prints the backwards line; otherwise a third read equal to now
     * prints "stood still", else "moving forward". Example: 2000, 2001 skips the first branch, and
     * a third read of 2001 prints forward.
     */
    void checkDateForward() {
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
     * Wraps a checked "Failed" exception in a RuntimeException and throws it, so the call never
     * completes normally.
     */
    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each getter here creates a new Date at call time; nothing is stored, so results differ
     * between calls.
     */
    Date getOpenDate() {
        return new Date();

    }

    Date getIssueDate() {
        return new Date();

    }

    Date getModifiedDate() {
        return new Date();

    }

    /**
     * Ignores args entirely, so null is accepted; prints one Hello line.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void checkDateStill() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getReviewDate() {
        return new Date();

    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    void checkDateOrder() {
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
     * Loops ten times, i from 0 through 9, and returns when i reaches 10; only the local counter
     * changes.
     */
    void spinLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void tickLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void runLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void idleLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }

    void delayLoop() {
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

    void waitLoop() {
        int i = 0;

        while (true) {
            if (i >= 10) {
                return;
            }

            ++i;
        }
    }
}
