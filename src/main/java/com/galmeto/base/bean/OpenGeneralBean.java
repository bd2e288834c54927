package com.galmeto.base.bean;

/**
 * Whether the general gift mode is open.
 */
public class OpenGeneralBean {

    private boolean is_open_general;

    public boolean isIs_open_general() {
        return is_open_general;
    }
}
