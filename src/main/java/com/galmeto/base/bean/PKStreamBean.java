/*
 * Pairs the string ruid with the URL list rplayUrl, and the string suid with the list splayUrl.
 * The pairing exists only in the names: nothing here ties the ids to their lists or keeps the two
 * lists the same size. Each field is null until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class PKStreamBean {
    private List<String> rplayUrl;
    private String ruid;
    private List<String> splayUrl;
    private String suid;

    public List<String> getRplayUrl() {
        return rplayUrl;
    }

    public String getRuid() {
        return ruid;
    }

    public List<String> getSplayUrl() {
        return splayUrl;
    }

    public String getSuid() {
        return suid;
    }

    public void setRplayUrl(List<String> rplayUrl) {
        this.rplayUrl = rplayUrl;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public void setSplayUrl(List<String> splayUrl) {
        this.splayUrl = splayUrl;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
}
