/*
 * Stateless watcher helpers with no fields and no calls between methods. Date accessors return a
 * fresh Date, and clock checks compare a baseline System.currentTimeMillis reading with later ones
 * and print the outcome. Failure methods throw a wrapped unchecked exception, loops count a local
 * to ten, and static methods print a fixed greeting.
 */
package com.ralvotra.live.timing2;

import java.util.Date;

class TimeWatcher {

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date issuedAt() {
        // A new Date per call, holding the instant of the call to the millisecond.
        return new Date();
    }

    void scanClock() {
        // Only a backward clock change reaches the first branch, since the reread normally equals
        // or exceeds this value.
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void failHard() {
        // The unchecked wrapper means callers need no throws clause; getCause() yields the
        // Exception with message "Failed".
        throw new RuntimeException(new Exception("Failed"));
    }

    Date recordedAt() {
        // 获取当前时间
        return new Date();
    }

    void abortNow() {
        throw new RuntimeException(new Exception("Failed"));
    }

    Date sampledAt() {
        // 获取当前时间
        return new Date();
    }

    Date loggedAt() {
        // 获取当前时间
        return new Date();
    }

    void measureDrift() {
        // Example: with oldTime 2000, a first reread of 2001 and an equality reread of 2001,
        // neither earlier branch matches and the forward message prints.
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void pauseBriefly() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void compareClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    Date stampedAt() {
        return new Date();
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    void busyWait() {
        // Runs ten iterations and returns with no output.
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public static void welcomeUser(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    void checkTicks() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    void spinDelay() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * Same count to ten as spinDelay; i is local, so repeated or concurrent calls share nothing.
     */
    void idleWait() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }
}
