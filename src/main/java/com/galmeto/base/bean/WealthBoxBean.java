/*
 * Holds box-related values as strings that default to empty, plus a hasBox flag that defaults to
 * false, each with a plain getter and setter; a getter returns null only after a setter has stored
 * null.
 */
package com.galmeto.base.bean;

/**
 * Description:财富宝箱
 */
public class WealthBoxBean {

    private String coin_box="";//0 累计获得
    private String coin_remain="";//0 已获得
    private String cellphone="";
    private boolean hasBox;

    public String getCellphone() {
        return cellphone;
    }

    public String getCoin_box() {
        return coin_box;
    }

    public String getCoin_remain() {
        return coin_remain;
    }

    public boolean isHasBox() {
        return hasBox;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCoin_box(String coin_box) {
        this.coin_box = coin_box;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }

    public void setHasBox(boolean hasBox) {
        this.hasBox = hasBox;
    }
}
