/*
 * Serializable row for a ranking list, with uid, nickname, avatar, ranking value and family level
 * as Strings, plus an int level.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class RankingListModel implements Serializable{
    private String uid;//uid
    private String nickname;//名称
    private String avatar;//头像
    /**
     * The ranking value is a String, so numeric sorting needs parsing; compared as text, "10"
     * sorts before "9".
     */
    private String numval;//排名值
    private String familyLevel;//家族等级
    /**
     * Unlike familyLevel, level is held as an int.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFamilyLevel() {
        return familyLevel;
    }

    public void setFamilyLevel(String familyLevel) {
        this.familyLevel = familyLevel;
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

    public String getNumval() {
        return numval;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

}
