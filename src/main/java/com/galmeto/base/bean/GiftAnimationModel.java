/*
 * Carries what a gift-sending animation needs: the gift's id, images and animation assets, the
 * sender's name, avatar and levels, the receiver's name and uid, the counts and price, and a
 * server result held in the nested DataBean. Callers get a filled instance from sendToLiverModel
 * or sendToOtherModel, which copy fields from a GrabValueBean and a UserInfo, turn the gift's
 * string flags into booleans and parse the price and amount into ints. Both builders read a
 * per-user flag from the "secret_gift" SpUtil store. When it is set, they swap the shown image for
 * a fixed secret image and keep the real one in originalImg.
 */
package com.galmeto.base.bean;

import com.quararen.ut.SpUtil;
import com.galmeto.base.env.ConstantCacha;

import java.io.Serializable;
import java.util.List;

public class GiftAnimationModel implements Serializable {
    /**
     * id starts as an empty string rather than null, as do the sender and receiver name and uid
     * fields on the next line; every other String field stays null until it is set.
     */
    public String id = "";
    public String uid = "", userName = "", name = "", otherName = "", otherUid = "";
    public DataBean data;
    public String isUp;
    /**
     * The builders set "2" only when the gift's own cid is "2", and "1" for any other value;
     * multi_click is always set to the opposite of that test.
     */
    public String cid;//2 单击连送  1 普通
    public String img;
    public String originalImg;
    public String category;
    /**
     * Holds the builders' total argument, while giftAmount holds their num argument parsed as an
     * int, so the two come from different caller values.
     */
    public int giftCount;//数量
    public int giftAmount;
    /**
     * The builders set this true for any gift is_luck string other than "0".
     */
    public boolean is_luck;
    public boolean multi_click;
    /**
     * Parsed with Integer.parseInt from the gift's grab_price string.
     */
    public int price;
    /**
     * The sender's level, converted from UserInfo with String.valueOf.
     */
    public String level;
    public String vipLevel;
    public String userIconUrl;
    private String svga;
    private String reasure_svga;
    private String animation;
    private boolean is_reasure;
    private int animatorType; //动画样式
    private long mAddTime;
    private String grab_shell_price;
    private String CoinType;
    /**
     * True only when the builder found the sender's secret flag set; img then holds the secret
     * image while originalImg keeps the gift's own image.
     */
    public boolean isSecretGift;

    public String getAnimation() {
        return animation;
    }

    public int getAnimatorType() {
        return animatorType;
    }

    public String getCategory() {
        return category;
    }

    public String getCid() {
        return cid;
    }

    public String getCoinType() {
        return CoinType;
    }

