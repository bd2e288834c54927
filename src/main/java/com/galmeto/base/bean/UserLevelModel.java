/*
 * Holds a user's level state as three int fields, for current experience, current level and
 * next-level experience, each with a plain getter and setter.
 */
package com.galmeto.base.bean;

/**
 * Description: 个人中心等级proto
 */
public class UserLevelModel {

    private int exp;    // 当前经验值
    private int lev;    // 当前等级
    private int nextexp;    // 距离下一等级的经验值
    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public int getNextexp() {
        return nextexp;
    }

    public void setNextexp(int nextexp) {
        this.nextexp = nextexp;
    }


}
