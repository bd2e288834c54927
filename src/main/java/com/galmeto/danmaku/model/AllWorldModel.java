/*
 * Serializable record for a broadcast item: sender avatar, nickname, level, uid and amount, all
 * kept as strings, plus a type string, a push message string and an int level image resource. It
 * also carries a nested ContentsBean with string details. The outer fields start as null, or 0 for
 * the image resource. The nested bean's fields start as empty strings, so its getters return ""
 * until a setter stores something else.
 */
package com.galmeto.danmaku.model;

import java.io.Serializable;

public class AllWorldModel implements Serializable {


    /**
     * avatar 头像
     * nickname用户名
     * level用户等级*/

    private String avatar;
    private String nickname;
    private String amount;
    private String level;
    private String SMPushMessage;
    private String type;

    private String uid;

    /**
     * An int, so it reads 0 until setLevelImgResource is called.
     */
    private int levelImgResource;

    public String getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns null until setContents stores a bean, because the field below has no initializer.
     */
    public ContentsBean getContents() {
        return contents;
    }

    public String getLevel() {
        return level;
    }

    public int getLevelImgResource() {
        return levelImgResource;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSMPushMessage() {
        return SMPushMessage;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContents(ContentsBean contents) {
        this.contents = contents;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelImgResource(int levelImgResource) {
        this.levelImgResource = levelImgResource;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSMPushMessage(String SMPushMessage) {
        this.SMPushMessage = SMPushMessage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Declared after the accessors that use it. In Java, field position does not affect those
     * methods.
     */
    private ContentsBean contents;

    /**
     * Nested static bean that also implements Serializable. Serializing the outer object includes
     * this field, and would fail with NotSerializableException if the bean were not serializable.
     */
    public static class ContentsBean implements Serializable{
        /***
         * anchor 主播
         * gid 礼物id*/
        private String anchor = "";
        /**
         * Like every field in this bean, starts as an empty string rather than null. Readers get a
         * non-null value unless a setter is passed null.
         */
        private String gid = "";
        private String mutil = "";
        private String price = "";
        private String goldtype = "";
        private String coins = "";
        private String grab = "";
        private String grab_img = "";

        public String getAnchor() {
            return anchor;
        }

        public String getCoins() {
            return coins;
        }

        public String getGid() {
            return gid;
        }

        public String getGoldtype() {
            return goldtype;
        }

        public String getGrab() {
            return grab;
        }

        public String getGrab_img() {
            return grab_img;
        }

        public String getMutil() {
            return mutil;
        }

        public String getPrice() {
            return price;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setGoldtype(String goldtype) {
            this.goldtype = goldtype;
        }

        public void setGrab(String grab) {
            this.grab = grab;
        }

        public void setGrab_img(String grab_img) {
            this.grab_img = grab_img;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
