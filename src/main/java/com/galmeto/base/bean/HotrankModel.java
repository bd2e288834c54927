/*
 * Models a ranking reply as one CurrentBean and a list of ListBean entries, both carrying the same
 * ten fields as plain accessor pairs. The outer object holds both references directly, so Java
 * serialization writes the current entry and every list element along with it. The two nested
 * classes share no code, so a field added to one is absent from the other.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class and the nested CurrentBean and ListBean all implement Serializable.
 */
public class HotrankModel implements Serializable {

    /**
     * Null until set; nothing here creates a default entry.
     */
    private CurrentBean current;
    /**
     * Serializing the model also serializes this list object, so the List stored here must itself
     * be serializable, or writing fails with NotSerializableException.
     */
    private List<ListBean> list;

    public CurrentBean getCurrent() {
        return current;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be built and serialized without an outer HotrankModel.
     */
    public static class CurrentBean implements Serializable {

        /**
         * total is a String, so ranking or summing by it needs parsing first.
         */
        private String total;
        private String username;
        private String uid;
        private String avatar;
        private int level;
        /**
         * The int fields level, myinx and expire_time are 0 until set, and nothing here bounds
         * them.
         */
        private int myinx;
        private String secret;
        private int expire_time;
        private String rokect;
        /**
         * Starts as an empty string while rokect starts as null, so the two read differently when
         * neither was set.
         */
        private String rocket_type = "";

        public String getAvatar() {
            return avatar;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public int getLevel() {
            return level;
        }

        public int getMyinx() {
            return myinx;
        }

        public String getRocket_type() {
            return rocket_type;
        }

        public String getRokect() {
            return rokect;
        }

        public String getSecret() {
            return secret;
        }

        public String getTotal() {
            return total;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMyinx(int myinx) {
            this.myinx = myinx;
        }

        public void setRocket_type(String rocket_type) {
            this.rocket_type = rocket_type;
        }

        public void setRokect(String rokect) {
            this.rokect = rokect;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Holds the same fields with the same defaults as CurrentBean, duplicated rather than shared,
     * so a value of one type cannot be assigned to the other.
     */
    public static class ListBean implements Serializable {

        private String total;
        private String username;
        private String uid;
        private String avatar;
        private int level;
        private int myinx;
        private String secret;
        /**
         * expire_time is an int, so it holds at most 2147483647 whatever unit it is in.
         */
        private int expire_time;
        private String rokect;
        /**
         * Empty string by default here too, so getRocket_type never returns null unless a setter
         * stored null.
         */
        private String rocket_type = "";

        public String getAvatar() {
            return avatar;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public int getLevel() {
            return level;
        }

        public int getMyinx() {
            return myinx;
        }

        public String getRocket_type() {
            return rocket_type;
        }

        public String getRokect() {
            return rokect;
        }

        public String getSecret() {
            return secret;
        }

        public String getTotal() {
            return total;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMyinx(int myinx) {
            this.myinx = myinx;
        }

        public void setRocket_type(String rocket_type) {
            this.rocket_type = rocket_type;
        }

        public void setRokect(String rokect) {
            this.rokect = rokect;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
