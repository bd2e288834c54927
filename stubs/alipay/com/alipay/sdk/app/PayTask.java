/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a billing service that cannot be had here.
 * Every payment answers unpaid: result status "6001", the user cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * Lets a test give the answer of the next payV2 call, once (keys "resultStatus", "result",
     * "memo"); null clears it. Off by default: nothing else sets it.
     */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    /** Answers at once with the result map; the order is never paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> given = takeNextResult();
        if (given != null) {
            return given;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
