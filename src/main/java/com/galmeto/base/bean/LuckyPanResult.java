/*
 * Groups one InfoBeen record with two lists, list of ListBean and total of TotalBean, and makes
 * the whole tree Parcelable so it can travel in a Bundle or Intent. Each class's writeToParcel
 * writes its fields in a fixed order. Its protected Parcel constructor, reached through that
 * class's CREATOR, reads them back in exactly that order. The outer class parcels the inner ones
 * by calling their writers and creators, so a change to any inner layout only needs to stay
 * matched inside that inner class.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LuckyPanResult implements Parcelable {
    /**
     * Android looks this public static field up by name when unparceling a LuckyPanResult.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<LuckyPanResult> CREATOR = new Parcelable.Creator<LuckyPanResult>() {
        public LuckyPanResult createFromParcel(Parcel source) {
            return new LuckyPanResult(source);
        }

        public LuckyPanResult[] newArray(int size) {
            return new LuckyPanResult[size];
        }
    };
    /**
     * Null on a new instance until setInfo runs or the Parcel constructor fills it.
     */
    private InfoBeen info;
    private List<ListBean> list;
    private List<TotalBean> total;

    public InfoBeen getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<TotalBean> getTotal() {
        return total;
    }

    public void setInfo(InfoBeen info) {
        this.info = info;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(List<TotalBean> total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is list, total, info, and the Parcel constructor must read in this same order
        // because a Parcel stores no field names. A null list is written as length -1 and comes
        // back as null.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.total);
        // writeParcelable stores the InfoBeen class name ahead of its fields, so the reader can
        // locate InfoBeen.CREATOR. flags is passed through unchanged.
        dest.writeParcelable(this.info, flags);
    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public LuckyPanResult() {
    }

    protected LuckyPanResult(Parcel in) {
        // createTypedArrayList builds each element with ListBean.CREATOR, so it must pair with
        // writeTypedList. Reading total before list would misread both lists.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
        this.total = in.createTypedArrayList(TotalBean.CREATOR);
        // The class loader lets the Parcel resolve the InfoBeen class name that writeToParcel
        // stored.
        this.info = in.readParcelable(InfoBeen.class.getClassLoader());
    }

    /**
     * Two-field entry, parceled as the msg string followed by the order int.
     */
    public static class ListBean implements Parcelable {
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
        private String msg;
        private int order;

        public String getMsg() {
            return msg;
        }

        public int getOrder() {
            return order;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg);
            dest.writeInt(this.order);
        }

        protected ListBean(Parcel in) {
            this.msg = in.readString();
            this.order = in.readInt();
        }
    }

    /**
     * Fields are declared in one order but parceled in another. Only the sequence shared by
     * writeToParcel and the Parcel constructor decides whether a round trip is correct.
     */
    public static class InfoBeen implements Parcelable {
        public static final Creator<InfoBeen> CREATOR = new Creator<InfoBeen>() {
            @Override
            public InfoBeen createFromParcel(Parcel source) {
                return new InfoBeen(source);
            }

            @Override
            public InfoBeen[] newArray(int size) {
                return new InfoBeen[size];
            }
        };
        private boolean is_additional;
        private String image;
        private String turnplateName;
        private double remain;
        private int chargeAssign;
        private int techfitNum;
        private int maxTechfitNum;
        public int getMaxTechfitNum() {
            return maxTechfitNum;
        }
        public void setMaxTechfitNum(int maxTechfitNum) {
            this.maxTechfitNum = maxTechfitNum;
        }

        public boolean isIs_additional() {
            return is_additional;
        }

        public String getImage() {
            return image;
        }

        public String getTurnplateName() {
            return turnplateName;
        }

        public double getRemain() {
            return remain;
        }

        public int getChargeAssign() {
            return chargeAssign;
        }

        public int getTechfitNum() {
            return techfitNum;
        }

        public void setIs_additional(boolean is_additional) {
            this.is_additional = is_additional;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTurnplateName(String turnplateName) {
            this.turnplateName = turnplateName;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public void setChargeAssign(int chargeAssign) {
            this.chargeAssign = chargeAssign;
        }

        public void setTechfitNum(int techfitNum) {
            this.techfitNum = techfitNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is remain, chargeAssign, image, turnplateName, techfitNum,
            // maxTechfitNum, is_additional. A new field must be inserted at the same spot in both
            // this method and the constructor.
            dest.writeDouble(this.remain);
            dest.writeInt(this.chargeAssign);
            dest.writeString(this.image);
            dest.writeString(this.turnplateName);
            dest.writeInt(this.techfitNum);
            dest.writeInt(this.maxTechfitNum);
            // The flag goes out as one byte, 1 for true and 0 for false. The constructor maps any
            // nonzero byte back to true.
            dest.writeByte(this.is_additional ? (byte) 1 : (byte) 0);
        }

        protected InfoBeen(Parcel in) {
            this.remain = in.readDouble();
            this.chargeAssign = in.readInt();
            this.image = in.readString();
            this.turnplateName = in.readString();
            this.techfitNum = in.readInt();
            this.maxTechfitNum=in.readInt();
            this.is_additional = in.readByte() != 0;
        }
    }

    /**
     * Entry with two strings and three ints. Because price, order and num are ints, fractional
     * values cannot be carried.
     */
    public static class TotalBean implements Parcelable {


        public static final Creator<TotalBean> CREATOR = new Creator<TotalBean>() {
            @Override
            public TotalBean createFromParcel(Parcel source) {
                return new TotalBean(source);
            }

            @Override
            public TotalBean[] newArray(int size) {
                return new TotalBean[size];
            }
        };
        private String msg;
        private int price;
        private int order;
        private int num;
        private String img;

        public String getImg() {
            return img;
        }

        public String getMsg() {
            return msg;
        }

        public int getNum() {
            return num;
        }

        public int getOrder() {
            return order;
        }

        public int getPrice() {
            return price;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public TotalBean(){

        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the constructor below. Swapping two int writes, such as price
            // and order, would not fail; it would silently exchange their values after a round
            // trip.
            dest.writeString(msg);
            dest.writeInt(price);
            dest.writeInt(order);
            dest.writeInt(num);
            dest.writeString(img);
        }

        protected TotalBean(Parcel in) {
            msg = in.readString();
            price = in.readInt();
            order = in.readInt();
            num = in.readInt();
            img = in.readString();
        }
    }
}
