/*
 * Describes the start of a PK between two sides, with fields paired by an r or s prefix: level,
 * score, avatar, win times, play URL list and uid. Shared values are the int pk_id, a long
 * pk_grab_time and a long minContribution. Every member is a plain accessor with no checks, so
 * values are only as valid as whatever filled them.
 */
package com.galmeto.base.bean;

import java.util.List;

public class PkStartNewBean {

    /**
     * Level and score are Strings, so numeric use needs parsing, which fails on empty or
     * non-numeric text.
     */
    private String rLevel;
    private String rScore;
    /**
     * pk_id is an int here but a String in PkProcessNewBean.
     */
    private int pk_id;
    private long pk_grab_time;
    private String sLevel;
    private String sScore;
    /**
     * Each side holds a list of play URLs rather than one; both lists stay null until set.
     */
    private List<String> rplayUrl;
    private List<String> splayUrl;
    private String ruid;
    private String suid;
    private long minContribution;
    /**
     * Avatars default to the empty string, while the other Strings default to null.
     */
    private String sAvatar="";
    private String rAvatar="";
    private int sWinTimes;
    private int rWinTimes;

    public String getRLevel() {
        return rLevel;
    }

    public void setRLevel(String rLevel) {
        this.rLevel = rLevel;
    }

    public int getRWinTimes() {
        return rWinTimes;
    }

    public void setRWinTimes(int rWinTimes) {
        this.rWinTimes = rWinTimes;
    }

    public int getSWinTimes() {
        return sWinTimes;
    }

    public void setSWinTimes(int sWinTimes) {
        this.sWinTimes = sWinTimes;
    }

    public String getsAvatar() {
        return sAvatar;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getrAvatar() {
        return rAvatar;
    }

    public void setrAvatar(String rAvatar) {
        this.rAvatar = rAvatar;
    }

    public long getPk_grab_time() {
        return pk_grab_time;
    }

    public void setPk_grab_time(long pk_grab_time) {
        this.pk_grab_time = pk_grab_time;
    }

    public String getRScore() {
        return rScore;
    }

    public void setRScore(String rScore) {
        this.rScore = rScore;
    }

    public int getPk_id() {
        return pk_id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public String getSLevel() {
        return sLevel;
    }

    public void setSLevel(String sLevel) {
        this.sLevel = sLevel;
    }

    public String getSScore() {
        return sScore;
    }

    public void setSScore(String sScore) {
        this.sScore = sScore;
    }

    public List<String> getRplayUrl() {
        return rplayUrl;
    }

    public void setRplayUrl(List<String> rplayUrl) {
        this.rplayUrl = rplayUrl;
    }

    public List<String> getSplayUrl() {
        return splayUrl;
    }

    public void setSplayUrl(List<String> splayUrl) {
        this.splayUrl = splayUrl;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public long getMinContribution() {
        return minContribution;
    }

    public void setMinContribution(long minContribution) {
        this.minContribution = minContribution;
    }

}
