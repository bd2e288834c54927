/*
 * Holds one entry with uid, numval, nickname, level and avatar; level is the only int, and numval
 * stays a string, so ordering by it needs parsing first.
 */
package com.galmeto.base.bean;

public class SendTop {

    private String uid;
    private String numval;
    private String nickname;
    /**
     * Reads 0 when never set, being a primitive int.
     */
    private int level;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumval() {
        return numval;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
