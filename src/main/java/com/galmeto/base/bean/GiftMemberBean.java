package com.galmeto.base.bean;

/**
 * A user on the mic who can be picked as a gift receiver. type is the mic type of the entry.
 */
public class GiftMemberBean {

    private String uid;
    private String avatar;
    private String nickName;
    private int type;

    public GiftMemberBean(String uid, String avatar, String nickName, int type) {
        this.uid = uid;
        this.avatar = avatar;
        this.nickName = nickName;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
