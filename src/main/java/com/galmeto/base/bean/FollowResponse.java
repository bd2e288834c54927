/*
 * Carries an int code, a message and two booleans as a Serializable bean. The boolean named data
 * is read through isData, and both booleans read false until set.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class FollowResponse implements Serializable {

    private int code;
    private String message;
    private boolean data;
    private boolean yaMedals;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean isYaMedals() {
        return yaMedals;
    }

    public void setYaMedals(boolean yaMedals) {
        this.yaMedals = yaMedals;
    }
}
