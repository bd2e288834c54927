/*
 * Serializable record for one user in a follow list. It holds identity and profile strings, an int
 * level, two follow flags and a token string, each behind a plain getter and setter with no
 * checks.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class CpncernModel implements Serializable {

    private String uid;
    private String nickname;
    private String avatar;
    private String sign;
    private String xanchor;
    /**
     * vip_level is kept as a string while level is an int, so the two are read differently.
     */
    private String vip_level;
    private int level;
    /**
     * is_concern defaults to false while follow defaults to true. They are separate fields, and no
     * setter keeps them in step.
     */
    private boolean is_concern;

    /**
     * Starts empty rather than null, so getToken returns an empty string until a token is set.
     */
    private String token = "";//关注时需要参数

    /*关注状态，默认已关注*/
    private boolean follow = true;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isIs_concern() {
        return is_concern;
    }

    public void setIs_concern(boolean is_concern) {
        this.is_concern = is_concern;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    @Override
    public String toString() {
        // Leaves out level, is_concern, token and follow, so two instances that print the same can
        // still differ in those fields.
        return "CpncernModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sign='" + sign + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                '}';
    }
}
