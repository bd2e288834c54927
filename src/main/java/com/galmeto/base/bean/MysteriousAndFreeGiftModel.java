/*
 * Models a gift response made of a BuygrabBean, a GrabinfoBean and a list of further entries of
 * the same shape. The two beans are static nested holders with plain accessors. Through other, one
 * model can contain more models, each with its own pair of beans and its own nested list, so
 * readers walk the structure recursively. Nothing here fills or checks the fields; all stay null,
 * or 0 for the two ints, until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class MysteriousAndFreeGiftModel {
    /**
     * Null until set, and getBuygrab returns it as is, so callers check for null before reading
     * its fields; the same holds for grabinfo.
     */
    private BuygrabBean buygrab;
    private GrabinfoBean grabinfo;
    /**
     * Each element has the same type as this class, so the structure can nest to any depth. The
     * field is null when never set, which differs from an empty list.
     */
    private List<MysteriousAndFreeGiftModel> other;

    /**
     * Holds eight values, six as strings and two as ints. Being static, it needs no outer instance
     * and can be created and filled on its own.
     */
    public static class BuygrabBean {
        private String auid;
        private String chargeAssign;
        private String dailyShell;
        private String medals;
        /**
         * mutil and number_remain are the only numeric fields in this bean. They read 0 when
         * unset, which cannot be told apart from a real zero.
         */
        private int mutil;
        private int number_remain;
        private String remainCoins;
        /**
         * A plain stored string returned as is, unlike the getShowMsg in MomentMsg, which is
         * computed from other fields.
         */
        private String showMsg;

        public String getAuid() {
            return this.auid;
        }

        public String getChargeAssign() {
            return this.chargeAssign;
        }

        public String getDailyShell() {
            return this.dailyShell;
        }

        public String getMedals() {
            return this.medals;
        }

        public int getMutil() {
            return this.mutil;
        }

        public int getNumber_remain() {
            return this.number_remain;
        }

        public String getRemainCoins() {
            return this.remainCoins;
        }

        public String getShowMsg() {
            return this.showMsg;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public void setChargeAssign(String chargeAssign) {
            this.chargeAssign = chargeAssign;
        }

        public void setDailyShell(String dailyShell) {
            this.dailyShell = dailyShell;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setMutil(int mutil) {
            this.mutil = mutil;
        }

        public void setNumber_remain(int number_remain) {
            this.number_remain = number_remain;
        }

        public void setRemainCoins(String remainCoins) {
            this.remainCoins = remainCoins;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }
    }

    /**
     * Holds fifteen values, all as strings, including grab_price, weight and vip_level. Nothing
     * here parses them, so any numeric use needs a conversion by the caller.
     */
    public static class GrabinfoBean {
        private String category;
        /**
         * Spelled with an underscore here, while BuygrabBean uses chargeAssign; each is its own
         * field in its own bean.
         */
        private String charge_assign;
        private String cid;
        private String comment;
        private String getcoin;
        private String grab_name;
        private String grab_price;
        private String id;
        private String img;
        private String is_luck;
        /**
         * Kept as a string rather than a boolean, so any test on it is a string comparison.
         */
        private String silver;
        private String svga;
        private String vip_level;
        private String webp;
        private String weight;

        public String getCategory() {
            return this.category;
        }

        public String getCharge_assign() {
            return this.charge_assign;
        }

        public String getCid() {
            return this.cid;
        }

        public String getComment() {
            return this.comment;
        }

        public String getGetcoin() {
            return this.getcoin;
        }

        public String getGrab_name() {
            return this.grab_name;
        }

        public String getGrab_price() {
            return this.grab_price;
        }

        public String getId() {
            return this.id;
        }

        public String getImg() {
            return this.img;
        }

        public String getIs_luck() {
            return this.is_luck;
        }

        public String getSilver() {
            return this.silver;
        }

        public String getSvga() {
            return this.svga;
        }

        public String getVip_level() {
            return this.vip_level;
        }

        public String getWebp() {
            return this.webp;
        }

        public String getWeight() {
            return this.weight;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCharge_assign(String charge_assign) {
            this.charge_assign = charge_assign;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setGetcoin(String getcoin) {
            this.getcoin = getcoin;
        }

        public void setGrab_name(String grab_name) {
            this.grab_name = grab_name;
        }

        public void setGrab_price(String grab_price) {
            this.grab_price = grab_price;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_luck(String is_luck) {
            this.is_luck = is_luck;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    public BuygrabBean getBuygrab() {
        return this.buygrab;
    }

    public GrabinfoBean getGrabinfo() {
        return this.grabinfo;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it alter this
     * model.
     */
    public List<MysteriousAndFreeGiftModel> getOther() {
        return this.other;
    }

    public void setBuygrab(BuygrabBean buygrab) {
        this.buygrab = buygrab;
    }

    public void setGrabinfo(GrabinfoBean grabinfo) {
        this.grabinfo = grabinfo;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getOther.
     */
    public void setOther(List<MysteriousAndFreeGiftModel> other) {
        this.other = other;
    }
}
