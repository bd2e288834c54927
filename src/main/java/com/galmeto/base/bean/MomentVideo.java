/*
 * Represents one moment video that can pass between Android components as a Parcelable and be
 * played through the PlayAble interface. writeToParcel and the Parcel constructor move sixteen of
 * the seventeen fields in one fixed order, with booleans sent as single bytes, and CREATOR calls
 * that constructor to rebuild instances. getPlayUrl and getVideoCover turn the stored path strings
 * into Uri objects on each call.
 */
package com.galmeto.base.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MomentVideo implements Parcelable, PlayAble {
    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild one
     * instance per parcel and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<MomentVideo> CREATOR = new Parcelable.Creator<MomentVideo>() {

        @Override // android.os.Parcelable.Creator
        public MomentVideo createFromParcel(Parcel parcel) {
            return new MomentVideo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MomentVideo[] newArray(int size) {
            return new MomentVideo[size];
        }
    };
    private String app;
    private int authid;
    private String avatar;
    private String comment_num;
    private String content;
    private String cover_path;
    private int gift_num;
    private String id;
    private boolean is_follow;
    private boolean is_star;
    private int like_num;
    /**
     * Uses the bean type nested in UinfoModel, not this file's own MedalsBean. It is neither
     * written to nor read from the parcel, so it is null on any instance rebuilt from one.
     */
    private UinfoModel.MedalsBean medals;
    private String nickname;
    private boolean on_live;
    private String path;
    private int share_num;
    private String uid;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
     * moved must change both methods the same way, or later reads pick up the wrong values and
     * types. This is the only constructor shown.
     */
    protected MomentVideo(Parcel parcel) {
        this.id = parcel.readString();
        this.uid = parcel.readString();
        this.path = parcel.readString();
        this.cover_path = parcel.readString();
        this.app = parcel.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        this.is_star = parcel.readByte() != 0;
        this.share_num = parcel.readInt();
        this.like_num = parcel.readInt();
        this.gift_num = parcel.readInt();
        this.is_follow = parcel.readByte() != 0;
        this.avatar = parcel.readString();
        this.authid = parcel.readInt();
        this.on_live = parcel.readByte() != 0;
        this.comment_num = parcel.readString();
        this.nickname = parcel.readString();
        this.content = parcel.readString();
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getApp() {
        return this.app;
    }

    public int getAuthid() {
        return this.authid;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getComment_num() {
        return this.comment_num;
    }

    public String getContent() {
        return this.content;
    }

    public String getCover_path() {
        return this.cover_path;
    }

    public int getGift_num() {
        return this.gift_num;
    }

    public String getId() {
        return this.id;
    }

    public int getLike_num() {
        return this.like_num;
    }

    public UinfoModel.MedalsBean getMedals() {
        return this.medals;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPath() {
        return this.path;
    }

    @Override // com.galmeto.base.bean.PlayAble
    public Uri getPlayUrl() {
        return Uri.parse(getPath());
    }

    public int getShare_num() {
        return this.share_num;
    }

    public String getUid() {
        return this.uid;
    }

    @Override // com.galmeto.base.bean.PlayAble
    public Uri getVideoCover() {
        return Uri.parse(getCover_path());
    }

    public boolean isIs_follow() {
        return this.is_follow;
    }

    public boolean isIs_star() {
        return this.is_star;
    }

    public boolean isOn_live() {
        return this.on_live;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAuthid(int authid) {
        this.authid = authid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setMedals(UinfoModel.MedalsBean medals) {
        this.medals = medals;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOn_live(boolean on_live) {
        this.on_live = on_live;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The write order defines the parcel layout that the Parcel constructor reads back: five
     * strings, a flag byte, three ints, a flag byte, a string, an int, a flag byte and three
     * strings. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.uid);
        parcel.writeString(this.path);
        parcel.writeString(this.cover_path);
        parcel.writeString(this.app);
        parcel.writeByte(this.is_star ? (byte) 1 : 0);
        parcel.writeInt(this.share_num);
        parcel.writeInt(this.like_num);
        parcel.writeInt(this.gift_num);
        parcel.writeByte(this.is_follow ? (byte) 1 : 0);
        parcel.writeString(this.avatar);
        parcel.writeInt(this.authid);
        parcel.writeByte(this.on_live ? (byte) 1 : 0);
        parcel.writeString(this.comment_num);
        parcel.writeString(this.nickname);
        parcel.writeString(this.content);
    }

    /**
     * Plain holder of three strings with accessors and no parcel support of its own; the medals
     * field above uses the UinfoModel type rather than this one.
     */
    public static class MedalsBean {
        private String img;
        private String medals;
        private String onimg;

        public String getImg() {
            return this.img;
        }

        public String getMedals() {
            return this.medals;
        }

        public String getOnimg() {
            return this.onimg;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }
    }
}
