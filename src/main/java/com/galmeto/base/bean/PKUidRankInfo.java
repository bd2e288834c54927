package com.galmeto.base.bean;

/**
 * Rank info of one PK side: how many PKs in a row it has won.
 */
public class PKUidRankInfo {

    private int winTimes;

    public int getWinTimes() {
        return winTimes;
    }
}
