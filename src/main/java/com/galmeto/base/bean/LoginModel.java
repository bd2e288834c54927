/*
 * Represents the logged-in user's profile and session data: ids, profile text, a token and
 * signature, role and feature flags, and nested medal, level and other beans. It is a Parcelable,
 * but writeToParcel and the protected parcel constructor carry only part of the state: uid, the
 * profile and session strings, the boolean flags, medals and room_show_newshell, in one fixed
 * order. The nested MedalsBean is parcelled through its own CREATOR. LevelBean is a plain bean
 * that is never written.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginModel implements Parcelable {
    public int uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String cellphone;
    private boolean auth;
    private String sig;
    private boolean xAnchor;
    private String token;
    private boolean ismanager;
    private String utype;
    private MedalsBean medals;
    /**
     * Gson maps the JSON key "new" onto newX here, because new is a Java keyword and cannot be a
     * field name.
     */
    @SerializedName("new")
    private boolean newX;
    private boolean isluckydraw;
    private boolean isrecharge;
    private LevelBean level;
    /**
     * Starts true; a copy built from a parcel takes whatever byte was written, so the value
     * survives a round trip.
     */
    private boolean isNewAnchorTJ = true;
    /**
     * organizeUserType, jyInviteInfo and shareAnchorUid are not written by writeToParcel. A
     * LoginModel rebuilt from a parcel has them null or 0 whatever the sender held.
     */
    private OrganizeUserTypeBean organizeUserType;
    private String room_show_newshell;
    private JyInviteInfo jyInviteInfo;

    public boolean isOpenAdolescent() {
        return isOpenAdolescent;
    }

    public void setOpenAdolescent(boolean openAdolescent) {
        isOpenAdolescent = openAdolescent;
    }

    private boolean isOpenAdolescent;
    private int shareAnchorUid;

    public OrganizeUserTypeBean getOrganizeUserType() {
        return organizeUserType;
    }

    public void setOrganizeUserType(OrganizeUserTypeBean organizeUserType) {
        this.organizeUserType = organizeUserType;
    }

    public boolean isNewAnchorTJ() {
        return isNewAnchorTJ;
    }

    public void setNewAnchorTJ(boolean newAnchorTJ) {
        this.isNewAnchorTJ = newAnchorTJ;
    }

    public LevelBean getLevel() {
        return level;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public boolean isXAnchor() {
        return xAnchor;
    }

    public void setXAnchor(boolean xAnchor) {
        this.xAnchor = xAnchor;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public boolean isNewX() {
        return newX;
    }

    public void setNewX(boolean newX) {
        this.newX = newX;
    }

    public boolean isIsluckydraw() {
        return isluckydraw;
    }

    public void setIsluckydraw(boolean isluckydraw) {
        this.isluckydraw = isluckydraw;
    }

    public boolean isIsrecharge() {
        return isrecharge;
    }

    public void setIsrecharge(boolean isrecharge) {
        this.isrecharge = isrecharge;
    }


    /**
     * Android rebuilds LoginModel instances through this CREATOR, which calls the protected parcel
     * constructor.
     */
    public static final Parcelable.Creator<LoginModel> CREATOR = new Parcelable.Creator<LoginModel>() {
        @Override
        public LoginModel createFromParcel(Parcel in) {
            return new LoginModel(in);
        }

        @Override
        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.cellphone);
        dest.writeByte(this.auth ? (byte) 1 : (byte) 0);
        dest.writeString(this.sig);
        dest.writeByte(this.xAnchor ? (byte) 1 : (byte) 0);
        dest.writeString(this.token);
        dest.writeByte(this.ismanager ? (byte) 1 : (byte) 0);
        dest.writeString(this.utype);
        // medals may be null; writeParcelable carries the null and readParcelable returns null for
        // it.
        dest.writeParcelable(this.medals, flags);
        dest.writeByte(this.newX ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isluckydraw ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isrecharge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewAnchorTJ ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenAdolescent ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_show_newshell);
    }

    /**
     * The only constructor declared, so the class has no no-argument constructor. Reads mirror
     * writeToParcel one for one, including the byte-to-boolean conversion with != 0.
     */
    protected LoginModel(Parcel in) {
        this.uid = in.readInt();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
        this.cellphone = in.readString();
        this.auth = in.readByte() != 0;
        this.sig = in.readString();
        this.xAnchor = in.readByte() != 0;
        this.token = in.readString();
        this.ismanager = in.readByte() != 0;
        this.utype = in.readString();
        // MedalsBean's class loader lets readParcelable resolve the class name written by
        // writeParcelable and use MedalsBean.CREATOR.
        this.medals = in.readParcelable(MedalsBean.class.getClassLoader());
        this.newX = in.readByte() != 0;
        this.isluckydraw = in.readByte() != 0;
        this.isrecharge = in.readByte() != 0;
        this.isNewAnchorTJ = in.readByte() != 0;
        this.isOpenAdolescent = in.readByte() != 0;
        this.room_show_newshell = in.readString();
    }


    /**
     * level : {"exp":"1650","lev":"7","nextexp":4200}
     */


    public static class LevelBean {
        /**
         * LevelBean does not implement Parcelable and is absent from writeToParcel, so level is
         * always null in a LoginModel built from a parcel. exp is a long while lev and nextexp are
         * int.
         */
        private long exp;
        private int lev;
        private int nextexp;

        public long getExp() {
            return exp;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }
    }

    /**
     * Medal data with its own parcel format: three strings, then cjMedals as a byte, watch as an
     * int, and hasGrabs as a byte.
     */
    public static class MedalsBean implements Parcelable {
        /**
         * onuse :
         * img :
         * onimg :
         */

        private String onuse;
        private String img;
        private String onimg;

        public boolean isCjMedals() {
            return cjMedals;
        }

        public void setCjMedals(boolean cjMedals) {
            this.cjMedals = cjMedals;
        }

        private boolean cjMedals;

        private int watch;

        public boolean isHasGrabs() {
            return hasGrabs;
        }

        public void setHasGrabs(boolean hasGrabs) {
            this.hasGrabs = hasGrabs;
        }

        private boolean hasGrabs;

        public String getOnuse() {
            return onuse;
        }

        public void setOnuse(String onuse) {
            this.onuse = onuse;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        public int getWatch() {
            return watch;
        }

        public void setWatch(int watch) {
            this.watch = watch;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.onuse);
            dest.writeString(this.img);
            dest.writeString(this.onimg);
            dest.writeByte(this.cjMedals ? (byte) 1 : (byte) 0);
            dest.writeInt(this.watch);
            dest.writeByte(this.hasGrabs ? (byte) 1 : (byte) 0);
        }

        /**
         * Read order must match writeToParcel above. Its six values sit inside the LoginModel
         * parcel, so a mismatch here also misaligns every LoginModel field read after medals.
         */
        protected MedalsBean(Parcel in) {
            this.onuse = in.readString();
            this.img = in.readString();
            this.onimg = in.readString();
            this.cjMedals = in.readByte() != 0;
            this.watch = in.readInt();
            this.hasGrabs = in.readByte() != 0;
        }

        /**
         * Used by LoginModel(Parcel) through readParcelable to rebuild medals.
         */
        public static final Parcelable.Creator<MedalsBean> CREATOR = new Parcelable.Creator<MedalsBean>() {
            @Override
            public MedalsBean createFromParcel(Parcel source) {
                return new MedalsBean(source);
            }

            @Override
            public MedalsBean[] newArray(int size) {
                return new MedalsBean[size];
            }
        };
    }

    public String getRoom_show_newshell() {
        return room_show_newshell;
    }

    public void setRoom_show_newshell(String room_show_newshell) {
        this.room_show_newshell = room_show_newshell;
    }

    public JyInviteInfo getJyInviteInfo() {
        return jyInviteInfo;
    }

    public void setJyInviteInfo(JyInviteInfo jyInviteInfo) {
        this.jyInviteInfo = jyInviteInfo;
    }

    public int getShareAnchorUid() {
        return shareAnchorUid;
    }

    public void setShareAnchorUid(int shareAnchorUid) {
        this.shareAnchorUid = shareAnchorUid;
    }
}
