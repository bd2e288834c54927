/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), a billing service that cannot be had here.
 * Every payment answers unpaid: result status "6001", the user cancelled. Only a result a test
 * gave (setNextResult) with status "9000" counts as paid: then, as Alipay does, the payment notice
 * (out_trade_no, trade_status TRADE_SUCCESS) goes to the order's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
            if ("9000".equals(given.get("resultStatus"))) {
                notifyPaid(orderInfo);
            }
            return given;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }

    /** Sends the paid notice of the order (its out_trade_no) to the order's notify_url. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String notifyUrl = order.get("notify_url");
        if (notifyUrl == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (java.io.IOException e) {
            // The notice is lost; the order stays unpaid.
        }
    }
}
