package com.galmeto.base.pay;

import java.util.Map;

/**
 * The result map a pay call returns, read by its keys resultStatus and result.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        String status = null;
        String text = null;
        if (rawResult != null) {
            status = rawResult.get("resultStatus");
            text = rawResult.get("result");
        }
        this.resultStatus = status;
        this.result = text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
