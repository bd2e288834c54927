/*
 * Extends LiveModel with three int fields (is_live, offline, online) and a String state, each with
 * a plain getter and setter. The ints read 0 and state reads null until set, and no value is
 * range-checked.
 */
package com.galmeto.base.bean;

public class NearbyModel extends LiveModel {
    private int is_live;
    private int offline;
    private int online;
    private String state;

    public int getIs_live() {
        return is_live;
    }

    public int getOffline() {
        return offline;
    }

    public int getOnline() {
        return online;
    }

    public String getState() {
        return state;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setState(String state) {
        this.state = state;
    }
}
