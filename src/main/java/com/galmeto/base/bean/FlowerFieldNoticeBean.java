package com.galmeto.base.bean;

/**
 * Notice text of the flower field.
 */
public class FlowerFieldNoticeBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
