package com.galmeto.danmaku.model;

/** A lucky-pan win broadcast to the rooms (parsed from its JSON message body). */
public class LuckGameBean {
    private String username;
    private String content;
    private int num;
    private int type;

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }
}
