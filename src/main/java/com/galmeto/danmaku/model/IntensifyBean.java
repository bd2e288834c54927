package com.galmeto.danmaku.model;

/** A room broadcast's message body (parsed from its JSON). */
public class IntensifyBean {
    private String username;
    private String content;

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }
}
