/*
 * Plain holder for one user's record (uid, avatar, nickname, room_type, level, numval and ouid)
 * with accessors and no logic. Unlike GuardWeek it does not implement Serializable.
 */
package com.galmeto.base.bean;

public class GuardianModel {
    /**
     * room_type : 1
     * level : 13
     * numval : 300
     */

    private String uid;
    private String avatar;
    private String nickname;
    private int room_type;
    private int level;
    /**
     * A string while level and room_type are ints, so a value such as 300 must be parsed by the
     * caller before numeric use.
     */
    private String numval;
    private String ouid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNumval() {
        return numval;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }
}
