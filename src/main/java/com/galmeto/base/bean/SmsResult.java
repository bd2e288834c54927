package com.galmeto.base.bean;

/**
 * Reply to sending an SMS code: smsid is sent back with the code to verify it.
 */
public class SmsResult {

    private String smsid = "";

    public String getSmsid() {
        return smsid;
    }
}
