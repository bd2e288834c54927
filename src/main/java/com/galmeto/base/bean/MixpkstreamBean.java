/*
 * Plain holder for a code, an event_id, a timestamp and a message, with no checks or links between
 * them.
 */
package com.galmeto.base.bean;

public class MixpkstreamBean {

    private int code;
    private String event_id;
    /**
     * Stored as an int, so any value above 2147483647 cannot be held without overflow.
     */
    private int timestamp;
    private String message;

    public int getCode() {
        return code;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getMessage() {
        return message;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
