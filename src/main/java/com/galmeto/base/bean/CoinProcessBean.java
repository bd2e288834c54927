/*
 * Three int counters with plain getters and setters. All start at 0, and no setter checks that
 * gold_num stays within maxCoinNum or that any value is non-negative.
 */
package com.galmeto.base.bean;

public class CoinProcessBean {
    private int coinNum; // 领取的钻石数目
    private int gold_num;//连续领取的天数
    private int maxCoinNum;// 连续领钻天数的最大值

    public int getCoinNum() {
        return coinNum;
    }

    public int getGold_num() {
        return gold_num;
    }

    public int getMaxCoinNum() {
        return maxCoinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public void setMaxCoinNum(int maxCoinNum) {
        this.maxCoinNum = maxCoinNum;
    }
}
