/*
 * Pairs one CastellanListBean with a List of ListBean rows. The two nested classes declare the
 * same seven String fields with identical getters and setters. They are still unrelated types, so
 * a value of one cannot be passed where the other is expected. A field added to one class does not
 * appear in the other.
 */
package com.galmeto.base.bean;

import java.util.List;

public class PKRankModel {
    /**
     * Holds a single object, not a list. It is null until setCastellanList runs.
     */
    private CastellanListBean castellanList;
    /**
     * Null until setList runs. getList returns the same List object that was set, not a copy.
     */
    private List<ListBean> list;

    public CastellanListBean getCastellanList() {
        return castellanList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCastellanList(CastellanListBean castellanList) {
        this.castellanList = castellanList;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each row stores auid and uid, the avatar and nickname for each, and pk_number, all as
     * Strings. pk_number must be parsed before any numeric comparison: compared as Strings, "10"
     * sorts before "9".
     */
    public static class ListBean {
        private String auid;
        private String auid_avatar;
        private String auid_nickname;
        private String pk_number;
        private String uid;
        private String uid_avatar;
        private String uid_nickname;

        public String getAuid() {
            return auid;
        }

        public String getAuid_avatar() {
            return auid_avatar;
        }

        public String getAuid_nickname() {
            return auid_nickname;
        }

        public String getPk_number() {
            return pk_number;
        }

        public String getUid() {
            return uid;
        }

        public String getUid_avatar() {
            return uid_avatar;
        }

        public String getUid_nickname() {
            return uid_nickname;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public void setAuid_avatar(String auid_avatar) {
            this.auid_avatar = auid_avatar;
        }

        public void setAuid_nickname(String auid_nickname) {
            this.auid_nickname = auid_nickname;
        }

        public void setPk_number(String pk_number) {
            this.pk_number = pk_number;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUid_avatar(String uid_avatar) {
            this.uid_avatar = uid_avatar;
        }

        public void setUid_nickname(String uid_nickname) {
            this.uid_nickname = uid_nickname;
        }
    }

    /**
     * Carries the same seven String fields as ListBean. PKRankModel holds one of these on its own
     * rather than in the list.
     */
    public static class CastellanListBean {
        private String auid;
        private String auid_avatar;
        private String auid_nickname;
        private String pk_number;
        private String uid;
        private String uid_avatar;
        private String uid_nickname;

        public String getAuid() {
            return auid;
        }

        public String getAuid_avatar() {
            return auid_avatar;
        }

        public String getAuid_nickname() {
            return auid_nickname;
        }

        public String getPk_number() {
            return pk_number;
        }

        public String getUid() {
            return uid;
        }

        public String getUid_avatar() {
            return uid_avatar;
        }

        public String getUid_nickname() {
            return uid_nickname;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public void setAuid_avatar(String auid_avatar) {
            this.auid_avatar = auid_avatar;
        }

        public void setAuid_nickname(String auid_nickname) {
            this.auid_nickname = auid_nickname;
        }

        public void setPk_number(String pk_number) {
            this.pk_number = pk_number;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUid_avatar(String uid_avatar) {
            this.uid_avatar = uid_avatar;
        }

        public void setUid_nickname(String uid_nickname) {
            this.uid_nickname = uid_nickname;
        }
    }
}
