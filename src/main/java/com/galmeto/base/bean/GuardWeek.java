/*
 * Carries one user's entry (uid, nickname, avatar, level and a numval string) through Java
 * serialization as plain state with no logic. GuardWeekIm wraps it together with a group id.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class GuardWeek implements Serializable {
    private String avatar;
    private int level;
    private String nickname;
    /**
     * numval is a string while level is an int, so a caller parses numval before comparing it
     * numerically.
     */
    private String numval;
    private String uid;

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
