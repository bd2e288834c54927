/*
 * Collects independent helpers with no fields: factories that return a new Date for the current
 * moment, methods that always end by throwing, clock comparisons that print one of three messages,
 * static greeters, and short empty loops. Calls share no state, so their order does not matter.
 */
package com.ralvotra.live.dummy;

import java.util.Date;

class DummyHelper {
    /**
     * Each create method allocates a new Date set to the current time in milliseconds, so a caller
     * can change the returned object without affecting other callers.
     */
    Date createDate() { return new Date(); }

    Date createStamp() { return new Date(); }

    Date createMoment() { return new Date(); }

    Date createInstant() { return new Date(); }

    /**
     * Never returns normally: the local Exception is caught at once and rethrown as an unchecked
     * RuntimeException whose cause is that Exception.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwDeep() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Up to three clock reads happen here. Since currentTimeMillis follows the wall clock, a
     * change to the system time between reads can make the first test true.
     */
    void checkClockFirst() {
        long last = System.currentTimeMillis();
        if (System.currentTimeMillis() < last) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            // A third read is taken here, so equality means the clock still shows last at this
            // read, whatever the second read returned.
            if (System.currentTimeMillis() == last) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockSecond() {
        long last = System.currentTimeMillis();
        if (System.currentTimeMillis() < last) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == last) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockThird() {
        long last = System.currentTimeMillis();
        if (System.currentTimeMillis() < last) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == last) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockFourth() {
        long last = System.currentTimeMillis();
        if (System.currentTimeMillis() < last) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == last) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockFifth() {
        long last = System.currentTimeMillis();
        if (System.currentTimeMillis() < last) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == last) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    /**
     * Ignores args and prints Hello. A null array is fine because it is never touched.
     */
    public static void greetOne(String[] args) { System.out.println("Hello"); }
    public static void greetTwo(String[] args) { System.out.println("Hello"); }
    public static void greetThree(String[] args) { System.out.println("Hello"); }
    public static void greetFour(String[] args) { System.out.println("Hello"); }
    public static void greetFive(String[] args) { System.out.println("Hello"); }

    /**
     * Counts i from 0 to 9 with an empty body, then returns with no visible effect.
     */
    void spinOnce() { for (int i = 0; i < 10; i++) { } }
    void spinTwice() { for (int i = 0; i < 10; i++) { } }
}
