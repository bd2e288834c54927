/*
 * Carries a fixed set of values, mostly strings plus an int, a long and a list of strings, through
 * plain getters and setters that do no checks or conversions. It is Serializable and declares no
 * serialVersionUID, so Java serialization derives the version from the class shape. Adding,
 * removing or retyping a field therefore makes instances serialized earlier fail to load.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class StartLiveModel implements Serializable {
    private String adorable;
    /**
     * Values such as this one and vip_level are kept as strings, so callers must parse them and
     * handle null or non-numeric text themselves.
     */
    private String countGainCoins;
    private int rid;
    private String pushres;
    private String guardtag;
    private String vip_level;
    /**
     * Java serialization writes this list along with the rest of the object, so the list stored
     * here must itself be serializable, such as an ArrayList; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<String> steamurl;
    private String wapurl;
    private String xanchor;
    private String onimg;
    private long expireDoubleLevel;
    private String gifShellValue;

    private String sixrank;

    public String getAdorable() {
        return adorable;
    }

    public String getCountGainCoins() {
        return countGainCoins;
    }

    public long getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    public String getGifShellValue() {
        return gifShellValue;
    }

    public String getGuardtag() {
        return guardtag;
    }

    public String getOnimg() {
        return onimg;
    }

    public String getPushres() {
        return pushres;
    }

    public int getRid() {
        return rid;
    }

    public String getSixrank() {
        return sixrank;
    }

    public List<String> getSteamurl() {
        return steamurl;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getWapurl() {
        return wapurl;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public void setCountGainCoins(String countGainCoins) {
        this.countGainCoins = countGainCoins;
    }

    public void setExpireDoubleLevel(long expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    public void setGifShellValue(String gifShellValue) {
        this.gifShellValue = gifShellValue;
    }

    public void setGuardtag(String guardtag) {
        this.guardtag = guardtag;
    }

    public void setOnimg(String onimg) {
        this.onimg = onimg;
    }

    public void setPushres(String pushres) {
        this.pushres = pushres;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSixrank(String sixrank) {
        this.sixrank = sixrank;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up through
     * getSteamurl.
     */
    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }
}
