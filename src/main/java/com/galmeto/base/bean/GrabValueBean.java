/*
 * Holds one gift entry: name, prices, image and animation resource fields, lock state and tag
 * numbers, kept as the strings, flags and ints they arrive as. It can travel by Java serialization
 * or as an Android Parcel. For the parcel, writeToParcel and the Parcel constructor must walk the
 * fields in one shared order, and CREATOR hands that constructor to the platform. Two derived
 * getters read look and looktype to produce a lock prompt text and a level string.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Both transport paths are offered. Java serialization keeps every field, newMultiLick included.
 * The parcel path keeps every field except newMultiLick.
 */
public class GrabValueBean implements Serializable, Parcelable {
    /**
     * id : 1
     * grab_name : 红包
     * img :
     * grab_price : 99
     * silver : 200
     * comment : 红运礼物：送出即可得数值，增加红运星，有机会获得更多的数值
     * weight :
     * category : default
     * drawableId : 1
     */
    private String id;
    private String grab_name;
    private String img;
    /**
     * Prices and amounts such as grab_price, silver and getcoin are strings, so a caller parses
     * them before any arithmetic.
     */
    private String grab_price;
    private String silver;
    private String is_luck;
    private String comment;
    private String weight;
    private String category;
    private String drawableId;
    private String cid;
    private String webp;
    private String svga;
    private String reasure_open_svga;// 开启svga
    private String reasure_gift_svga;// 赠送svga
    private String charge_assign;
    private String getcoin;
    /**
     * Drives both derived getters. While it is false they return fixed values whatever looktype
     * holds.
     */
    private boolean look; //是否加锁
    private boolean is_reasure; //是否是富豪礼物
    /**
     * Read only when look is true. A key not listed in the switches falls to each switch's
     * default.
     */
    private String looktype; // 礼物对应的名字 qishi 骑士礼物 nanjue 男爵 zijue 子爵 bojue 伯爵 houjue 侯爵 gongjue 公爵 junwang 君王 chongzhi 首充
    private int tsType;  //烟花礼物类型
    private int tag_type; //礼物标签类型
    /**
     * Starts as an empty string, so a fresh bean returns "" rather than null. A parcel copy takes
     * whatever was written, which is null if the setter was given null.
     */
    private String grab_shell_price="";
    private String animation; //动画类型
    /**
     * Not written to or read from the parcel, so an instance rebuilt through CREATOR has this list
     * null. ArrayList is Serializable, so Java serialization does keep it.
     */
    private ArrayList<String> newMultiLick;

    /**
     * Starts false and is carried through the parcel like the other flags.
     */
    private boolean isSelection=false;

