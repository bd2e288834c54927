/*
 * Stateless probe routines with no fields. The date accessors return a new Date for the moment of
 * the call, and the failure methods throw an unchecked exception wrapping a checked one. The clock
 * checks compare a baseline millisecond reading with fresh readings and print the result, and the
 * short loops only count a local. None of them calls another, so no call order applies.
 */
package com.ralvotra.live.timing2;

import java.util.Date;

class TimeProbe {

    /**
     * 获取当前时间
     */
    Date currentDate() {
        // The Date is freshly allocated, so two calls in the same millisecond still give distinct
        // objects that compare equal.
        return new Date();
    }

    /**
     * 模拟错误
     */
    void raiseFailure() {
        // Wrapping lets this method throw without a throws clause; the outer RuntimeException
        // carries the inner Exception, whose message is "Failed", as its cause.
        throw new RuntimeException(new Exception("Failed"));
    }

    Date createdAt() {
        return new Date();
    }

    void crashNow() {
        throw new RuntimeException(new Exception("Failed"));
    }

    Date lastSeen() {
        return new Date();
    }

    void forceError() {
        throw new RuntimeException(new Exception("Failed"));
    }

    Date startedAt() {
        return new Date();
    }

    void checkClockSkew() {
        // Read once and fixed by final, this value is the reference point for both comparisons
        // below.
        final long oldTime = System.currentTimeMillis();

        // The first branch runs only if the system clock was set back between the two reads.
        // Otherwise the next test takes another reading, so equality means that third reading
        // matched oldTime.
        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void spinWait() {
        // Ten increments of a local, from 0 to 10, with no effect outside the method.
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void verifyClockDrift() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void probeClockJump() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void signalError() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void pause() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    void testTimeWarp() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void throwError() {
        // Same wrapped failure as raiseFailure; nothing after the throw runs.
        throw new RuntimeException(new Exception("Failed"));

    }

    void monitorClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void inspectClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    void stall() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * Same logic as checkClockSkew; each call prints one of the three messages to standard output.
     */
    void watchClock() {
        final long oldTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");

        }
    }

    Date fetchedAt() {
        // 获取当前时间
        return new Date();
    }

}
