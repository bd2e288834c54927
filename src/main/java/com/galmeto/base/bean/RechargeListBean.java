/*
 * Holds one recharge list entry as three plain values, cid and rmb as strings and coins as an int,
 * with no checks in any setter.
 */
package com.galmeto.base.bean;

public class RechargeListBean {

    private String cid;
    private int coins;
    private String rmb;

    public String getCid() {
        return cid;
    }

    public int getCoins() {
        return coins;
    }

    public String getRmb() {
        return rmb;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }
}
