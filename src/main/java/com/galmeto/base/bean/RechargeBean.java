/*
 * Holds an int status, an int cellphone value and a yc_phone string, with plain accessors and no
 * checks.
 */
package com.galmeto.base.bean;

public class RechargeBean {

    private int status;
    /**
     * cellphone is an int, so it holds a number rather than text and cannot keep leading zeros.
     */
    private int cellphone;
    private String yc_phone;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCellphone() {
        return cellphone;
    }

    public void setCellphone(int cellphone) {
        this.cellphone = cellphone;
    }

    public String getYc_phone() {
        return yc_phone;
    }

    public void setYc_phone(String yc_phone) {
        this.yc_phone = yc_phone;
    }
}
