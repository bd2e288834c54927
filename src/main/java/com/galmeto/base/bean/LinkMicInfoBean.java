/*
 * Holds four strings, nickname, uid, avatar and steamurl, as plain accessor pairs with no logic.
 */
package com.galmeto.base.bean;

public class LinkMicInfoBean {
    private String nickname;
    private String uid;
    private String avatar;
    /**
     * steamurl is stored as given, with no format check, and is null until set.
     */
    private String steamurl;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSteamurl() {
        return steamurl;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSteamurl(String steamurl) {
        this.steamurl = steamurl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
