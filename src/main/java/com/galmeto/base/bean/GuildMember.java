package com.galmeto.base.bean;

/**
 * A guild member row. type 3 is a manager, 2 or 4 the president; sex 1 is male.
 */
public class GuildMember {

    private String avatar;
    private int type;
    private String nickname;
    private int activity;
    private int sex;
    private int level;

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public int getActivity() {
        return activity;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }
}
