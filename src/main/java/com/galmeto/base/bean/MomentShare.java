/*
 * Carries the data of a shared moment as six string fields, set and read through plain accessors.
 * addHeat is the only field with a default; the rest stay null until a setter runs.
 */
package com.galmeto.base.bean;

public class MomentShare {
    /**
     * Defaults to the string 0, so getAddHeat returns "0" rather than null when no value was ever
     * set.
     */
    private String addHeat = "0";
    private String authRandStr;
    private String avatar;
    private String desc;
    private String nickname;
    private String title;

    public String getAddHeat() {
        return this.addHeat;
    }

    public String getAuthRandStr() {
        return this.authRandStr;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAddHeat(String addHeat) {
        this.addHeat = addHeat;
    }

    public void setAuthRandStr(String authRandStr) {
        this.authRandStr = authRandStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
