/*
 * Pairs a MomentMsg in info with a count kept as a string in num; both are null until set.
 */
package com.galmeto.base.bean;

public class UnReadMomentMsg {
    private MomentMsg info;

    private String num;

    public MomentMsg getInfo() {
        return info;
    }

    public String getNum() {
        return num;
    }

    public void setInfo(MomentMsg info) {
        this.info = info;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
