/*
 * Carries a large, flat set of flags, counters, texts, links and nested objects as one mutable
 * Serializable bean. Each private field is exposed through a getter and setter, with no
 * validation, no derived values and no rules tying fields together. Two static nested classes
 * group related values, one of three int counts and one of four strings. Both implement
 * Serializable, so an instance holding them can itself be serialized. Unset fields keep Java
 * defaults: booleans read false, numbers 0, and strings, lists and nested beans null until a
 * setter runs.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a member changes it, and bytes serialized from the earlier shape then fail to
 * deserialize with InvalidClassException.
 */
public class EntenModel  implements Serializable {

    /**
     * Its accessors sit further down as isBuyYiyuan and setBuyYiyuan; under JavaBeans naming that
     * pair exposes a property called buyYiyuan, not isBuyYiyuan.
     */
    private boolean isBuyYiyuan;
    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }

    /**
     * The explicit 0 equals the int default, so removing it changes nothing; the same holds for
     * room_type below.
     */
    private int is_activity = 0;

    /**
     * Boolean fields named with an is prefix get an isX/setX pair that drops the prefix. Tools
     * binding by accessor therefore see familyAuth while tools binding by field see isFamilyAuth,
     * and renaming either side changes which name such a tool matches.
     */
    public boolean isFamilyAuth() {
        return isFamilyAuth;
    }

    public void setFamilyAuth(boolean familyAuth) {
        isFamilyAuth = familyAuth;
    }

    private boolean isFamilyAuth;

    private boolean followed;

    private String groupFundUrl;
    /**
     * The field has no is prefix, so the getter name doubles it as isIsmanager while the property
     * name stays ismanager.
     */
    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    private boolean ismanager;

    public String getGroupFundUrl() {
        return groupFundUrl;
    }

    public void setGroupFundUrl(String groupFundUrl) {
        this.groupFundUrl = groupFundUrl;
    }

    private boolean isDoubleGroupFund;

    public boolean isDoubleGroupFund() {
        return isDoubleGroupFund;
    }

    public void setDoubleGroupFund(boolean doubleGroupFund) {
        isDoubleGroupFund = doubleGroupFund;
    }

    public long getUidWatchMin() {
        return uidWatchMin;
    }

    public void setUidWatchMin(long uidWatchMin) {
        this.uidWatchMin = uidWatchMin;
    }

    private long uidWatchMin ;//用户累计留观满多少分钟


    private long expireDoubleLevel;

    /**
     * Held as a String, not a boolean, so callers compare it as text and must allow for null.
     */
    private String showGrowfund;

    public long getExpireDoubleLevel() {
        return expireDoubleLevel;
    }

    public void setExpireDoubleLevel(long expireDoubleLevel) {
        this.expireDoubleLevel = expireDoubleLevel;
    }

    public String getShowGrowfund() {
        return showGrowfund;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public String getOnMedalImg() {
        return onMedalImg;
    }

    public void setOnMedalImg(String onMedalImg) {
        this.onMedalImg = onMedalImg;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    private String onMedalImg;

    private boolean isMember;

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    private int room_type = 0;
    public boolean isBuyYiyuan() {
        return isBuyYiyuan;
    }

    public void setBuyYiyuan(boolean buyYiyuan) {
        isBuyYiyuan = buyYiyuan;
    }
    public boolean isShowDailyDraw() {
        return isShowDailyDraw;
    }

    public void setShowDailyDraw(boolean showDailyDraw) {
        isShowDailyDraw = showDailyDraw;
    }

    private boolean isShowDailyDraw;
    public JyRoomMkNumBean getJyRoomMkNum() {
        return jyRoomMkNum;
    }

    public void setJyRoomMkNum(JyRoomMkNumBean jyRoomMkNum) {
        this.jyRoomMkNum = jyRoomMkNum;
    }

    /**
     * Null until set; the nested type below is Serializable, so assigning one keeps the whole
     * model serializable.
     */
    private JyRoomMkNumBean jyRoomMkNum;

    private boolean isnowords;

    /**
     * getIsnowords and isIsnowords both return this one field, so either name reads the same value
     * and the two can never disagree.
     */
    public boolean getIsnowords(){
        return isnowords;
    }

    public boolean isIsnowords() {
        return isnowords;
    }

    public void setIsnowords(boolean isnowords) {
        this.isnowords = isnowords;
    }

    public boolean isOnPunishment() {
        return isOnPunishment;
    }

    public void setOnPunishment(boolean onPunishment) {
        isOnPunishment = onPunishment;
    }

    public boolean isOnPKing() {
        return isOnPKing;
    }

    public void setOnPKing(boolean onPKing) {
        isOnPKing = onPKing;
    }

    public int getGuidanceGrabNumber() {
        return guidanceGrabNumber;
    }

    /**
     * Stores the count as given with no clamping, so zero and negative values are kept unchanged.
     */
    public void setGuidanceGrabNumber(int guidanceGrabNumber) {
        this.guidanceGrabNumber = guidanceGrabNumber;
    }


    //榜二可以抢的数量 还能抢几次
    private int guidanceGrabNumber;

    private boolean isOnPunishment;//主播是否在受罚中

    private boolean isOnPKing;//主播是否在PK


    /**
     * Holds whatever List the setter receives; serializing this model succeeds only if that List
     * implementation and its contents are serializable, as an ArrayList of String is.
     */
    private List<String> steamurl;



    public String getTsWinLogUrl() {
        return tsWinLogUrl;
    }

    public void setTsWinLogUrl(String tsWinLogUrl) {
        this.tsWinLogUrl = tsWinLogUrl;
    }

    public String getTsWinLogImage() {
        return tsWinLogImage;
    }

    public void setTsWinLogImage(String tsWinLogImage) {
        this.tsWinLogImage = tsWinLogImage;
    }

    private String tsWinLogUrl;

    private String tsWinLogImage;
    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this model; the
     * same holds for redpacketqueue.
     */
    public List<String> getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(List<String> steamurl) {
        this.steamurl = steamurl;
    }

    private boolean isPlayUpAnimation;

    public boolean isPlayUpAnimation() {
        return isPlayUpAnimation;
    }

    public void setPlayUpAnimation(boolean playUpAnimation) {
        isPlayUpAnimation = playUpAnimation;
    }

    public int getRoom_activities() {
        return room_activities;
    }

    public void setRoom_activities(int room_activities) {
        this.room_activities = room_activities;
    }

    private int room_activities;
    /**
     * A String despite the is_ prefix, which is why its getter is getIs_talent_cover rather than
     * an is form.
     */
    private String is_talent_cover;

    public int getIs_new_pk() {
        return is_new_pk;
    }

    public void setIs_new_pk(int is_new_pk) {
        this.is_new_pk = is_new_pk;
    }

    private int is_new_pk;

    public String getIs_talent_cover() {
        return is_talent_cover;
    }

    public void setIs_talent_cover(String is_talent_cover) {
        this.is_talent_cover = is_talent_cover;
    }

    /**
     * Three independent int counts, each 0 until set and never range-checked. It implements
     * Serializable because serializing the outer model requires every non-null, non-transient
     * field object to be serializable; otherwise NotSerializableException is thrown.
     */
    public static class JyRoomMkNumBean  implements Serializable{

        private int free;
        private int jmk;
        private int ymk;

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public int getJmk() {
            return jmk;
        }

        public void setJmk(int jmk) {
            this.jmk = jmk;
        }

        public int getYmk() {
            return ymk;
        }

        public void setYmk(int ymk) {
            this.ymk = ymk;
        }
    }
    private AnchorGuardBean anchorGuard;
    private String firstRechargeUrl;

    private String isNewAdorable;//是否有新的守护
    private String showNewAdorable;//么有新的守护是否显示之前的守护

    public String getShowNewAdorable() {
        return showNewAdorable;
    }

    public void setShowNewAdorable(String showNewAdorable) {
        this.showNewAdorable = showNewAdorable;
    }

    public String getIsNewAdorable() {
        return isNewAdorable;
    }

    public void setIsNewAdorable(String isNewAdorable) {
        this.isNewAdorable = isNewAdorable;
    }

    private String adorable;

    public String getAdorable() {
        return adorable;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public String getFreeGift() {
        return freeGift;
    }

    public void setFreeGift(String freeGift) {
        this.freeGift = freeGift;
    }

    private String freeGift;// 房间免费礼物id
    /**
     * The getter carries the field name unchanged, so the JavaBeans property here is
     * is_good_number with its prefix kept.
     */
    public boolean isIs_good_number() {
        return is_good_number;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    private boolean is_good_number;

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }



    public String getFirstRechargeUrl() {
        return firstRechargeUrl;
    }

    public void setFirstRechargeUrl(String firstRechargeUrl) {
        this.firstRechargeUrl = firstRechargeUrl;
    }

    public AnchorGuardBean getAnchorGuard() {
        return anchorGuard;
    }

    public void setAnchorGuard(AnchorGuardBean anchorGuard) {
        this.anchorGuard = anchorGuard;
    }

    public String getSixrank() {
        return sixrank;
    }

    public void setSixrank(String sixrank) {
        this.sixrank = sixrank;
    }

    private String sixrank;
    private String onimg;

    public String getOnimg() {
        return onimg;
    }

    public void setOnimg(String onimg) {
        this.onimg = onimg;
    }

    /**
     * A long, so totals beyond the int limit of 2147483647 still fit.
     */
    public long getGiftValue() {
        return giftValue;
    }

    public void setGiftValue(long giftValue) {
        this.giftValue = giftValue;
    }

    private long giftValue;

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    private String wapurl;

    /**
     * Typed as ArrayList rather than List, so the setter needs that concrete class. Serializing
     * this model also serializes each element, so every RedpacketModel in the list must be
     * serializable too.
     */
    public ArrayList<RedpacketModel> getRedpacketqueue() {
        return redpacketqueue;
    }

    public void setRedpacketqueue(ArrayList<RedpacketModel> redpacketqueue) {
        this.redpacketqueue = redpacketqueue;
    }

    private ArrayList<RedpacketModel> redpacketqueue;

    public String getGifShellValue() {
        return gifShellValue;
    }

    public void setGifShellValue(String gifShellValue) {
        this.gifShellValue = gifShellValue;
    }

    private String gifShellValue;

    /**
     * Held as text; any numeric comparison needs the caller to parse it and handle null or
     * non-numeric values, as with gifShellValue above.
     */
    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    private String vipLevel;

    /**
     * Four String values, all null until set; Serializable for the same reason as JyRoomMkNumBean,
     * since anchorGuard holds one.
     */
    public static class AnchorGuardBean  implements Serializable{

        private String anchor;
        private String guardETS;
        private String guardPage;
        private String tag;

        public String getAnchor() {
            return anchor;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public String getGuardETS() {
            return guardETS;
        }

        public void setGuardETS(String guardETS) {
            this.guardETS = guardETS;
        }

        public String getGuardPage() {
            return guardPage;
        }

        public void setGuardPage(String guardPage) {
            this.guardPage = guardPage;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
