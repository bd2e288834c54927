/*
 * Holds a user's profile and account flags as plain fields with getters and setters, and
 * implements Android's Parcelable so an instance can be flattened into a Parcel and rebuilt from
 * it. Serialization is a strict pairing: writeToParcel emits the fields in a fixed sequence, and
 * the Parcel constructor reads them back in that same sequence and type. The nested VipBean,
 * MedalsBean and FoundBean each flatten themselves the same way and are carried inside the outer
 * format. isManager is the one accessor that reads no field; it asks UserInfoManager for the
 * current LoginModel each time it is called.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a Parcel-reading constructor is declared, so the class has no no-argument constructor;
 * instances come from CREATOR or from code that can reach the protected constructor.
 */
public class UserInfo implements Parcelable {

    private String uid;
    private String nickname;
    private String sign;
    private String avatar;
    private String sex;
    private String fans;
    private String concern;
    /**
     * level and user_type are the only int fields here; they go through writeInt and readInt,
     * while every other scalar travels as a string or as a single byte.
     */
    private int level;
    private String coin;
    private String shell;
    private String cellphone;
    private String xanchor;
    private int user_type;//	0	用户类型：1主播，0用户
    private String authStatus;//	开通家族 0未认证，1已认证，0已拒绝，2审核中
    private String authName;//认证名字
    private String familyname;
    private boolean noBaseSalary;
    private FoundBean found;//账户安全数据
    private String guard_tag;//直播中主播的喜欢展示的头像下的标示。
    private boolean isGetHonorCoin;
    private boolean isUidBindWeiXin;
    private VipBean vip;
    private String onuse;
    private MedalsBean medals;
    /**
     * Held as an ArrayList, the type createStringArrayList returns; getInvester hands out this
     * same list object rather than a copy.
     */
    private ArrayList<String> invester;
    private String adorable;
    private String showGrowfund;
    private boolean isCompleteGrowfund;
    private String groupFundUrl;
    private String status;
    private boolean isMember;
    private boolean is_good_number;
    private String inviteUrl;
    private String memberImg;
    /**
     * These four flags start false explicitly, which is also Java's default for boolean fields;
     * the Parcel constructor overwrites all four anyway.
     */
    private boolean has_Box = false;
    private boolean isOrgLeader=false;
    private boolean isFamLeader=false;
    private boolean is_signer=false;


