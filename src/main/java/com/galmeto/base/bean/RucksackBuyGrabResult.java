/*
 * Holds the fields of one result, most as strings and mutil as an int, plus an other list whose
 * items are this same type. Through other, a result can hold further results nested to any depth,
 * so code that walks it has to allow for null lists and stop at entries without children.
 */
package com.galmeto.base.bean;

import java.util.List;

/**
 * 功能描述:背包抢红包对应的requestJson值
 */
public class RucksackBuyGrabResult {

    private String auid;
    private String chargeAssign;
    private String dailyShell;
    private String medals;
    /**
     * Stored as an int, unlike the string-typed values around it, so it reads 0 when never set.
     */
    private int mutil;
    private List<RucksackBuyGrabResult> other;
    /**
     * Kept as a string, so any arithmetic on it needs parsing first.
     */
    private String remainCoins;
    private String showMsg;

    public String getAuid() {
        return auid;
    }

    public String getChargeAssign() {
        return chargeAssign;
    }

    public String getDailyShell() {
        return dailyShell;
    }

    public String getMedals() {
        return medals;
    }

    public int getMutil() {
        return mutil;
    }

    public List<RucksackBuyGrabResult> getOther() {
        return other;
    }

    public String getRemainCoins() {
        return remainCoins;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setChargeAssign(String chargeAssign) {
        this.chargeAssign = chargeAssign;
    }

    public void setDailyShell(String dailyShell) {
        this.dailyShell = dailyShell;
    }

    public void setMedals(String medals) {
        this.medals = medals;
    }

    public void setMutil(int mutil) {
        this.mutil = mutil;
    }

    public void setOther(List<RucksackBuyGrabResult> other) {
        this.other = other;
    }

    public void setRemainCoins(String remainCoins) {
        this.remainCoins = remainCoins;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }
}
