/*
 * Holds one guild's detail record: identifiers, name, cover, statement, owner, member counts,
 * activity and money figures, two status flags and a member list. Every count and figure is a
 * string, so any arithmetic needs the caller to parse first. Only the nested entries' level and
 * type are ints. The nested MemberBean is its own type, separate from GuildInfoModel.MemberBean,
 * even though their fields match.
 */
package com.galmeto.base.bean;

import java.util.List;

public class GuildDetailsModel {


    /**
     * organize_id : 1
     * membernum_one : 2
     * membernum_two : 0
     * salary : 200
     * level : 0
     * today_active : 132
     * all_active_one : 444
     * all_active_two : 0
     * today_get : 0
     * expend : 0
     * is_upgrade : true
     * is_stop : false
     */

    private String group_id;
    /**
     * A String here while GuildInfoModel keeps organize_id as an int, so moving the value between
     * the two models needs a conversion.
     */
    private String organize_id;
    private String name;
    /**
     * The two member counts are held apart. Nothing here sums them, so a total must be computed by
     * the caller after parsing both.
     */
    private String membernum_one;
    private String membernum_two;
    private String salary;
    private String cover;
    /**
     * A String here but an int in GuildInfoModel.
     */
    private String level;
    private String statement;
    private String today_active;
    /**
     * Paired like the member counts: two separate activity totals with no combined value stored.
     */
    private String all_active_one;
    private String all_active_two;
    private String today_get;
    private String expend;
    private String owner;
    /**
     * Both flags default to false when never set, so a missing value reads the same as false.
     */
    private boolean is_upgrade;
    private boolean is_stop;
    /**
     * Null until set, so a caller checks for null before iterating.
     */
    private List<MemberBean> member;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getOrganize_id() {
        return organize_id;
    }

    public void setOrganize_id(String organize_id) {
        this.organize_id = organize_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMembernum_one() {
        return membernum_one;
    }

    public void setMembernum_one(String membernum_one) {
        this.membernum_one = membernum_one;
    }

    public String getMembernum_two() {
        return membernum_two;
    }

    public void setMembernum_two(String membernum_two) {
        this.membernum_two = membernum_two;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getToday_active() {
        return today_active;
    }

    public void setToday_active(String today_active) {
        this.today_active = today_active;
    }

    public String getAll_active_one() {
        return all_active_one;
    }

    public void setAll_active_one(String all_active_one) {
        this.all_active_one = all_active_one;
    }

    public String getAll_active_two() {
        return all_active_two;
    }

    public void setAll_active_two(String all_active_two) {
        this.all_active_two = all_active_two;
    }

    public String getToday_get() {
        return today_get;
    }

    public void setToday_get(String today_get) {
        this.today_get = today_get;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * The getter keeps the field's is_ prefix, giving isIs_upgrade; isIs_stop follows the same
     * pattern.
     */
    public boolean isIs_upgrade() {
        return is_upgrade;
    }

    public void setIs_upgrade(boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }

    public boolean isIs_stop() {
        return is_stop;
    }

    public void setIs_stop(boolean is_stop) {
        this.is_stop = is_stop;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * One member entry. uid, avatar and nickname are strings, while level and type are ints that
     * read 0 when unset.
     */
    public static class MemberBean {
        /**
         * level : 12
         * type : 0
         */

        private String uid;
        private String avatar;
        private String nickname;
        private int level;
        /**
         * An int defaulting to 0. Nothing in this class names what each value means.
         */
        private int type;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
