/*
 * Holds a user's home page almost entirely as read-only fields: setMyconcern is the only way to
 * change a value after the object is filled. Strings, lists and nested objects other than the
 * three defaulted strings stay null when not set, while ints and booleans fall back to 0 and
 * false. Each of the three nested classes carries a single value: an investor's avatar, the
 * guild's name and the count of moments.
 */
package com.galmeto.base.bean;

import java.util.List;

/**
 * A user's home page: profile, family and guild, album counts and lists, top investors and the
 * room when the user is live. age ("yyyy-MM-dd"), familyLevel and voice default to "" because
 * callers split, compare or play them without a null check.
 */
public class UserHomePageModel {

    /**
     * uid is an int here, while TalkListBean and UinfoModelWrap hold uid as a String.
     */
    private int uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String age = "";
    private String sign;
    private int level;
    private String vip_level;
    private String fans;
    private String concern;
    /**
     * The one field that can change after filling, through setMyconcern.
     */
    private boolean myconcern;
    private boolean isAnchor;
    private boolean isLive;
    private LiveModel onLiving;
    private boolean noLogin;
    private boolean is_agent;
    private boolean is_check;
    private boolean is_organize_auth;
    private String familyname;
    private String familyLevel = "";
    private List<InvesterBean> invester;
    private String voice = "";
    /**
     * An int, so 0 when not set.
     */
    private int voice_time;
    private OrganizeInfoBean organizeInfo;
    private String online_status;
    private String today_activity;
    private String all_activity;
    /**
     * photo_num and video_num are kept apart from the photo and video lists, so a count need not
     * equal the size of its list.
     */
    private int photo_num;
    private int video_num;
    private List<PhotoOrVideoBeen> photo;
    private List<PhotoOrVideoBeen> video;
    private MomentBean moment;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getSign() {
        return sign;
    }

    public int getLevel() {
        return level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getFans() {
        return fans;
    }

    public String getConcern() {
        return concern;
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    /**
     * The only setter in the class; every other field keeps the value it was filled with.
     */
    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public boolean isIsAnchor() {
        return isAnchor;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public LiveModel getOnLiving() {
        return onLiving;
    }

    public boolean isNoLogin() {
        return noLogin;
    }

    public boolean isIs_agent() {
        return is_agent;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public boolean isIs_organize_auth() {
        return is_organize_auth;
    }

    public String getFamilyname() {
        return familyname;
    }

    public String getFamilyLevel() {
        return familyLevel;
    }

    /**
     * Returns the stored list itself, or null when none was set; getPhoto and getVideo work the
     * same way.
     */
    public List<InvesterBean> getInvester() {
        return invester;
    }

    public String getVoice() {
        return voice;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public OrganizeInfoBean getOrganizeInfo() {
        return organizeInfo;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getToday_activity() {
        return today_activity;
    }

    public String getAll_activity() {
        return all_activity;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public List<PhotoOrVideoBeen> getPhoto() {
        return photo;
    }

    public List<PhotoOrVideoBeen> getVideo() {
        return video;
    }

    /**
     * Null when no moment data was set, so a caller gets null here rather than a MomentBean whose
     * count is 0.
     */
    public MomentBean getMoment() {
        return moment;
    }

    /** One of the user's top investors. */
    public static class InvesterBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    /** The guild the user belongs to; no guild when null or name is empty. */
    public static class OrganizeInfoBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    /** The user's published moments. */
    public static class MomentBean {

        private int count;

        public int getCount() {
            return count;
        }
    }
}
