/*
 * Plain holder for a user entry made of avatar, nickname, uid and join_time, all Strings with
 * direct getters and setters.
 */
package com.galmeto.base.bean;

public class ManagerModel {
    private String avatar;//用户头像
    private String nickname;//用户昵称


    private String uid;

    /**
     * Kept as the raw String, and nothing in this class parses or validates it as a time.
     */
    private String join_time;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }
}
