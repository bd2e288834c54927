/*
 * Holds one friend entry as five string properties behind plain getters and setters. The public
 * no-argument constructor lets an instance be built empty and filled one field at a time.
 */
package com.galmeto.base.bean;

public class CameraFriendBean {
    private String avatar;
    /**
     * dell_uid starts out as an empty string rather than null, so getDell_uid never returns null
     * unless null is set; the other four fields stay null until set.
     */
    private String dell_uid="";
    private String nickname;
    private String target_uid;
    private String type;

    public CameraFriendBean(){}

    public String getAvatar() {
        return avatar;
    }

    public String getDell_uid() {
        return dell_uid;
    }


    public String getNickname() {
        return nickname;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public String getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDell_uid(String dell_uid) {
        this.dell_uid = dell_uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
