/*
 * Holds a level, a user id, a coin count and a flag, all primitives, so unset values read as 0 or
 * false rather than null.
 */
package com.galmeto.base.bean;

public class UpLevelModel {
    private int level;
    private int uid;
    private int coinNum;
    private boolean isAddCoin;

    public int getCoinNum() {
        return coinNum;
    }

    public int getLevel() {
        return level;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The getter is named isIsAddCoin and the setter setIsAddCoin; both wrap the isAddCoin field.
     */
    public boolean isIsAddCoin() {
        return isAddCoin;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setIsAddCoin(boolean addCoin) {
        isAddCoin = addCoin;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
