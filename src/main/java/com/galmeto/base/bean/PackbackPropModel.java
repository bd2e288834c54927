/*
 * Describes one item: its ids, name, image strings, description, count, a public selectNum counter
 * and an optional RucksackGrabBeen. compareTo puts items whose RucksackGrabBeen has is_intensify
 * equal to "1" first, highest grab_price first. Next come other items that have a
 * RucksackGrabBeen, again by highest price. Items without one go last. Only the nested
 * RucksackGrabBeen implements Parcelable; the outer class carries no Parcel code.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Sorting a list of these with Collections.sort uses compareTo below.
 */
public class PackbackPropModel implements Comparable<PackbackPropModel> {

    /**
     * 背包礼物id
     */
    private String prid;
    /**
     * 分类的id
     */
    private String cateid;
    /**
     * 礼物名
     */
    private String prop;
    /**
     * 图标
     */
    private String img;
    /**
     * 礼物图片需要加载的链接地址
     */
    private String linkurl;
    /**
     * 描述
     */
    private String desctxt = "";
    /**
     * 礼物数量
     */
    private int num;
    /**
     * A String with no description. Only its getter, setter and toString read it.
     */
    private String newer;
    /**
     * 直播间中礼物id
     */
    private String pid;

    /**
     * 被选中数量
     */
    public int selectNum = 0;

    /**
     * Optional. When null, compareTo places the item in the last group of the sort order.
     */
    private RucksackGrabBeen rucksackGrab;

    public String getCateid() {
        return cateid;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public String getImg() {
        return img;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getNewer() {
        return newer;
    }

    public int getNum() {
        return num;
    }

    public String getPid() {
        return pid;
    }

    public String getPrid() {
        return prid;
    }

    public String getProp() {
        return prop;
    }

    public RucksackGrabBeen getRucksackGrab() {
        return rucksackGrab;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setNewer(String newer) {
        this.newer = newer;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setRucksackGrab(RucksackGrabBeen rucksackGrab) {
        this.rucksackGrab = rucksackGrab;
    }

    @Override
    public String toString() {
        return "PackbackPropModel{" +
                "prid='" + prid + '\'' +
                ", cateid='" + cateid + '\'' +
                ", prop='" + prop + '\'' +
                ", img='" + img + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", desctxt='" + desctxt + '\'' +
                ", num='" + num + '\'' +
                ", newer='" + newer + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

    /**
     * A negative result means this item sorts first. Preconditions: getIs_intensify() must be
     * non-null on any attached RucksackGrabBeen, because equals is called on it. grab_price must
     * also parse with Integer.parseInt whenever both items reach a price comparison, or a
     * NumberFormatException escapes.
     */
    @Override
    public int compareTo(@NonNull PackbackPropModel packbackPropModel) {
        if (getRucksackGrab() != null && getRucksackGrab().getIs_intensify().equals("1")
                && packbackPropModel.getRucksackGrab() != null && packbackPropModel.getRucksackGrab().getIs_intensify().equals("1")) {
            // Both items are intensified, and other's price minus this one's puts the higher price
            // first. With this at "50" and other at "80", the result is 30, so this item sorts
            // after the other.
            return Integer.parseInt(packbackPropModel.getRucksackGrab().grab_price) - Integer.parseInt(getRucksackGrab().grab_price);
        } else if (getRucksackGrab() != null && getRucksackGrab().getIs_intensify().equals("1")) {
            // Only this item is intensified, so it goes first whatever the prices.
            return -1;
        } else if (packbackPropModel.getRucksackGrab() != null && packbackPropModel.getRucksackGrab().getIs_intensify().equals("1")) {
            // Only the other item is intensified, so this item goes after it.
            return 1;
        } else {
            // Neither item is intensified. An item that still has a RucksackGrabBeen goes ahead of
            // one that has none.
            if (getRucksackGrab() == null || packbackPropModel.getRucksackGrab() == null) {
                // When both sides lack rucksackGrab this returns 0, so the two items compare as
                // equal.
                return getRucksackGrab() != null ? -1 : (packbackPropModel.getRucksackGrab() != null ? 1 : 0);
            }
            // Both items carry a non-intensified RucksackGrabBeen, and the same descending price
            // rule applies. With this at "120" and other at "30", the result is 30 - 120 = -90, so
            // this item sorts first.
            return Integer.parseInt(packbackPropModel.getRucksackGrab().grab_price) - Integer.parseInt(getRucksackGrab().grab_price);
        }
    }

    /**
     * Holds the item's grab data in eleven String fields, including grab_price and num. It can
     * travel through a Parcel on its own.
     */
    public static class RucksackGrabBeen implements Parcelable {
        private String cid;
        private String grab_name;
        /**
         * compareTo reads this field directly and passes it to Integer.parseInt, so it must hold a
         * plain decimal integer when prices are compared.
         */
        private String grab_price;
        private String img;
        private String grab_id;
        private String category;
        private String svga;
        private String is_luck;
        /**
         * compareTo tests this field against "1" with equals, so it must be non-null once this
         * bean is attached to an item.
         */
        private String is_intensify;
        private String comment;
        private String num;

        public String getCategory() {
            return category;
        }

        public String getCid() {
            return cid;
        }

        public String getComment() {
            return comment;
        }

        public String getGrab_id() {
            return grab_id;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public String getGrab_price() {
            return grab_price;
        }

        public String getImg() {
            return img;
        }

        public String getIs_intensify() {
            return is_intensify;
        }

        public String getIs_luck() {
            return is_luck;
        }

        public String getNum() {
            return num;
        }

        public String getSvga() {
            return svga;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setGrab_id(String grab_id) {
            this.grab_id = grab_id;
        }

        public void setGrab_name(String grab_name) {
            this.grab_name = grab_name;
        }

        public void setGrab_price(String grab_price) {
            this.grab_price = grab_price;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_intensify(String is_intensify) {
            this.is_intensify = is_intensify;
        }

        public void setIs_luck(String is_luck) {
            this.is_luck = is_luck;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine of the eleven fields, and the Parcel constructor must read them in the
            // same order. cid and comment are not written, so they are null after a round trip.
            dest.writeString(this.grab_name);
            dest.writeString(this.grab_price);
            dest.writeString(this.img);
            dest.writeString(this.grab_id);
            dest.writeString(this.category);
            dest.writeString(this.svga);
            dest.writeString(this.is_luck);
            dest.writeString(this.is_intensify);
            dest.writeString(this.num);
        }

        protected RucksackGrabBeen(Parcel in) {
            // Reads strings in exactly the order writeToParcel wrote them. Swapping two reads
            // would put each string into the wrong field without any error.
            this.grab_name = in.readString();
            this.grab_price = in.readString();
            this.img = in.readString();
            this.grab_id = in.readString();
            this.category = in.readString();
            this.svga = in.readString();
            this.is_luck = in.readString();
            this.is_intensify = in.readString();
            this.num = in.readString();
        }

        /**
         * Android finds this field by name to rebuild instances. newArray returns an array of
         * nulls of the requested size.
         */
        public static final Creator<RucksackGrabBeen> CREATOR = new Creator<RucksackGrabBeen>() {
            @Override
            public RucksackGrabBeen createFromParcel(Parcel source) {
                return new RucksackGrabBeen(source);
            }

            @Override
            public RucksackGrabBeen[] newArray(int size) {
                return new RucksackGrabBeen[size];
            }
        };
    }
}
