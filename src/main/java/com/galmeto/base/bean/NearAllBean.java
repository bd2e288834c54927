/*
 * Holds two lists of NearbyModel entries, offline_list and online_list. The fields have no access
 * modifier, so same-package code can reach them directly, and both are null until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class NearAllBean {
    List<NearbyModel> offline_list;
    List<NearbyModel> online_list;

    public List<NearbyModel> getOffline_list() {
        return offline_list;
    }

    public List<NearbyModel> getOnline_list() {
        return online_list;
    }

    public void setOffline_list(List<NearbyModel> offline_list) {
        this.offline_list = offline_list;
    }

    public void setOnline_list(List<NearbyModel> online_list) {
        this.online_list = online_list;
    }

}
