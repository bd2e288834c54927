/*
 * Describes one entry with auid, avatar, level, a win count, a proportion and contribution values,
 * plus uidOfData, a List of PKAvatarBean. All fields are reached through plain getters and setters
 * and hold no logic.
 */
package com.galmeto.base.bean;

import java.util.List;

public class PKValueNewBean {

    private String auid;
    private String avatar;
    /**
     * contribution and minContribution are Strings, so comparing them needs parsing first. As
     * Strings, "100" sorts before "99", which is the reverse of their numeric order.
     */
    private String contribution;
    /**
     * is_achieve and is_protect are plain ints, not booleans. This class does not restrict them to
     * 0 and 1.
     */
    private int is_achieve;
    private int is_protect;
    private int level;
    private String minContribution;
    /**
     * An int with no range check here.
     */
    private int proportion;
    private List<PKAvatarBean> uidOfData;
    private int winTimes;

    public String getAuid() {
        return auid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContribution() {
        return contribution;
    }

    public int getIs_achieve() {
        return is_achieve;
    }

    public int getIs_protect() {
        return is_protect;
    }

    public int getLevel() {
        return level;
    }

    public String getMinContribution() {
        return minContribution;
    }

    public int getProportion() {
        return proportion;
    }

    public List<PKAvatarBean> getUidOfData() {
        return uidOfData;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public void setIs_achieve(int is_achieve) {
        this.is_achieve = is_achieve;
    }

    public void setIs_protect(int is_protect) {
        this.is_protect = is_protect;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMinContribution(String minContribution) {
        this.minContribution = minContribution;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public void setUidOfData(List<PKAvatarBean> uidOfData) {
        this.uidOfData = uidOfData;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }

}
