package com.galmeto.base.bean;

/**
 * Unwrapped reply of the unread system message count: data is the count.
 */
public class UnreadMsgBean {

    private int data;

    public int getData() {
        return data;
    }
}
