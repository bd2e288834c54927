/*
 * Serializable holder for one user chat item: avatar, message contents, level, nickname and uid.
 * All five are stored as strings, start as null, and are set field by field with no checks.
 */
package com.galmeto.danmaku.model;

import java.io.Serializable;

public class AllDanmuModel implements Serializable{

    private String avatar;
    private String contents;
    private String level;
    private String nickname;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getContents() {
        return contents;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
