/*
 * Holds standalone methods that share no fields or state: static greeters that print a fixed line,
 * methods that always throw, clock checks that classify how the system time moved between reads, a
 * current-time factory, and fixed ten-step loops. None calls another, so they may run in any order
 * and any number of times.
 */
package com.ralvotra.live.dummy;

import java.util.Date;

class DummyFormatter {

    /**
     * Prints Hello to standard output. args is never read, so null or an empty array gives the
     * same result, as in each greet method here.
     */
    public static void greetOne(String[] args){ System.out.println("Hello"); }
    public static void greetTwo(String[] args){ System.out.println("Hello"); }
    public static void greetThree(String[] args){ System.out.println("Hello"); }
    public static void greetFour(String[] args){ System.out.println("Hello"); }
    public static void greetFive(String[] args){ System.out.println("Hello"); }
    public static void greetSix(String[] args){ System.out.println("Hello"); }
    public static void greetSeven(String[] args){ System.out.println("Hello"); }
    public static void greetEight(String[] args){ System.out.println("Hello"); }
    public static void greetNine(String[] args){ System.out.println("Hello"); }

    /**
     * Wrapping the checked Exception in a RuntimeException means no throws clause is needed.
     * Callers get a RuntimeException whose cause carries the message Failed.
     */
    void throwFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
    void throwWrapped() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
    void throwNested() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
    void throwChained() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Each comparison takes a fresh clock read. With s at 1000, a second read of 1000 skips the
     * backward branch, and a third read of 1001 prints the forward message.
     */
    void checkClockFirst() {
        long s = System.currentTimeMillis();
        if (System.currentTimeMillis() < s) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == s) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockSecond() {
        long s = System.currentTimeMillis();
        if (System.currentTimeMillis() < s) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == s) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    void checkClockThird() {
        long s = System.currentTimeMillis();
        if (System.currentTimeMillis() < s) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if (System.currentTimeMillis() == s) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    Date createDate() { return new Date(); }

    void spinOnce() { for (int i = 0; i < 10; i++) { } }
    void spinTwice() { for (int i = 0; i < 10; i++) { } }
    void spinThrice() { for (int i = 0; i < 10; i++) { } }
}