    public GrabValueBean() {
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public boolean isIs_reasure() {
        return is_reasure;
    }

    public void setIs_reasure(boolean is_reasure) {
        this.is_reasure = is_reasure;
    }

    public String getWebp() {
        return webp;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public int getTsType() {
        return tsType;
    }

    public void setTsType(int tsType) {
        this.tsType = tsType;
    }

    public String getGrab_shell_price() {
        return grab_shell_price;
    }

    public boolean isLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }

    public String getLooktype() {
        return looktype;
    }

    public void setLooktype(String looktype) {
        this.looktype = looktype;
    }

    public void setGrab_shell_price(String grab_shell_price) {
        this.grab_shell_price = grab_shell_price;
    }

    public String getReasure_open_svga() {
        return reasure_open_svga;
    }

    public void setReasure_open_svga(String reasure_open_svga) {
        this.reasure_open_svga = reasure_open_svga;
    }

    public String getReasure_gift_svga() {
        return reasure_gift_svga;
    }

    public void setReasure_gift_svga(String reasure_gift_svga) {
        this.reasure_gift_svga = reasure_gift_svga;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }

    public String getGetcoin() {
        return getcoin;
    }

    public void setGetcoin(String getcoin) {
        this.getcoin = getcoin;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrab_name() {
        return grab_name;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGrab_price() {
        return grab_price;
    }

    public void setGrab_price(String grab_price) {
        this.grab_price = grab_price;
    }

    public String getSilver() {
        return silver;
    }

    public void setSilver(String silver) {
        this.silver = silver;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public void setIs_luck(String is_luck) {
        this.is_luck = is_luck;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(String drawableId) {
        this.drawableId = drawableId;
    }



    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, dropping or moving
     * a field on one side and not the other shifts every later read onto the wrong value. Strings,
     * bytes and ints are consumed in that fixed sequence.
     */
    protected GrabValueBean(Parcel in) {
        id = in.readString();
        grab_name = in.readString();
        img = in.readString();
        grab_price = in.readString();
        silver = in.readString();
        is_luck = in.readString();
        comment = in.readString();
        weight = in.readString();
        category = in.readString();
        drawableId = in.readString();
        cid = in.readString();
        webp= in.readString();
        svga = in.readString();
        reasure_open_svga = in.readString();
        reasure_gift_svga = in.readString();
        charge_assign= in.readString();
        getcoin = in.readString();
        grab_shell_price = in.readString();
        // Each boolean comes back from one byte: any non-zero byte is true, so the 1/0 written by
        // writeToParcel round-trips.
        look = in.readByte() != 0;
        is_reasure = in.readByte() != 0;
        looktype = in.readString();
        isSelection = in.readByte() != 0;
        tsType = in.readInt();
        tag_type = in.readInt();
        animation = in.readString();
    }


    /**
     * The platform calls createFromParcel to rebuild a bean from a parcel and newArray to size a
     * typed array. Both only delegate.
     */
    public static final Creator<GrabValueBean> CREATOR = new Creator<GrabValueBean>() {
        @Override
        public GrabValueBean createFromParcel(Parcel in) {
            return new GrabValueBean(in);
        }

        @Override
        public GrabValueBean[] newArray(int size) {
            return new GrabValueBean[size];
        }
    };

    public ArrayList<String> getNewMultiLick() {
        return newMultiLick;
    }

    public void setNewMultiLick(ArrayList<String> newMultiLick) {
        this.newMultiLick = newMultiLick;
    }


    /**
     * Returns the unlocked text when look is false. When look is true, it maps looktype to a
     * prompt naming the rank needed, maps "chongzhi" to the first-charge prompt, and maps anything
     * else to a generic unlock prompt. For example, look=true with looktype "zijue" yields the
     * zijue prompt. looktype must be non-null whenever look is true, since a switch on a null
     * String throws NullPointerException.
     */
    public String getParseLockType(){
        if(look) {
            switch (looktype) {
                case "qishi":
                    return "成为骑士可赠送该礼物";
                case "nanjue":
                    return "成为男爵可赠送该礼物";
                case "zijue":
                    return "成为子爵可赠送该礼物";
                case "bojue":
                    return "成为伯爵可赠送该礼物";
                case "gongjue":
                    return "成为公爵可赠送该礼物";
                case "junwang":
                    return "成为君王可赠送该礼物";
                case "houjue":
                    return "成为侯爵可赠送该礼物";
                case "chongzhi":
                    return "完成首充可赠送该礼物";
                default:
                    return "该礼物需要解锁";
            }
        }else{
            return "未加锁";
        }
    }

    /**
     * Maps a locked gift's looktype to a level string. For example, look=true with "houjue" gives
     * "6", "gongjue" gives "7", and "qishi" gives "2.5", so a caller parsing the result must
     * accept a decimal. The same non-null precondition on looktype applies when look is true.
     */
    public String getNobleLevel() {
        if(look) {
            switch (looktype) {
                case "qishi":
                    return "2.5";
                case "nanjue":
                    return "3";
                case "zijue":
                    return "4";
                case "bojue":
                    return "5";
                case "gongjue":
                    return "7";
                case "junwang":
                    return "8";
                case "houjue":
                    return "6";
                // "chongzhi" has no body and falls through to default, so it returns "0" just like
                // an unknown key or an unlocked gift.
                case "chongzhi":
                default:
                    return "0";
            }
        }else{
            return "0";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(grab_name);
        dest.writeString(img);
        dest.writeString(grab_price);
        dest.writeString(silver);
        dest.writeString(is_luck);
        dest.writeString(comment);
        dest.writeString(weight);
        dest.writeString(category);
        dest.writeString(drawableId);
        dest.writeString(cid);
        dest.writeString(webp);
        dest.writeString(svga);
        dest.writeString(reasure_open_svga);
        dest.writeString(reasure_gift_svga);
        dest.writeString(charge_assign);
        dest.writeString(getcoin);
        dest.writeString(grab_shell_price);
        // Each boolean is stored as one byte, 1 or 0, and the constructor reads it back by
        // comparing with 0.
        dest.writeByte((byte) (look ? 1 : 0));
        dest.writeByte((byte) (is_reasure ? 1 : 0));
        dest.writeString(looktype);
        dest.writeByte((byte) (isSelection ? 1 : 0));
        dest.writeInt(tsType);
        dest.writeInt(tag_type);
        dest.writeString(animation);
    }
}
