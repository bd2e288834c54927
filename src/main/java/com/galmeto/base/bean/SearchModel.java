/*
 * Holds one search result row, with identity and display fields as strings, level as an int and
 * follow as a boolean. It implements Serializable so instances can pass through Java
 * serialization, and every field is a String, int or boolean, which serialize with no extra code.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class SearchModel implements Serializable {

    private String rename;
    private String fans;
    /**
     * A primitive boolean, so when never set it reads false rather than null.
     */
    private boolean follow;
    private String nickname;
    private String uid;
    private String avatar;
    private String xanchor;
    /**
     * level is an int while vip_level below is a string, so the two are read and compared in
     * different ways.
     */
    private int level;
    private String vip_level;

    public String getAvatar() {
        return avatar;
    }

    public String getFans() {
        return fans;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRename() {
        return rename;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }
}
