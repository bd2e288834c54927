package com.galmeto.base.bean;

/**
 * Reply to a moment upload: code 200 on success, otherwise message says why.
 */
public class MomentUploadBean {

    private int code;
    private String message = "";

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
