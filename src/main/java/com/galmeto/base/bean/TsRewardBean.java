/*
 * Groups a name, three amount values kept as strings, a user id and a username, with plain
 * accessors and no validation.
 */
package com.galmeto.base.bean;

public class TsRewardBean {
    private String tsName;

    /**
     * coin, remain and baseCoin are strings, so any arithmetic needs parsing first and must handle
     * null or non-numeric text.
     */
    private String coin;

    private String remain;

    private String baseCoin;

    private int uid;

    private String username;


    public String getBaseCoin() {
        return baseCoin;
    }

    public String getCoin() {
        return coin;
    }

    public String getRemain() {
        return remain;
    }

    public String getTsName() {
        return tsName;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setBaseCoin(String baseCoin) {
        this.baseCoin = baseCoin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
