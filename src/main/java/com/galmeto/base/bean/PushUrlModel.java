/*
 * Serializable holder for a push URL and a play URL; the fields are public, so the getters and
 * setters are only one of two ways to reach the same values.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class PushUrlModel implements Serializable{
    public String pushUrl;
    public String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }


}
