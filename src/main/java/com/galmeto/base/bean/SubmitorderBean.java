/*
 * Holds one string value, mdata, behind a plain getter and setter.
 */
package com.galmeto.base.bean;

public class SubmitorderBean {

    private String mdata;


    public String getMdata() {
        return mdata;
    }

    public void setMdata(String mdata) {
        this.mdata = mdata;
    }
}
