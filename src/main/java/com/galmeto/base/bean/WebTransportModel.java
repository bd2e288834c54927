/*
 * Bundles url, title, money and other string values with two flags and a recharge type into one
 * Serializable object. Most fields are public, so callers can set them directly or through the
 * accessors. isRecharge and rechargeType have no accessors and are reached only as fields;
 * rechargeType starts as RechargeType.Unkwon. Serialization succeeds only if the stored
 * RechargeType value is itself serializable.
 */
package com.galmeto.base.bean;

import com.galmeto.base.service.recharge.RechargeType;

import java.io.Serializable;

/**
 * Description: x5 视频页面跳转传递
 */
public class WebTransportModel implements Serializable {

    public String url;
    public String title;
    public String diamond;
    public String auid = "";
    public String uid;
    public String money;
    public String months;
    /**
     * cover is package-private, unlike the public fields above, so code outside the package
     * reaches it only through getCover and setCover.
     */
    String cover;

    public boolean isTrans = false;
    public boolean isRecharge = false;
    public RechargeType rechargeType = RechargeType.Unkwon;

    /**
     * Lists the seven string fields from url to months; cover, the two flags and rechargeType are
     * left out, so any text built from this does not show them.
     */
    @Override
    public String toString() {
        return "WebTransportModel{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", diamond='" + diamond + '\'' +
                ", auid='" + auid + '\'' +
                ", uid='" + uid + '\'' +
                ", money='" + money + '\'' +
                ", months='" + months + '\'' +
                '}';
    }

    public String getAuid() {
        return auid;
    }

    public String getCover() {
        return cover;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getMoney() {
        return money;
    }

    public String getMonths() {
        return months;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTrans() {
        return isTrans;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrans(boolean trans) {
        isTrans = trans;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
