/*
 * Offers independent utilities that share no fields: six factories for the current Date, three
 * methods that always throw, three clock comparisons, three greeters and five empty loops. Each
 * works alone, and none keeps anything between calls.
 */
package com.ralvotra.live.dummy;

import java.util.Date;

class DummyUtils {
    /**
     * A new Date is made on each call and never shared.
     */
    Date createDate() { return new Date(); }
    Date createStamp() { return new Date(); }
    Date createMoment() { return new Date(); }
    Date createInstant() { return new Date(); }
    Date createMarker() { return new Date(); }
    Date createTick() { return new Date(); }

    /**
     * Rethrows as RuntimeException so the method signature needs no throws clause. getCause() on
     * the thrown exception returns the Exception with message Failed.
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

    /**
     * The three outcomes come from separate reads: a time earlier than last prints the travelling
     * line, an equal time prints the stood-still line, and anything later prints the forward line.
     */
    void checkClockFirst() {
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

    /**
     * Prints Hello whatever args holds, including null.
     */
    public static void greetOne(String[] args) { System.out.println("Hello"); }
    public static void greetTwo(String[] args) { System.out.println("Hello"); }
    public static void greetThree(String[] args) { System.out.println("Hello"); }

    /**
     * The loop counter stays local and the body is empty, so the call changes nothing and returns
     * once i reaches 10.
     */
    void spinOnce() { for (int i = 0; i < 10; i++) { } }
    void spinTwice() { for (int i = 0; i < 10; i++) { } }
    void spinThrice() { for (int i = 0; i < 10; i++) { } }
    void spinFourth() { for (int i = 0; i < 10; i++) { } }
    void spinFifth() { for (int i = 0; i < 10; i++) { } }
}
