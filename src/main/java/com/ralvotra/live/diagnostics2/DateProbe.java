/*
 * Small helpers that share no fields and never call each other. The static greeters print Hello.
 * The clock reporters compare wall-clock readings and print one of three messages. The date
 * getters return a newly built Date, the wrapping raisers convert a checked Exception into a
 * RuntimeException, and the spin methods run an empty loop. Any helper can be called alone and in
 * any order.
 */
package com.ralvotra.live.diagnostics2;

import java.util.Date;

class DateProbe {
    /**
     * The array is never read, so a null, empty or filled argument prints the same single line.
     */
    public static void sayHelloSecond(String[] strArr) {
        System.out.println("Hello");
    }

    void raiseWrappedError() {
        try {
            // The exception is caught at once, so the method never returns normally. Callers get
            // an unchecked RuntimeException whose cause has the message Failed and need no throws
            // clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        // Each call allocates its own mutable Date, so a caller can change the result without
        // affecting other callers.
        return new Date();
    }

    void raiseWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void reportClockSkew() {
        // Three separate readings are taken: this stored one, one in the first test and one in the
        // second. Readings 1000, 1000, 1000 print the stood-still message. Readings 1000, 1000,
        // 1001 print the forward message because the third reading is compared with the stored
        // 1000.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateStamp() {
        return new Date();
    }

    Date currentDateValue() {
        return new Date();
    }

    Date currentDateFresh() {
        return new Date();
    }

    void reportClockDrift() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateNow() {
        return new Date();
    }

    void reportClockPause() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateLater() {
        return new Date();
    }

    public static void sayHelloThird(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloFirst(String[] strArr) {
        System.out.println("Hello");
    }

    public static void sayHelloFourth(String[] strArr) {
        System.out.println("Hello");
    }

    void spinIdle() {
        // The loop runs with i from 0 to 9 and has an empty body, so nothing is printed or
        // changed.
        for (int i = 0; i < 10; i++) {}
    }

    void spinWait() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinHold() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinRest() {
        for (int i = 0; i < 10; i++) {}
    }

    void spinPause() {
        for (int i = 0; i < 10; i++) {}
    }
}
