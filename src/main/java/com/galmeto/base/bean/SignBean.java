/*
 * Holds five int values, is_popup, surplus_time, popup_type, is_hh_show and is_finish, each only
 * stored and returned, and each 0 until set.
 */
package com.galmeto.base.bean;

public class SignBean {

    /**
     * The is_ fields are ints rather than booleans, so callers decide which values count as set;
     * no mapping is done here.
     */
    private int is_popup;
    private int surplus_time;
    private int popup_type;
    private int is_hh_show;
    private int is_finish;

    public int getIs_finish() {
        return is_finish;
    }

    public int getIs_hh_show() {
        return is_hh_show;
    }

    public int getIs_popup() {
        return is_popup;
    }

    public int getPopup_type() {
        return popup_type;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public void setIs_hh_show(int is_hh_show) {
        this.is_hh_show = is_hh_show;
    }

    public void setIs_popup(int is_popup) {
        this.is_popup = is_popup;
    }

    public void setPopup_type(int popup_type) {
        this.popup_type = popup_type;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }
}
