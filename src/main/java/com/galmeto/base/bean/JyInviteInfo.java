/*
 * Holds four plain values with accessor pairs and no logic.
 */
package com.galmeto.base.bean;

public class JyInviteInfo {

    /**
     * An int rather than a boolean, so callers test it against numbers; it reads 0 until set.
     */
    private int is_jylive;
    /**
     * All three strings are null until set.
     */
    private String auid;
    private String avatar;
    private String nickname;

    public String getAuid() {
        return auid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_jylive() {
        return is_jylive;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_jylive(int is_jylive) {
        this.is_jylive = is_jylive;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
