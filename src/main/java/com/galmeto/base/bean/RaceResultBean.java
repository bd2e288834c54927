/*
 * Serializable holder of one user's nickname, coin, uid and avatar, all kept as Strings, so coin
 * needs parsing before any arithmetic and is null until set.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class RaceResultBean implements Serializable{

    private String nickname;
    private String coin;
    private String uid;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
