/*
 * Wraps one Serializable yaMedals boolean, which toString prints as ShareModel{yaMedals=false}
 * while it is unset.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class ShareModel implements Serializable {

    private boolean yaMedals;

    public boolean isYaMedals() {
        return yaMedals;
    }

    public void setYaMedals(boolean yaMedals) {
        this.yaMedals = yaMedals;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "yaMedals=" + yaMedals +
                '}';
    }
}
