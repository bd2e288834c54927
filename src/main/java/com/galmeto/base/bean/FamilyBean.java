/*
 * Holds an int uid, an avatar string and a live flag as a plain mutable bean. Because the getter
 * is isIs_live, its JavaBeans property name keeps the is_ prefix.
 */
package com.galmeto.base.bean;

public class FamilyBean {

    private int uid;
    private String avatar;
    private boolean is_live;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIs_live() {
        return is_live;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }
}
