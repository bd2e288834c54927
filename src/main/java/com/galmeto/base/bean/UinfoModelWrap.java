package com.galmeto.base.bean;

/**
 * A UinfoModel together with the uid it was fetched for.
 */
public class UinfoModelWrap extends UinfoModel {

    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
