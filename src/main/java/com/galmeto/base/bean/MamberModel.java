/*
 * Holder for one user's profile data: uid, nickname, avatar and img strings, two level values and
 * three role flags, each with a plain getter and setter.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into a Bundle or Intent extra. Every field is
 * a String, int or boolean, so the whole object serializes without extra handling.
 */
public class MamberModel implements Serializable {
    private String avatar;//用户头像
    private String img;
    private boolean is_robotic;
    /**
     * level is an int while vip_level is a String, so the two level values are read and compared
     * in different ways.
     */
    private int level;
    private String uid;
    private String nickname;
    private String vip_level;
    private boolean isguarder;
    private String xanchor;
    private boolean ismanager;

    public String getAvatar() {
        return avatar;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVip_level() {
        return vip_level;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public boolean isIsguarder() {
        return isguarder;
    }

    public String getXanchor() {
        return xanchor;
    }

    public boolean isIs_robotic() {
        return is_robotic;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_robotic(boolean is_robotic) {
        this.is_robotic = is_robotic;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setIsguarder(boolean isguarder) {
        this.isguarder = isguarder;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }
}
