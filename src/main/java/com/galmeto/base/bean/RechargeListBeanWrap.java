/*
 * Pairs a RechargeListBean with an int type tag; the constructor sets both, and setters can
 * replace either later.
 */
package com.galmeto.base.bean;

public class RechargeListBeanWrap {

    /**
     * Package-private, so classes in this package can read or change it directly without the
     * getter; no range is checked.
     */
    int type;
    RechargeListBean rechargeListBean;


    public RechargeListBeanWrap(int type, RechargeListBean rechargeListBean) {
        this.type = type;
        this.rechargeListBean = rechargeListBean;
    }

    public RechargeListBean getRechargeListBean() {
        return rechargeListBean;
    }

    public int getType() {
        return type;
    }

    public void setRechargeListBean(RechargeListBean rechargeListBean) {
        this.rechargeListBean = rechargeListBean;
    }

    public void setType(int type) {
        this.type = type;
    }
}
