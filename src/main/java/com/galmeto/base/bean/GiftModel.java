/*
 * Holds gift panel data: the remaining balances in CapitalBean, the list of gifts as GrabsBean
 * entries, the multi-click strings, tips, a special dice value, and member and VIP state. Each
 * GrabsBean describes one gift by id, name, images, prices and animation assets. It also turns its
 * lock flag and looktype code into a noble level string or a lock prompt. GiftModel and GrabsBean
 * are Parcelable, and each writes its fields in a fixed order that its Parcel constructor reads
 * back in the same order; CapitalBean and SpecialBean are plain Serializable holders.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftModel implements Parcelable {
    private CapitalBean capital;
    private boolean isMember;
    /**
     * GiftModel's writeToParcel leaves this out, so a copy rebuilt from a Parcel has grabs set to
     * null.
     */
    private ArrayList<GrabsBean> grabs;
    private int viplevel;

    public CapitalBean getCapital() {
        return capital;
    }

    public String getSecretImage() {
        return secretImage;
    }

    public void setSecretImage(String secretImage) {
        this.secretImage = secretImage;
    }

    /**
     * Declared after its accessors; like capital, grabs, tips and special, it is not written to
     * the parcel.
     */
    private String secretImage;

    /**
     * The only list that GiftModel writes to its parcel.
     */
    private ArrayList<String> multiLick;
    private String tips;
    private SpecialBean special;

    /**
     * No-arg constructor for direct creation; every field starts null, false or zero.
     */
    public GiftModel() {

    }

    public ArrayList<GrabsBean> getGrabs() {
        return grabs;
    }

    public ArrayList<String> getMultiLick() {
        return multiLick;
    }

    public SpecialBean getSpecial() {
        return special;
    }

    public String getTips() {
        return tips;
    }

    public int getViplevel() {
        return viplevel;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setCapital(CapitalBean capital) {
        this.capital = capital;
    }

    public void setGrabs(ArrayList<GrabsBean> grabs) {
        this.grabs = grabs;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMultiLick(ArrayList<String> multiLick) {
        this.multiLick = multiLick;
    }

    public void setSpecial(SpecialBean special) {
        this.special = special;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    /**
     * Each currency balance is kept as the string it was set with; nothing here parses or checks
     * it.
     */
    public static class CapitalBean implements Serializable {

        private String coin_remain; // 余额 金币
        private String diamond_remain; //余额 钻石
        private String silver_remain; //余额 银币

        public String getCoin_remain() {
            return coin_remain;
        }

        public String getDiamond_remain() {
            return diamond_remain;
        }

        public String getSilver_remain() {
            return silver_remain;
        }

        public void setCoin_remain(String coin_remain) {
            this.coin_remain = coin_remain;
        }

        public void setDiamond_remain(String diamond_remain) {
            this.diamond_remain = diamond_remain;
        }

        public void setSilver_remain(String silver_remain) {
            this.silver_remain = silver_remain;
        }


    }

    /**
     * Holds a single dice string and has no other state.
     */
    public static class SpecialBean implements Serializable {
        private String dice;

        public String getDice() {
            return dice;
        }

        public void setDice(String dice) {
            this.dice = dice;
        }
    }

    /**
     * One gift entry, both Serializable and Parcelable. The Parcel path carries every field except
     * newMultiLick, so a parcel round trip leaves that list null.
     */
    public static class GrabsBean implements Serializable, Parcelable {

        /**
         * 道具id
         */
        private String id;

        /**
         * 道具名称
         */
        private String grab_name;

        /**
         * 道具图片
         */
        private String img;

        /**
         * 道具价格 钻石
         */
        private String grab_price;

        /**
         * 赠送所获银币
         */
        private String silver;

        /**
         * 是否幸运礼物 2是 0否
         */
        private String is_luck;

        /**
         * 道具说明
         */
        private String comment;

        /**
         * 0:其它 1:金币  2:如意 3:水晶 4：其它钻石
         */
        private String weight;

        /**
         * 道具分类 0是未支持分类 1是礼物，2是守护，3是神豪，4是座驾，5是辉彩，6是勋章
         */
        private String category;

        private String drawableId;

        private String cid;// 0 普通  2 单击连送

        private String webp;//Gif 图
        private String svga;//svga 地址
        private String reasure_open_svga;// 开启尊贵地址
        private String reasure_gift_svga;// 赠送尊贵地址
        private String charge_assign;  //T提示礼物
        private String getcoin;  //礼物折合金币
        /**
         * Starts as an empty string for the no-arg constructor, but reading from a Parcel stores
         * whatever was written, null included.
         */
        private String grab_shell_price = "";  //礼物贝壳 价格
        /**
         * When true, getNobleLevel and getParseLockType switch on looktype, so looktype must then
         * be non-null.
         */
        private boolean look; //是否加锁
        private boolean is_reasure;
        private String looktype;
        /**
         * Starts false and is carried through the parcel as a byte like the other booleans.
         */
        private boolean isSelection = false;
        private int tsType;
        private int tag_type; // 0 ：普通 isactive 礼物 1：首充 2：VIP
        private String animation;//0尊耀,  1同心鼓, 2黑洞送, 3自拍照, 4滑翔, 5积堆堆

        private ArrayList<String> newMultiLick;

        public ArrayList<String> getNewMultiLick() {
            return newMultiLick;
        }

        public void setNewMultiLick(ArrayList<String> newMultiLick) {
            this.newMultiLick = newMultiLick;
        }

        public String getWebp() {
            return webp;
        }

        public void setWebp(String webp) {
            this.webp = webp;
        }

        public GrabsBean() {
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public String getCategory() {
            return category;
        }

        public String getCharge_assign() {
            return charge_assign;
        }

        public String getCid() {
            return cid;
        }

        public String getComment() {
            return comment;
        }

        public String getDrawableId() {
            return drawableId;
        }

        public String getGetcoin() {
            return getcoin;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public String getGrab_price() {
            return grab_price;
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

        public String getIs_luck() {
            return is_luck;
        }

        public String getLooktype() {
            return looktype;
        }

        public String getReasure_gift_svga() {
            return reasure_gift_svga;
        }

        public String getReasure_open_svga() {
            return reasure_open_svga;
        }

        public String getSilver() {
            return silver;
        }

        public String getSvga() {
            return svga;
        }

        public int getTag_type() {
            return tag_type;
        }

        public int getTsType() {
            return tsType;
        }

        public String getWeight() {
            return weight;
        }

        public boolean isIs_reasure() {
            return is_reasure;
        }

        public boolean isLook() {
            return look;
        }

        public boolean isSelection() {
            return isSelection;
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

        public void setDrawableId(String drawableId) {
            this.drawableId = drawableId;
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

        public void setGrab_shell_price(String grab_shell_price) {
            this.grab_shell_price = grab_shell_price;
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

        public void setIs_reasure(boolean is_reasure) {
            this.is_reasure = is_reasure;
        }

        public void setLook(boolean look) {
            this.look = look;
        }

        public void setLooktype(String looktype) {
            this.looktype = looktype;
        }

        public void setReasure_gift_svga(String reasure_gift_svga) {
            this.reasure_gift_svga = reasure_gift_svga;
        }

        public void setReasure_open_svga(String reasure_open_svga) {
            this.reasure_open_svga = reasure_open_svga;
        }

        public void setSelection(boolean selection) {
            isSelection = selection;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public void setTsType(int tsType) {
            this.tsType = tsType;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Maps looktype to a noble level written as a number string, but only while look is true.
         * For example, look true with "bojue" gives "5" and "qishi" gives "2.5", while "chongzhi"
         * or any unknown code gives "0". Look false gives "0" whatever looktype holds. With look
         * true, a null looktype throws NullPointerException from the string switch.
         */
        public String getNobleLevel() {
            if (look) {
                switch (looktype) {
                    case "qishi":// 骑士
                        return "2.5";

                    case "nanjue":// 男爵
                        return "3";
                    case "zijue": // 子爵
                        return "4";
                    case "bojue": // 伯爵
                        return "5";
                    case "houjue": // 侯爵
                        return "6";
                    case "gongjue": // 公爵
                        return "7";
                    case "junwang": // 君王
                        return "8";
                    default:
                        return "0";
                }
            } else {
                return "0";
            }
        }


        /**
         * Returns a lock prompt. With look true, a known looktype gives a message naming the first
         * recharge or the noble rank that is needed, and any other code gives a generic
         * need-to-unlock message. With look false it gives the not-locked message. As in
         * getNobleLevel, look true with a null looktype throws.
         */
        public String getParseLockType() {
            if (look) {
                switch (looktype) {
                    // This code appears only here and not in getNobleLevel, so it has a prompt but
                    // maps to noble level "0".
                    case "chongzhi": //首充
                        return "完成首充可赠送该礼物";
                    case "qishi":// 骑士
                        return "成为骑士可赠送该礼物";
                    case "nanjue":// 男爵
                        return "成为男爵可赠送该礼物";
                    case "zijue": // 子爵
                        return "成为子爵可赠送该礼物";
                    case "bojue": // 伯爵
                        return "成为伯爵可赠送该礼物";
                    case "houjue": // 侯爵
                        return "成为侯爵可赠送该礼物";
                    case "gongjue": // 公爵
                        return "成为公爵可赠送该礼物";
                    case "junwang": // 君王
                        return "成为君王可赠送该礼物";
                    default:
                        return "该礼物需要解锁";
                }
            } else {
                return "未加锁";
            }
        }


        /**
         * Returns 0 because no file descriptors are written to the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the read order in GrabsBean(Parcel). A field added, removed or
         * moved must change in both places, or every later field is read from the wrong position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.grab_name);
            dest.writeString(this.img);
            dest.writeString(this.grab_price);
            dest.writeString(this.silver);
            dest.writeString(this.is_luck);
            dest.writeString(this.comment);
            dest.writeString(this.weight);
            dest.writeString(this.category);
            dest.writeString(this.drawableId);
            dest.writeString(this.cid);
            dest.writeString(this.webp);
            dest.writeString(this.svga);
            dest.writeString(this.reasure_open_svga);
            dest.writeString(this.reasure_gift_svga);
            dest.writeString(this.charge_assign);
            dest.writeString(this.getcoin);
            dest.writeString(this.grab_shell_price);
            // Each boolean is written as one byte, 1 or 0, and the reader treats any nonzero byte
            // as true.
            dest.writeByte(this.look ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_reasure ? (byte) 1 : (byte) 0);
            dest.writeString(this.looktype);
            dest.writeByte(this.isSelection ? (byte) 1 : (byte) 0);
            dest.writeInt(this.tsType);
            dest.writeInt(this.tag_type);
            dest.writeString(this.animation);
        }

        /**
         * Reads the fields back in exactly the order and types that writeToParcel wrote them.
         */
        protected GrabsBean(Parcel in) {
            this.id = in.readString();
            this.grab_name = in.readString();
            this.img = in.readString();
            this.grab_price = in.readString();
            this.silver = in.readString();
            this.is_luck = in.readString();
            this.comment = in.readString();
            this.weight = in.readString();
            this.category = in.readString();
            this.drawableId = in.readString();
            this.cid = in.readString();
            this.webp = in.readString();
            this.svga = in.readString();
            this.reasure_open_svga = in.readString();
            this.reasure_gift_svga = in.readString();
            this.charge_assign = in.readString();
            this.getcoin = in.readString();
            this.grab_shell_price = in.readString();
            this.look = in.readByte() != 0;
            this.is_reasure = in.readByte() != 0;
            this.looktype = in.readString();
            this.isSelection = in.readByte() != 0;
            this.tsType = in.readInt();
            this.tag_type = in.readInt();
            this.animation = in.readString();
        }


        /**
         * Android reads this static CREATOR field to rebuild a GrabsBean from a Parcel; newArray
         * makes typed arrays of a given size.
         */
        public static final Creator<GrabsBean> CREATOR = new Creator<GrabsBean>() {
            @Override
            public GrabsBean createFromParcel(Parcel source) {
                return new GrabsBean(source);
            }

            @Override
            public GrabsBean[] newArray(int size) {
                return new GrabsBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only multiLick, isMember and viplevel, in that order. capital, grabs, secretImage,
     * tips and special are not written, so GiftModel(Parcel) leaves them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and createStringArrayList turns that back into null.
        dest.writeStringList(this.multiLick);
        dest.writeByte(this.isMember ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viplevel);
    }

    /**
     * Must follow the order above: the string list first, then the member byte, then the VIP int.
     */
    protected GiftModel(Parcel in) {
        this.multiLick = in.createStringArrayList();
        this.isMember = in.readByte() != 0;
        this.viplevel = in.readInt();
    }

    /**
     * Android reads this static field to rebuild a GiftModel from a Parcel through the protected
     * constructor.
     */
    public static final Creator<GiftModel> CREATOR = new Creator<GiftModel>() {
        @Override
        public GiftModel createFromParcel(Parcel source) {
            return new GiftModel(source);
        }

        @Override
        public GiftModel[] newArray(int size) {
            return new GiftModel[size];
        }
    };
}
