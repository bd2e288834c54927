/*
 * Wraps one reply: an int code, a message and a data value of any type T. isSuccess compares code
 * with CODE_OK, so a reply whose code was never set (0) counts as a failure.
 */
package com.galmeto.base.bean.common;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

/**
 * The server's answer: a code (200 is success), a message and the data.
 */
public class CommonParseModel<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only the code decides this, so data may still be null on success.
     */
    public boolean isSuccess() {
        return code == CODE_OK;
    }
}
