/*
 * Holds all_shell, two int ids (uid and other_uid) and topUid, a List of PKAvatarBean entries.
 * Each has a plain getter and setter.
 */
package com.galmeto.base.bean;

import java.util.List;

public class PKUidDataBean {
    /**
     * Stored as a double, whereas PKAvatarBean keeps shell as an int, so comparing the two widens
     * the int to a double.
     */
    private double all_shell;
    private int other_uid;
    private List<PKAvatarBean> topUid;
    private int uid;

    public double getAll_shell() {
        return all_shell;
    }

    public int getOther_uid() {
        return other_uid;
    }

    public List<PKAvatarBean> getTopUid() {
        return topUid;
    }

    public int getUid() {
        return uid;
    }

    public void setAll_shell(double all_shell) {
        this.all_shell = all_shell;
    }

    public void setOther_uid(int other_uid) {
        this.other_uid = other_uid;
    }

    public void setTopUid(List<PKAvatarBean> topUid) {
        this.topUid = topUid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
