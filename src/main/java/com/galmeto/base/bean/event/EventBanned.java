package com.galmeto.base.bean.event;

/**
 * Posted when the web page reports a mute of uid; success is the page's result code.
 */
public class EventBanned {

    private final String uid;
    private final int success;

    public EventBanned(String uid, int success) {
        this.uid = uid;
        this.success = success;
    }
}
