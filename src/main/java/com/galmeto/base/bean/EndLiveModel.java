/*
 * Serializable summary of a finished live session, holding four string values: gain, today's time
 * span, new fans and share count.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class EndLiveModel implements Serializable {
    /**
     * currentLiveGain starts empty rather than null; the other three stay null until set, so only
     * its getter avoids null by default.
     */
    private String currentLiveGain = "";
    private String todayTimeSpan;
    private String newFans;
    private String shareNum;

    public String getCurrentLiveGain() {
        return currentLiveGain;
    }

    public String getNewFans() {
        return newFans;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getTodayTimeSpan() {
        return todayTimeSpan;
    }

    public void setCurrentLiveGain(String currentLiveGain) {
        this.currentLiveGain = currentLiveGain;
    }

    public void setNewFans(String newFans) {
        this.newFans = newFans;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setTodayTimeSpan(String todayTimeSpan) {
        this.todayTimeSpan = todayTimeSpan;
    }
}
