package com.galmeto.base.bean.common;

import static com.galmeto.base.constants.HttpCodeKt.CODE_OK;

import java.util.List;

/**
 * The server's answer for a list: a code (200 is success), a message, the items and their total
 * count; a guild member list also names the guild.
 */
public class CommonListResult<T> {
    private int code;
    private String message;
    private List<T> data;
    private int countNum;
    private String familyname;
    private int familyLevel;
    /** On a rank list: whether the current user has hidden themselves on it. */
    public boolean is_set_btn;
    private String total;
    /** How often, in seconds, a room's member list is fetched again (room member lists). */
    public int frequence;
    /** On a paged list: the next page to ask for, -1 when there is none. */
    public int npi;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCountNum() {
        return countNum;
    }

    public String getFamilyname() {
        return familyname;
    }

    public int getFamilyLevel() {
        return familyLevel;
    }

    /** A ranking list's sum (what its items add up to), where the server sends one. */
    public String getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return code == CODE_OK;
    }
}
