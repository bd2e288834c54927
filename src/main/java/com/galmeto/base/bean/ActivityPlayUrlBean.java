package com.galmeto.base.bean;

/**
 * One stream on the mic of an activity room. type is "1" for the liver, "2" for a manager and
 * "3" for a guest; camera_status is "open" or "close".
 */
public class ActivityPlayUrlBean {

    private String uid;
    private String type;
    private String nickname;
    private String avatar;
    private String url;
    private String camera_status;

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }

    public String getCamera_status() {
        return camera_status;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }
}
