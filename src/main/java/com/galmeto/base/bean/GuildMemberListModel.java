/*
 * Splits a guild roster into three parts: one owner record plus two lists, admin and memeber, that
 * share the MemeberBean type. OwnerBean and MemeberBean carry the same profile and activity
 * fields, but only MemeberBean adds the isOwner and is_checked flags, both false at start, which
 * can be set per row. The outer setOwner takes an OwnerBean while MemeberBean.setOwner takes a
 * boolean; they are different members on different classes.
 */
package com.galmeto.base.bean;

import java.util.List;

public class GuildMemberListModel {

    private OwnerBean owner;
    /**
     * admin and memeber hold the same element type, and either may be null until its setter runs.
     */
    private List<MemeberBean> admin;
    private List<MemeberBean> memeber;

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public List<MemeberBean> getAdmin() {
        return admin;
    }

    public void setAdmin(List<MemeberBean> admin) {
        this.admin = admin;
    }

    public List<MemeberBean> getMemeber() {
        return memeber;
    }

    public void setMemeber(List<MemeberBean> memeber) {
        this.memeber = memeber;
    }

    /**
     * Carries the same eight fields as MemeberBean but none of its isOwner or is_checked flags.
     */
    public static class OwnerBean {
        /**
         * last_login_time : 2024-08-15 11:18:10
         * level : 1
         * is_concern : true
         * today_active : 0
         * all_active : 0
         */

        private String uid;
        private String avatar;
        private String nickname;
        /**
         * Kept as the raw string and never parsed here; any date handling is left to the caller.
         */
        private String last_login_time;
        private int level;
        /**
         * Defaults to false when unset.
         */
        private boolean is_concern;
        private String today_active;
        /**
         * Both activity totals are strings and need parsing before any arithmetic.
         */
        private String all_active;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public boolean isIs_concern() {
            return is_concern;
        }

        public void setIs_concern(boolean is_concern) {
            this.is_concern = is_concern;
        }

        public String getToday_active() {
            return today_active;
        }

        public void setToday_active(String today_active) {
            this.today_active = today_active;
        }

        public String getAll_active() {
            return all_active;
        }

        public void setAll_active(String all_active) {
            this.all_active = all_active;
        }
    }

    /**
     * Used for every entry in both the admin and memeber lists.
     */
    public static class MemeberBean {
        /**
         * last_login_time : 2024-08-15 11:18:10
         * level : 1
         * is_concern : true
         * today_active : 0
         * all_active : 0
         */


        private String uid;
        private String avatar;
        private String nickname;
        private String last_login_time;
        private int level;
        private boolean is_concern;
        private String today_active;
        private String all_active;
        /**
         * Defaults to false. Its accessors are isOwner() and setOwner(boolean), so the bean
         * property is "owner", not "isOwner".
         */
        private boolean isOwner=false;
        /**
         * Per-row checked state. It starts false and changes only through setIs_checked.
         */
        private boolean is_checked=false;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public boolean isIs_concern() {
            return is_concern;
        }

        public void setIs_concern(boolean is_concern) {
            this.is_concern = is_concern;
        }

        public String getToday_active() {
            return today_active;
        }

        public void setToday_active(String today_active) {
            this.today_active = today_active;
        }

        public String getAll_active() {
            return all_active;
        }

        public void setAll_active(String all_active) {
            this.all_active = all_active;
        }

        public boolean isOwner() {
            return isOwner;
        }

        /**
         * Sets the boolean flag on this entry and is unrelated to
         * GuildMemberListModel.setOwner(OwnerBean).
         */
        public void setOwner(boolean owner) {
            isOwner = owner;
        }

        public boolean isIs_checked() {
            return is_checked;
        }

        public void setIs_checked(boolean is_checked) {
            this.is_checked = is_checked;
        }
    }
}
