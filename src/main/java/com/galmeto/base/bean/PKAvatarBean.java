/*
 * Holds avatar, nickname, shell and uid for one entry, with plain getters and setters.
 */
package com.galmeto.base.bean;

public class PKAvatarBean {
    /**
     * avatar and nickname start as empty strings rather than null. A fresh instance can therefore
     * be read without a null check, unless a setter later passes null.
     */
    private String avatar = "";
    private String nickname = "";
    private int shell;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getShell() {
        return shell;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShell(int shell) {
        this.shell = shell;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