    public String getAdorable() {
        return adorable;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getCoin() {
        return coin;
    }

    public String getConcern() {
        return concern;
    }

    public String getFamilyname() {
        return familyname;
    }

    public String getFans() {
        return fans;
    }

    public FoundBean getFound() {
        return found;
    }

    public String getGroupFundUrl() {
        return groupFundUrl;
    }

    public String getGuard_tag() {
        return guard_tag;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * state; the result is null when nothing was set or when a null list came through the parcel.
     */
    public List<String> getInvester() {
        return invester;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public int getLevel() {
        return level;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOnuse() {
        return onuse;
    }

    public String getSex() {
        return sex;
    }

    public String getShell() {
        return shell;
    }

    public String getShowGrowfund() {
        return showGrowfund;
    }

    public String getSign() {
        return sign;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_type() {
        return user_type;
    }

    public VipBean getVip() {
        return vip;
    }

    public String getXanchor() {
        return xanchor;
    }

    public boolean isCompleteGrowfund() {
        return isCompleteGrowfund;
    }

    public boolean isGetHonorCoin() {
        return isGetHonorCoin;
    }

    public boolean isHas_Box() {
        return has_Box;
    }

    /**
     * Reads the same field as isUidBindWeiXin(), so the two getters always agree.
     */
    public boolean isIsUidBindWeiXin() {
        return isUidBindWeiXin;
    }

    public boolean isIs_good_number() {
        return is_good_number;
    }

    public boolean isIs_signer() {
        return is_signer;
    }

    /**
     * Not backed by any field of this class and not written to the parcel. The answer comes from
     * the LoginModel held by UserInfoManager.INSTANCE at call time, so it can change between
     * calls. It is false whenever no login model is present, whatever this object contains.
     */
    public boolean isManager() {
        LoginModel loginModel = UserInfoManager.INSTANCE.getLoginModel();
        if (loginModel == null) {
            return false;
        }
        return loginModel.isIsmanager();
    }

    public boolean isMember() {
        return isMember;
    }

    public boolean isNoBaseSalary() {
        return noBaseSalary;
    }

    public boolean isOrgLeader() {
        return isOrgLeader;
    }

    public boolean isUidBindWeiXin() {
        return isUidBindWeiXin;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCompleteGrowfund(boolean completeGrowfund) {
        isCompleteGrowfund = completeGrowfund;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setFound(FoundBean found) {
        this.found = found;
    }

    public void setGetHonorCoin(boolean getHonorCoin) {
        isGetHonorCoin = getHonorCoin;
    }

    public void setGroupFundUrl(String groupFundUrl) {
        this.groupFundUrl = groupFundUrl;
    }

    public void setGuard_tag(String guard_tag) {
        this.guard_tag = guard_tag;
    }

    public void setHas_Box(boolean has_Box) {
        this.has_Box = has_Box;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach this object; a null
     * argument makes the ArrayList copy constructor throw NullPointerException.
     */
    public void setInvester(List<String> invester) {
        this.invester = new ArrayList<>(invester);
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    /**
     * Writes the same field as setUidBindWeiXin, so either setter has the same effect.
     */
    public void setIsUidBindWeiXin(boolean uidBindWeiXin) {
        isUidBindWeiXin = uidBindWeiXin;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    public void setIs_signer(boolean is_signer) {
        this.is_signer = is_signer;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoBaseSalary(boolean noBaseSalary) {
        this.noBaseSalary = noBaseSalary;
    }

    public void setOnuse(String onuse) {
        this.onuse = onuse;
    }

    public void setOrgLeader(boolean orgLeader) {
        isOrgLeader = orgLeader;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUidBindWeiXin(boolean uidBindWeiXin) {
        isUidBindWeiXin = uidBindWeiXin;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    /**
     * Reads the fields in exactly the order and type that writeToParcel writes them. Any field
     * that is added, removed or moved must change both methods at the same position; otherwise
     * every later read picks up bytes meant for another field. For example, readInt for level
     * works only because writeToParcel calls writeInt for level right after writing concern.
     */
    protected UserInfo(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        sign = in.readString();
        avatar = in.readString();
        sex = in.readString();
        fans = in.readString();
        concern = in.readString();
        level = in.readInt();
        coin = in.readString();
        shell = in.readString();
        cellphone = in.readString();
        xanchor = in.readString();
        user_type = in.readInt();
        authStatus = in.readString();
        authName = in.readString();
        familyname = in.readString();
        // Each boolean is rebuilt from one byte, with any nonzero value meaning true, to match the
        // 1 or 0 byte written by writeToParcel.
        noBaseSalary = in.readByte() != 0;
        // The nested bean's class loader is passed so the Parcel can locate FoundBean's CREATOR. A
        // null found is read back as null.
        found = in.readParcelable(FoundBean.class.getClassLoader());
        guard_tag = in.readString();
        isGetHonorCoin = in.readByte() != 0;
        isUidBindWeiXin = in.readByte() != 0;
        vip = in.readParcelable(VipBean.class.getClassLoader());
        onuse = in.readString();
        medals = in.readParcelable(MedalsBean.class.getClassLoader());
        // Rebuilds the list written by writeStringList; a list that was null when written is read
        // back as null, not as an empty list.
        invester = in.createStringArrayList();
        adorable = in.readString();
        showGrowfund = in.readString();
        isCompleteGrowfund = in.readByte() != 0;
        groupFundUrl = in.readString();
        status = in.readString();
        isMember = in.readByte() != 0;
        is_good_number = in.readByte() != 0;
        inviteUrl = in.readString();
        memberImg = in.readString();
        has_Box = in.readByte() != 0;
        isOrgLeader = in.readByte() != 0;
        isFamLeader = in.readByte() != 0;
        is_signer = in.readByte() != 0;

    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is what this bitmask would report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Emits the fields in the order the Parcel constructor reads them. The two methods
        // together define one format and must be edited together.
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(sign);
        dest.writeString(avatar);
        dest.writeString(sex);
        dest.writeString(fans);
        dest.writeString(concern);
        dest.writeInt(level);
        dest.writeString(coin);
        dest.writeString(shell);
        dest.writeString(cellphone);
        dest.writeString(xanchor);
        dest.writeInt(user_type);
        dest.writeString(authStatus);
        dest.writeString(authName);
        dest.writeString(familyname);
        // Each boolean is written as a byte, 1 for true and 0 for false, because the read side
        // turns that byte back into a boolean with != 0.
        dest.writeByte((byte) (noBaseSalary ? 1 : 0));
        // flags is passed on to the nested bean. writeParcelable also records the bean's class
        // name, which is how readParcelable finds the matching CREATOR.
        dest.writeParcelable(found, flags);
        dest.writeString(guard_tag);
        dest.writeByte((byte) (isGetHonorCoin ? 1 : 0));
        dest.writeByte((byte) (isUidBindWeiXin ? 1 : 0));
        dest.writeParcelable(vip, flags);
        dest.writeString(onuse);
        dest.writeParcelable(medals, flags);
        dest.writeStringList(invester);
        dest.writeString(adorable);
        dest.writeString(showGrowfund);
        dest.writeByte((byte) (isCompleteGrowfund ? 1 : 0));
        dest.writeString(groupFundUrl);
        dest.writeString(status);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (is_good_number ? 1 : 0));
        dest.writeString(inviteUrl);
        dest.writeString(memberImg);
        dest.writeByte((byte) (has_Box ? 1 : 0));
        dest.writeByte((byte) (isOrgLeader ? 1 : 0));
        dest.writeByte((byte) (isFamLeader ? 1 : 0));
        // is_signer is the last value in the format, so a field appended after it must also be
        // read after is_signer in the constructor.
        dest.writeByte((byte) (is_signer ? 1 : 0));
    }

    /**
     * Although this getter sits after the parcel code, isFamLeader is part of the format; it is
     * written and read just before is_signer.
     */
    public boolean isFamLeader() {
        return isFamLeader;
    }

    public void setFamLeader(boolean famLeader) {
        isFamLeader = famLeader;
    }

    /**
     * Its parcel format puts level first, then img and onimg, which differs from the field
     * declaration order but is the same on both sides. It is unrelated to
     * ViphonorModel.ViphonorBean.VipBean despite the shared simple name.
     */
    public static class VipBean implements Parcelable {

        private String img;
        private String onimg;
        private String level;

        public String getImg() {
            return img;
        }

        public String getLevel() {
            return level;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        /**
         * Reads level, img and onimg in the same order that writeToParcel writes them.
         */
        protected VipBean(Parcel in) {
            level = in.readString();
            img = in.readString();
            onimg = in.readString();
        }

        public static final Creator<VipBean> CREATOR = new Creator<VipBean>() {
            @Override
            public VipBean createFromParcel(Parcel in) {
                return new VipBean(in);
            }

            @Override
            public VipBean[] newArray(int size) {
                return new VipBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(level);
            dest.writeString(img);
            dest.writeString(onimg);
        }
    }

    /**
     * A two-string Parcelable whose format is img followed by onimg.
     */
    public static class MedalsBean implements Parcelable {

        private String img;//荣耀图标
        private String onimg;//荣耀已领取图标。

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

        /**
         * The order img then onimg must stay identical to writeToParcel below.
         */
        protected MedalsBean(Parcel in) {
            img = in.readString();
            onimg = in.readString();
        }

        public static final Creator<MedalsBean> CREATOR = new Creator<MedalsBean>() {
            @Override
            public MedalsBean createFromParcel(Parcel in) {
                return new MedalsBean(in);
            }

            @Override
            public MedalsBean[] newArray(int size) {
                return new MedalsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img);
            dest.writeString(onimg);
        }
    }

    /**
     * The boolean flag goes first in the parcel as one byte, followed by five strings.
     */
    public static class FoundBean implements Parcelable {

        /**
         * The flag is named switchX because switch is a Java keyword; the SerializedName
         * annotation makes Gson read and write it under the JSON key switch.
         */
        @SerializedName("switch")
        private boolean switchX;
        private String icon;
        private String title;
        private String desc;
        private String img;
        private String url;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSwitchX() {
            return switchX;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setSwitchX(boolean switchX) {
            this.switchX = switchX;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Reads the flag byte first, with nonzero meaning true, then icon, title, desc, img and
         * url, mirroring writeToParcel.
         */
        protected FoundBean(Parcel in) {
            switchX = in.readByte() != 0;
            icon = in.readString();
            title = in.readString();
            desc = in.readString();
            img = in.readString();
            url = in.readString();
        }

        public static final Creator<FoundBean> CREATOR = new Creator<FoundBean>() {
            @Override
            public FoundBean createFromParcel(Parcel in) {
                return new FoundBean(in);
            }

            @Override
            public FoundBean[] newArray(int size) {
                return new FoundBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the same sequence the Parcel constructor reads: the flag as a 1 or 0 byte,
            // then the five strings.
            dest.writeByte((byte) (switchX ? 1 : 0));
            dest.writeString(icon);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(img);
            dest.writeString(url);
        }
    }
}
