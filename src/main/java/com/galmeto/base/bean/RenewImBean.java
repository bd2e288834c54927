/*
 * Carries dell_uid as an int and expire_time as a string exactly as set; the time is not parsed or
 * checked here.
 */
package com.galmeto.base.bean;

public class RenewImBean {

    private int dell_uid;
    private String expire_time;

    public int getDell_uid() {
        return dell_uid;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setDell_uid(int dell_uid) {
        this.dell_uid = dell_uid;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