    public DataBean getData() {
        return data;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGrab_shell_price() {
        return grab_shell_price;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIsUp() {
        return isUp;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public int getPrice() {
        return price;
    }

    public String getReasure_svga() {
        return reasure_svga;
    }

    public String getSvga() {
        return svga;
    }

    public String getUid() {
        return uid;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public long getmAddTime() {
        return mAddTime;
    }

    public boolean isIs_luck() {
        return is_luck;
    }

    public boolean isIs_reasure() {
        return is_reasure;
    }

    public boolean isMulti_click() {
        return multi_click;
    }

    public boolean isSecretGift() {
        return isSecretGift;
    }

    /**
     * Returns the same is_luck field as isIs_luck.
     */
    public boolean is_luck() {
        return is_luck;
    }

    /**
     * Builds and returns a new model and leaves this instance untouched: userInfo is the sender,
     * otherName and otherUid name the receiver, and the gift fields come from grabValueBean. The
     * call throws unless the gift's cid, is_luck and grab_price, userInfo's vip and data are
     * non-null, and unless grab_price and num parse as ints. Example: cid "0", is_luck "2", num
     * "10" and total 30 give cid "1", multi_click true, is_luck true, giftAmount 10 and giftCount
     * 30.
     */
    public GiftAnimationModel sendToLiverModel(String otherName, String otherUid, DataBean data, GrabValueBean grabValueBean, UserInfo userInfo,
                                               String num, int total, String isUp, String CoinType) {
        GiftAnimationModel giftAnimationModel = new GiftAnimationModel();
        giftAnimationModel.setData(data);
        giftAnimationModel.setId(grabValueBean.getId());
        // equals is called on the gift's cid, so a null cid throws here.
        if (grabValueBean.getCid().equals("2")) {
            giftAnimationModel.setCid("2");
            giftAnimationModel.setMulti_click(false);
        } else {
            giftAnimationModel.setCid("1");
            giftAnimationModel.setMulti_click(true);
        }
        // Any value but "0" counts as lucky, "2" included.
        if (grabValueBean.getIs_luck().equals("0")) {
            giftAnimationModel.setIs_luck(false);

        } else {
            giftAnimationModel.setIs_luck(true);

        }
        giftAnimationModel.setIsUp(isUp);
        giftAnimationModel.setOtherUid(otherUid);
        giftAnimationModel.setGrab_shell_price(grabValueBean.getGrab_shell_price());
        giftAnimationModel.setCategory(grabValueBean.getCategory());
        giftAnimationModel.setUserIconUrl(userInfo.getAvatar());
        giftAnimationModel.setImg(grabValueBean.getImg());
        // Both images start as the gift image; the secret branch below replaces only img.
        giftAnimationModel.setOriginalImg(grabValueBean.getImg());

        // Looks up a boolean keyed by the sender's uid in the "secret_gift" store. It defaults to
        // false when there is no entry, so the gift image stays as set above.
        Boolean secretGift = SpUtil.getInstance("secret_gift").getBoolean(userInfo.getUid(), false);
        if (secretGift) {
            giftAnimationModel.setImg(ConstantCacha.GIFT_SECRET_IMAGE);
            giftAnimationModel.setSecretGift(true);
        }
        // Integer.parseInt throws NumberFormatException if grab_price is null, empty or not a
        // whole number.
        giftAnimationModel.setPrice(Integer.parseInt(grabValueBean.getGrab_price()));
        giftAnimationModel.setLevel(String.valueOf(userInfo.getLevel()));
        // getVip() is dereferenced, so a UserInfo without a vip object throws here.
        giftAnimationModel.setVipLevel(userInfo.getVip().getLevel());
        giftAnimationModel.setUserName(userInfo.getNickname());
        giftAnimationModel.setName(grabValueBean.getGrab_name());
        giftAnimationModel.setCoinType(CoinType);
        // num goes through Integer.parseInt; "10" becomes 10, and a non-numeric string throws.
        giftAnimationModel.setGiftAmount(Integer.parseInt(num));
        giftAnimationModel.setGiftCount(total);
        giftAnimationModel.setUid(userInfo.getUid());
        giftAnimationModel.setSvga(grabValueBean.getSvga());
        giftAnimationModel.setOtherName(otherName);
        // Goes through getData(), which returns the data object set at the start, so data must not
        // be null.
        giftAnimationModel.getData().setGrabid(data.getGrabid());
        giftAnimationModel.setReasure_svga(grabValueBean.getReasure_open_svga());
        giftAnimationModel.setIs_reasure(grabValueBean.isIs_reasure());
        giftAnimationModel.animation = grabValueBean.getAnimation();
        return giftAnimationModel;
    }

    /**
     * Builds a new model the same way as sendToLiverModel, with the sender passed as me and the
     * receiver's uid first in the argument list. Only the order of the setter calls differs, so
     * the same inputs give the same field values.
     */
    public GiftAnimationModel sendToOtherModel(String otherUid, DataBean data, GrabValueBean grabValueBean, String otherName, UserInfo me,
                                               String num, int total, String isUp, String CoinType) {
        GiftAnimationModel giftAnimationModel = new GiftAnimationModel();
        giftAnimationModel.setData(data);
        giftAnimationModel.setId(grabValueBean.getId());
        // As in sendToLiverModel, only a cid of "2" keeps "2" and turns multi_click off; a null
        // cid throws.
        if (grabValueBean.getCid().equals("2")) {
            giftAnimationModel.setCid("2");
            giftAnimationModel.setMulti_click(false);
        } else {
            giftAnimationModel.setCid("1");
            giftAnimationModel.setMulti_click(true);
        }
        if (grabValueBean.getIs_luck().equals("0")) {
            giftAnimationModel.setIs_luck(false);

        } else {
            giftAnimationModel.setIs_luck(true);

        }
        giftAnimationModel.setIsUp(isUp);
        giftAnimationModel.setCategory(grabValueBean.getCategory());
        giftAnimationModel.setUserIconUrl(me.getAvatar());
        giftAnimationModel.setImg(grabValueBean.getImg());
        giftAnimationModel.setOriginalImg(grabValueBean.getImg());

        // The secret flag is keyed by me's uid, the sender, not by otherUid.
        Boolean secretGift = SpUtil.getInstance("secret_gift").getBoolean(me.getUid(), false);
        if (secretGift) {
            giftAnimationModel.setImg(ConstantCacha.GIFT_SECRET_IMAGE);
            giftAnimationModel.setSecretGift(true);
        }

        // grab_price and, further down, num are parsed with Integer.parseInt, so a bad number
        // throws only after the preference read above.
        giftAnimationModel.setPrice(Integer.parseInt(grabValueBean.getGrab_price()));
        giftAnimationModel.setLevel(String.valueOf(me.getLevel()));
        giftAnimationModel.setVipLevel(me.getVip().getLevel());
        giftAnimationModel.setCoinType(CoinType);
        giftAnimationModel.setGrab_shell_price(grabValueBean.getGrab_shell_price());
        giftAnimationModel.setUserName(me.getNickname());
        giftAnimationModel.setName(grabValueBean.getGrab_name());
        giftAnimationModel.setGiftAmount(Integer.parseInt(num));
        giftAnimationModel.setGiftCount(total);
        giftAnimationModel.setUid(me.getUid());
        giftAnimationModel.setSvga(grabValueBean.getSvga());
        giftAnimationModel.setOtherName(otherName);
        giftAnimationModel.setOtherUid(otherUid);

        // data must be non-null, because getData() returns it and it is dereferenced here.
        giftAnimationModel.getData().setGrabid(data.getGrabid());
        giftAnimationModel.setReasure_svga(grabValueBean.getReasure_open_svga());
        giftAnimationModel.setIs_reasure(grabValueBean.isIs_reasure());
        giftAnimationModel.animation = grabValueBean.getAnimation();
        return giftAnimationModel;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setAnimatorType(int animatorType) {
        this.animatorType = animatorType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCoinType(String coinType) {
        CoinType = coinType;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGrab_shell_price(String grab_shell_price) {
        this.grab_shell_price = grab_shell_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public void setIs_luck(boolean is_luck) {
        this.is_luck = is_luck;
    }

    public void setIs_reasure(boolean is_reasure) {
        this.is_reasure = is_reasure;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMulti_click(boolean multi_click) {
        this.multi_click = multi_click;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReasure_svga(String reasure_svga) {
        this.reasure_svga = reasure_svga;
    }

    public void setSecretGift(boolean secretGift) {
        isSecretGift = secretGift;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setmAddTime(long mAddTime) {
        this.mAddTime = mAddTime;
    }

    /**
     * Lists the main display fields only; svga, animation, originalImg, otherName, otherUid and
     * the secret flag are left out, and data is printed through DataBean.toString.
     */
    @Override
    public String toString() {
        return "GiftAnimationModel{" +
                "id=" + id +
                ", multi_click=" + multi_click +
                ", is_luck=" + is_luck +
                ", data=" + data +
                ", isUp=" + isUp +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", cid=" + cid +
                ", img='" + img + '\'' +
                ", level='" + level + '\'' +
                ", price=" + price +
                ", vipLevel='" + vipLevel + '\'' +
                ", userName='" + userName + '\'' +
                ", name='" + name + '\'' +
                ", giftCount=" + giftCount +
                ", giftAmount=" + giftAmount +
                '}';
    }

    /**
     * Result data attached to a gift send. The builders store the caller's DataBean reference as
     * given, so a change made through one model is seen by every holder of that same DataBean.
     */
    public static class DataBean implements Serializable {
        private String medals;
        private String mutil;
        private int number_remain;

        /**
         * Nested DataBean entries; there is no default, so this stays null until set.
         */
        private List<DataBean> other;
        private String remainCoins;
        private String showMsg;
        /**
         * This field and the ones below start as empty strings, zero or, for addHeat, the string
         * "0" instead of null; medals, mutil, remainCoins, showMsg and other do not.
         */
        private String chargeAssign = "";
        private String grabid = "";
        private String auid = "";
        private String dailyShell = "";
        private long timestamp = 0;
        private String addHeat="0";

        public String getAddHeat() {
            return addHeat;
        }

        /**
         * getAnnounce and setAnnounce read and write medals, the same field that getMedals and
         * setMedals use.
         */
        public String getAnnounce() {
            return medals;
        }

        public String getAuid() {
            return auid;
        }

        public String getChargeAssign() {
            return chargeAssign;
        }

        public String getDailyShell() {
            return dailyShell;
        }

        public String getGrabid() {
            return grabid;
        }

        public String getMedals() {
            return medals;
        }

        public String getMutil() {
            return mutil;
        }

        public int getNumber_remain() {
            return number_remain;
        }

        public List<DataBean> getOther() {
            return other;
        }

        public String getRemainCoins() {
            return remainCoins;
        }

        public String getShowMsg() {
            return showMsg;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setAddHeat(String addHeat) {
            this.addHeat = addHeat;
        }

        public void setAnnounce(String announce) {
            this.medals = announce;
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

        public void setGrabid(String grabid) {
            this.grabid = grabid;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }

        public void setNumber_remain(int number_remain) {
            this.number_remain = number_remain;
        }

        public void setOther(List<DataBean> other) {
            this.other = other;
        }

        public void setRemainCoins(String remainCoins) {
            this.remainCoins = remainCoins;
        }

        public void setShowMsg(String showMsg) {
            this.showMsg = showMsg;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Prints only mutil, showMsg and chargeAssign; grabid, auid, timestamp, addHeat and the
         * other list are not included.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "mutil='" + mutil + '\'' +
                    ", announce='" + mutil + '\'' +
                    ", showMsg='" + showMsg + '\'' +
                    ", chargeAssign='" + chargeAssign + '\'' +
                    '}';
        }
    }

}
