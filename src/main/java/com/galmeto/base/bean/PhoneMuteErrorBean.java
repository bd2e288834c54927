/*
 * Carries an operation type plus the identity and uid recorded as failed, as three strings with
 * plain accessors and no defaults, so each is null until set.
 */
package com.galmeto.base.bean;

public class PhoneMuteErrorBean {

    private String type;
    private String fail_identity;
    private String fail_uid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFail_identity() {
        return fail_identity;
    }

    public void setFail_identity(String fail_identity) {
        this.fail_identity = fail_identity;
    }

    public String getFail_uid() {
        return fail_uid;
    }

    public void setFail_uid(String fail_uid) {
        this.fail_uid = fail_uid;
    }
}
