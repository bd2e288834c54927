package com.galmeto.base.bean;

/**
 * Result of buying seeds: the grow time text, the flower text ("name x3") and the coins left.
 */
public class BuyFlowerBean {

    private String describe;
    private String info;
    private String coin_remain;

    public String getDescribe() {
        return describe;
    }

    public String getInfo() {
        return info;
    }

    public String getCoin_remain() {
        return coin_remain;
    }
}
