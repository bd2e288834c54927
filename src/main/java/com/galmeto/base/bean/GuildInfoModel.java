/*
 * Holds one guild's info record: ids, name, cover, statement, owner, counts and activity figures,
 * a numeric status and level, an upgrade flag, the user_type string, a sexratio breakdown and a
 * member list. Compared with GuildDetailsModel, it stores organize_id and level as ints, adds
 * status, user_type and sexratio, and has no all_active_one or is_stop. Its nested SexratioBean
 * and MemberBean are standalone holders with no logic.
 */
package com.galmeto.base.bean;

import java.util.List;

public class GuildInfoModel {

    /**
     * organize_id : 239
     * membernum_one : 11
     * membernum_two : 0
     * salary : 92
     * status : 1
     * level : 2
     * today_active : 0
     * all_active_two : 0
     * today_get : 0
     * expend : 0
     * is_upgrade : false
     * user_type : 0
     * sexratio : {"total":230,"man":21,"woman":209}
     */

    private String group_id;
    /**
     * An int that reads 0 when never set, so an unset id and an id of 0 look alike.
     */
    private int organize_id;
    private String name;
    private String membernum_one;
    private String membernum_two;
    private String salary;
    private String cover;
    /**
     * An int status. This class defines no named values for it.
     */
    private int status;
    /**
     * An int here, unlike the String level in GuildDetailsModel and GuildListModel.
     */
    private int level;
    private String statement;
    private String today_active;
    private String all_active_two;
    private String today_get;
    private String expend;
    private String owner;
    private boolean is_upgrade;
    /**
     * Kept as a string, while MemberBean.type is an int, so comparing the two needs a conversion.
     */
    private String user_type;
    /**
     * Null until set, so callers check it before reading the counts.
     */
    private SexratioBean sexratio;
    private List<MemberBean> member;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getOrganize_id() {
        return organize_id;
    }

    public void setOrganize_id(int organize_id) {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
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

    public boolean isIs_upgrade() {
        return is_upgrade;
    }

    public void setIs_upgrade(boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public SexratioBean getSexratio() {
        return sexratio;
    }

    public void setSexratio(SexratioBean sexratio) {
        this.sexratio = sexratio;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * Three independent int counts. Nothing here checks that man plus woman equals total; in the
     * sample, 21 + 209 = 230 happens to match. A caller computing a share should use floating
     * point and guard against a zero total, since int division gives 21 / 230 = 0.
     */
    public static class SexratioBean {
        /**
         * total : 230
         * man : 21
         * woman : 209
         */

        private int total;
        private int man;
        private int woman;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

        public int getWoman() {
            return woman;
        }

        public void setWoman(int woman) {
            this.woman = woman;
        }
    }

    /**
     * Same fields as GuildDetailsModel.MemberBean but a distinct class, so a list of one cannot be
     * assigned to a list of the other.
     */
    public static class MemberBean {
        /**
         * level : 1
         * type : 0
         */

        private String uid;
        private String avatar;
        private String nickname;
        private int level;
        /**
         * Reads 0 when unset; no values are named here.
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
