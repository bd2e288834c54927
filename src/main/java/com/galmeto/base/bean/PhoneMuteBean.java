/*
 * Holds one mute operation as five strings: the operator's identity and uid, the target's identity
 * and uid, and the operation type. Each field has a plain getter and setter with no checks, so
 * every field stays null until it is set.
 */
package com.galmeto.base.bean;

public class PhoneMuteBean {

    /**
     * 操作员身份
     */
    private String identity;
    /**
     * 被操作者的身份
     */
    private String target_identity;
    /**
     * 操作者的uid
     */
    private String handle_uid;
    /**
     * 被操作者的uid
     */
    private String target_uid;
    /**
     * 操作类型
     */
    private String type;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getTarget_identity() {
        return target_identity;
    }

    public void setTarget_identity(String target_identity) {
        this.target_identity = target_identity;
    }

    public String getHandle_uid() {
        return handle_uid;
    }

    public void setHandle_uid(String handle_uid) {
        this.handle_uid = handle_uid;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any string, including null or empty; nothing here ties the type to a fixed set of
     * values.
     */
    public void setType(String type) {
        this.type = type;
    }
}
