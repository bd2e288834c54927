/*
 * Holds one guild member's data as plain fields, with a getter and setter for each field and no
 * other logic. Every value is whatever was last set, and reads as the Java default (null, 0 or
 * false) until then.
 */
package com.galmeto.base.bean;

public class GuildMemberModel {

    /**
     * Only a String; nothing here checks its format or that it is present.
     */
    private String uid;
    /**
     * 用户等级
     */
    private int level;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 用户头像地址
     */
    private String avatar;
    /**
     * 签名
     */
    private String sign;
    /**
     * 贡献
     */
    private String today_active;
    /**
     * Kept as a String like today_active, so any code that compares or adds the two amounts has to
     * parse them first.
     */
    private String all_active;

    private String status;
    /**
     * Defaults to false until set; its accessors are named isIs_concern and setIs_concern after
     * the field.
     */
    private boolean is_concern;

    public String getAll_active() {
        return all_active;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public String getToday_active() {
        return today_active;
    }

    public String getUid() {
        return uid;
    }

    public boolean isIs_concern() {
        return is_concern;
    }

    public void setAll_active(String all_active) {
        this.all_active = all_active;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_concern(boolean is_concern) {
        this.is_concern = is_concern;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToday_active(String today_active) {
        this.today_active = today_active;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
