/*
 * Provides stateless clock and date helpers with no fields shared between calls. The clock checks
 * compare a first millisecond reading with later reads and print one of three lines, and the
 * getters hand back a new Date for now. The rest wrap a checked exception, print Hello, or count
 * to ten and return.
 */
package com.ralvotra.live.demo4;

import java.util.Date;

class TimeUtils {
    TimeUtils() {
    }

    /**
     * Prints the backwards line if the second read is below now, the "stood still" line if a third
     * read equals now, else the forward line; e.g. 4000, 4002, 4002 reaches the forward branch.
     */
    void checkClockFlow() {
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
     * Each date getter returns a new Date for the current instant, with no caching or fixed value.
     */
    Date getReleaseDate() {
        return new Date();

    }

    Date getExpiryDate() {
        return new Date();

    }

    Date getUpdatedDate() {
        return new Date();

    }

    Date getDeadlineDate() {
        return new Date();

    }

    void checkClockJump() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getCreatedDate() {
        return new Date();

    }

    /**
     * Turns a checked "Failed" exception into a thrown RuntimeException, so the method always
     * exits by throwing.
     */
    void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints Hello once; the args parameter is never read.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Ten passes, i from 0 to 9, then the guard at 10 returns; nothing else changes.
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

    public static void printHeader(String[] args) {
        System.out.println("Hello");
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

    void delayLoop() {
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
