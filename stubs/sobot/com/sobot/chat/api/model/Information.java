/*
 * Stand-in for the Sobot customer service SDK (com.sobot.chat), a chat service that cannot be had
 * here. Opening the service shows nothing; it only logs that the service is unavailable.
 */
package com.sobot.chat.api.model;

import java.util.Map;

/** Who opens the chat and with what details. */
public class Information {
    private String app_key;
    private String partnerid;
    private String user_nick;
    private String user_name;
    private String face;
    private String remark;
    private String visit_url;
    private String groupid;
    private Map<String, String> customer_fields;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVisit_url(String visit_url) {
        this.visit_url = visit_url;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setCustomer_fields(Map<String, String> customer_fields) {
        this.customer_fields = customer_fields;
    }
}
