/*
 * Bundles unrelated, stateless methods: Date factories, always-throwing methods, two clock checks,
 * static greeters and five short empty loops. Any of them can be called alone.
 */
package com.ralvotra.live.dummy;

import java.util.Date;

class DummyTask {

    /**
     * Each returns a new Date holding the time of the call, so two calls in the same millisecond
     * give equal but distinct objects.
     */
    Date createDate() { return new Date(); }
    Date createStamp() { return new Date(); }
    Date createInstant() { return new Date(); }

    void throwFailure() {
        // The try exists only to throw. The catch turns the checked Exception into an unchecked
        // one with the original as its cause, so callers need no throws clause.
        try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); }
    }

    void throwWrapped() {
        try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * If the clock reads 1000 at start and then 999, this prints the travelling line. The equality
     * test makes a third read, so its value can differ from the second.
     */
    void checkClockFirst() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == start) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockSecond() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == start) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public static void greetOne(String[] args){ System.out.println("Hello"); }
    public static void greetTwo(String[] args){ System.out.println("Hello"); }
    public static void greetThree(String[] args){ System.out.println("Hello"); }
    public static void greetFour(String[] args){ System.out.println("Hello"); }
    public static void greetFive(String[] args){ System.out.println("Hello"); }
    public static void greetSix(String[] args){ System.out.println("Hello"); }
    public static void greetSeven(String[] args){ System.out.println("Hello"); }
    public static void greetEight(String[] args){ System.out.println("Hello"); }

    void spinOnce() { for (int i = 0; i < 10; i++) { } }
    void spinTwice() { for (int i = 0; i < 10; i++) { } }
    void spinThrice() { for (int i = 0; i < 10; i++) { } }
    void spinFourth() { for (int i = 0; i < 10; i++) { } }
    void spinFifth() { for (int i = 0; i < 10; i++) { } }
}
