package com.galmeto.base.bean;

/**
 * A room red packet. flag identifies it when opening (the sender's uid sits inside it); endTS is
 * the server time, in seconds, when it can be opened.
 */
public class RedpacketModel {

    private String flag = "";
    private long endTS;

    public String getFlag() {
        return flag;
    }

    public long getEndTS() {
        return endTS;
    }
}
