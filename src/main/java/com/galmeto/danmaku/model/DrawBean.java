package com.galmeto.danmaku.model;

/** A room broadcast's message body (parsed from its JSON). */
public class DrawBean {
    private String username;
    private String coin;

    public String getUsername() {
        return username;
    }

    public String getCoin() {
        return coin;
    }
}
