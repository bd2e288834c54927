package com.galmeto.base.bean;

/**
 * One claim of a group red envelope. get_time is in seconds; is_best marks the luckiest claim.
 */
public class RedEnvelopesOpenResult {

    private String avatar;
    private String nickname;
    private long get_time;
    private String get_money;
    private boolean is_best;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getGet_time() {
        return get_time;
    }

    public String getGet_money() {
        return get_money;
    }

    public boolean getIs_best() {
        return is_best;
    }
}
