/*
 * Holds two string values, coin_ramin and silver_ramin, with plain accessors. Nothing here parses
 * them as numbers, so callers must convert them before doing arithmetic.
 */
package com.galmeto.base.bean;

public class CoinBean {

    private String coin_ramin;
    private String silver_ramin;

    public String getCoin_ramin() {
        return coin_ramin;
    }

    public String getSilver_ramin() {
        return silver_ramin;
    }

    public void setCoin_ramin(String coin_ramin) {
        this.coin_ramin = coin_ramin;
    }

    public void setSilver_ramin(String silver_ramin) {
        this.silver_ramin = silver_ramin;
    }

}
