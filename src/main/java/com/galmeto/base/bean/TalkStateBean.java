/*
 * Groups two user ids and a handler type string with plain accessors and no logic.
 */
package com.galmeto.base.bean;

public class TalkStateBean {
    /**
     * Both ids are primitive ints, so an unset id reads as 0 rather than null.
     */
    private int anchor_uid;

    private int handler_uid;

    private String handler_type;

    public int getAnchor_uid() {
        return anchor_uid;
    }

    public String getHandler_type() {
        return handler_type;
    }

    public int getHandler_uid() {
        return handler_uid;
    }

    public void setAnchor_uid(int anchor_uid) {
        this.anchor_uid = anchor_uid;
    }

    public void setHandler_type(String handler_type) {
        this.handler_type = handler_type;
    }

    public void setHandler_uid(int handler_uid) {
        this.handler_uid = handler_uid;
    }
}
