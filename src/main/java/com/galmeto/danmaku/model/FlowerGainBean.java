package com.galmeto.danmaku.model;

/** A room broadcast's message body (parsed from its JSON). */
public class FlowerGainBean {
    private String username;
    private String multiple_num;

    public String getUsername() {
        return username;
    }

    public String getMultiple_num() {
        return multiple_num;
    }
}
