/*
 * Read-only holder of one queued user's uid, avatar and nickname; with no setters, its fields stay
 * null unless set reflectively.
 */
package com.galmeto.base.bean;

/**
 * A user in the mic queue.
 */
public class TalkListBean {

    private String uid;
    private String avatar;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
