package com.galmeto.base.bean;

/**
 * A transfer tag that can be sent as a paid danmu.
 */
public class TransBean {

    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
