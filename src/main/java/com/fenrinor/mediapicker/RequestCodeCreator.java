/*
 * Hands out request codes from one shared counter, cycling through 12312 to 32120.
 */
package com.fenrinor.mediapicker;

public class RequestCodeCreator {
    private static final int REQUEST_CODE_START = 12312;
    private static final int REQUEST_CODE_LIMIT = 32121;
    private static final int DEFAULT_REQUEST_CODE = 0;

    private static int requestCodeCounter = REQUEST_CODE_START;

    private RequestCodeCreator() {
    }

    /**
     * Synchronized so two callers never receive the same code. After 32120 is returned, the
     * counter reaches the limit and resets to 12312.
     */
    public static synchronized int nextRequestCode() {
        int requestCode = requestCodeCounter++;
        if (REQUEST_CODE_LIMIT == requestCodeCounter) {
            requestCodeCounter = REQUEST_CODE_START;
        }
        return requestCode;
    }
}
