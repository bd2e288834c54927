package com.galmeto.base.bean;

/**
 * The user's place in a guild (organize). organize_user_type takes UserType values. Callers set
 * and read the fields directly; the two ids default to "" for users with no guild.
 */
public class OrganizeUserTypeBean {

    public int uid;
    public String group_id = "";
    public String organize_id = "";
    public int organize_user_type;
}
