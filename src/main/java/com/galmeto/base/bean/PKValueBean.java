/*
 * Gathers data for two sides, "this" and "other". Each side has a PKUidDataBean and a
 * PKUidRankInfo, and only the other side also has a LiveModel. The bean also carries suid, a long
 * timeout and a punishment flag. Every object field stays null until its setter runs, so readers
 * must null-check before reaching into the nested beans.
 */
package com.galmeto.base.bean;

public class PKValueBean {
    /**
     * Its accessors are isOnPunishment() and setOnPunishment(boolean); the setter name drops the
     * "is" prefix.
     */
    private boolean isOnPunishment;
    private PKUidDataBean otherUidData;
    private LiveModel otherUidLiveRoom;
    private PKUidRankInfo otherUidRankInfo;
    private String suid;
    private PKUidDataBean thisUidData;
    private PKUidRankInfo thisUidRankInfo;
    /**
     * A long whose unit is not set here. It is stored and returned unchanged.
     */
    private long timeout;

    public PKUidDataBean getOtherUidData() {
        return otherUidData;
    }

    public LiveModel getOtherUidLiveRoom() {
        return otherUidLiveRoom;
    }

    public PKUidRankInfo getOtherUidRankInfo() {
        return otherUidRankInfo;
    }

    public String getSuid() {
        return suid;
    }

    public PKUidDataBean getThisUidData() {
        return thisUidData;
    }

    public PKUidRankInfo getThisUidRankInfo() {
        return thisUidRankInfo;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isOnPunishment() {
        return isOnPunishment;
    }

    public void setOnPunishment(boolean onPunishment) {
        isOnPunishment = onPunishment;
    }

    public void setOtherUidData(PKUidDataBean otherUidData) {
        this.otherUidData = otherUidData;
    }

    public void setOtherUidLiveRoom(LiveModel otherUidLiveRoom) {
        this.otherUidLiveRoom = otherUidLiveRoom;
    }

    public void setOtherUidRankInfo(PKUidRankInfo otherUidRankInfo) {
        this.otherUidRankInfo = otherUidRankInfo;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setThisUidData(PKUidDataBean thisUidData) {
        this.thisUidData = thisUidData;
    }

    public void setThisUidRankInfo(PKUidRankInfo thisUidRankInfo) {
        this.thisUidRankInfo = thisUidRankInfo;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
