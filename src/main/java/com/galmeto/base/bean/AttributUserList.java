/*
 * Plain holder for one user row. uid, nickname, avatar, location, adorable, buyVip,
 * last_login_time and show_details are strings, and level is an int. It has no serialization
 * support and no logic beyond getters and setters.
 */
package com.galmeto.base.bean;

public class AttributUserList {

    private String uid;
    private String nickname;
    private String avatar;
    /**
     * level is the only numeric field and defaults to 0. buyVip and show_details are strings, so
     * any flag-like check on them compares text.
     */
    private int level;
    private String location;
    private String adorable;
    private String buyVip;
    /**
     * last_login_time is kept as text; any formatting or date math happens outside this class.
     */
    private String last_login_time;
    private String show_details;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getAdorable() {
        return adorable;
    }

    public String getBuyVip() {
        return buyVip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getShow_details() {
        return show_details;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public void setBuyVip(String buyVip) {
        this.buyVip = buyVip;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setShow_details(String show_details) {
        this.show_details = show_details;
    }
}
