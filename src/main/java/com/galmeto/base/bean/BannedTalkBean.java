package com.galmeto.base.bean;

/**
 * Mute state of a user: id of the mute record, whether the user is muted and the seconds left.
 */
public class BannedTalkBean {

    private String id;
    private boolean is_forbidden;
    private int left_time;

    public String getId() {
        return id;
    }

    public boolean getIs_forbidden() {
        return is_forbidden;
    }

    public int getLeft_time() {
        return left_time;
    }
}
