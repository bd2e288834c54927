/*
 * Codes come from one atomic counter shared by all callers, starting at 1000, so each call returns
 * a new value, even across threads.
 */
package com.quararen.ut.helper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out distinct request codes for startActivityForResult.
 */
public final class RequestCodeCreator {

    private static final AtomicInteger NEXT = new AtomicInteger(1000);

    private RequestCodeCreator() {
    }

    public static int generate() {
        return NEXT.getAndIncrement();
    }
}
