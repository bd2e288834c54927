/*
 * Carries one post's data: author fields, text, counts, flags, video details and a list of media
 * paths in pic_path. It implements Parcelable, with writeToParcel and the protected Parcel
 * constructor sharing one field order. It also implements PlayAble, whose getPlayUrl and
 * getVideoCover both return the first pic_path entry. toComPlayAble and toImgWatchAble turn each
 * pic_path entry into a ComPlayAble or a ComImgWatch.
 */
package com.galmeto.base.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MomentModel implements Parcelable, PlayAble {
    private String id;
    private String uid;
    private String topic_id;
    private String content;
    private String address;
    private String nickname;
    private String avatar;
    private String sex;
    private String topic;
    private int share_num;
    private int like_num;
    private int gift_num;
    private boolean on_live;
    /**
     * Ordered path strings that getPlayUrl, getVideoCover and both converters read. All four need
     * it to be non-null, and getPlayUrl and getVideoCover also need at least one entry.
     */
    private List<String> pic_path;
    private String mine_type;
    private String init_time;
    private int status;
    private boolean is_offical;
    private String size;
    private String authid;
    private boolean isfollow;
    /**
     * view_num and heat_num are Strings, while share_num, like_num, gift_num and comment_num are
     * ints, so the counts come in two different types.
     */
    private String view_num;
    private String heat_num;
    private String topic_name;
    private int video_time;
    /**
     * The explicit false matches the default. isTop() and setTop(boolean) read and write it, and
     * it is parceled like the other flags.
     */
    private boolean isTop=false;
    private String video_path;
    private String page;
    private boolean is_like;
    private int comment_num;
    /**
     * Kept only in memory. Because writeToParcel skips it, an instance rebuilt from a parcel has
     * medals set to null.
     */
    private UinfoModel.MedalsBean medals;

    public UinfoModel.MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(UinfoModel.MedalsBean medals) {
        this.medals = medals;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthid() {
        return authid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public int getGift_num() {
        return gift_num;
    }

    public String getHeat_num() {
        return heat_num;
    }

    public String getId() {
        return id;
    }

    public String getInit_time() {
        return init_time;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getMine_type() {
        return mine_type;
    }

    public String getNickname() {
        return nickname;
    }


    public String getPage() {
        return page;
    }

    public List<String> getPic_path() {
        return pic_path;
    }

    public String getSex() {
        return sex;
    }

    public int getShare_num() {
        return share_num;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getUid() {
        return uid;
    }

    public String getVideo_path() {
        return video_path;
    }

    public int getVideo_time() {
        return video_time;
    }

    public String getView_num() {
        return view_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public boolean isIs_offical() {
        return is_offical;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    public boolean isOn_live() {
        return on_live;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setHeat_num(String heat_num) {
        this.heat_num = heat_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setIs_offical(boolean is_offical) {
        this.is_offical = is_offical;
    }

    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setMine_type(String mine_type) {
        this.mine_type = mine_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOn_live(boolean on_live) {
        this.on_live = on_live;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPic_path(List<String> pic_path) {
        this.pic_path = pic_path;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    /**
     * Builds one ComPlayAble per pic_path entry, in order, with path and cover both set to that
     * same string. For example, paths a and b give two items: the first has path and cover a, the
     * second has b. A null pic_path throws NullPointerException, and an empty one gives an empty
     * list.
     */
    public ArrayList<ComPlayAble> toComPlayAble() {
        ArrayList<ComPlayAble> comPlayAbles = new ArrayList<>();
        for (int i = 0; i < pic_path.size(); i++) {
            ComPlayAble comPlayAble = new ComPlayAble();
            comPlayAble.path = pic_path.get(i);
            comPlayAble.cover = pic_path.get(i);
            comPlayAbles.add(comPlayAble);
        }

        return comPlayAbles;
    }

    /**
     * Walks pic_path the same way as toComPlayAble, but builds ComImgWatch objects with only
     * uriPath set and returns them typed as ImgWatchAble. A new list is made on each call, so
     * changing it does not touch pic_path.
     */
    public ArrayList<ImgWatchAble> toImgWatchAble() {
        ArrayList<ImgWatchAble> comPlayAbles = new ArrayList<>();
        for (int i = 0; i < pic_path.size(); i++) {
            ComImgWatch comPlayAble = new ComImgWatch();
            comPlayAble.uriPath = pic_path.get(i);
            comPlayAbles.add(comPlayAble);
        }

        return comPlayAbles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The 30 fields are written in a fixed order, and the parcel constructor reads them back in
     * that same order. medals is not included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.topic_id);
        dest.writeString(this.content);
        dest.writeString(this.address);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.topic);
        dest.writeInt(this.share_num);
        dest.writeInt(this.like_num);
        dest.writeInt(this.gift_num);
        // Each boolean goes out as one byte, 1 or 0. The constructor maps any nonzero byte back to
        // true.
        dest.writeByte(this.on_live ? (byte) 1 : (byte) 0);
        // writeStringList writes a length followed by each string. A null list round-trips as null
        // through createStringArrayList.
        dest.writeStringList(this.pic_path);
        dest.writeString(this.mine_type);
        dest.writeString(this.init_time);
        dest.writeInt(this.status);
        dest.writeByte(this.is_offical ? (byte) 1 : (byte) 0);
        dest.writeString(this.size);
        dest.writeString(this.authid);
        dest.writeByte(this.isfollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.view_num);
        dest.writeString(this.heat_num);
        dest.writeString(this.topic_name);
        dest.writeInt(this.video_time);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeString(this.video_path);
        dest.writeString(this.page);
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeInt(this.comment_num);
    }

    /**
     * Leaves every field at its default (null, 0 or false) except isTop, which is set to false,
     * until the setters run.
     */
    public MomentModel() {
    }

    /**
     * Reads the 30 values in exactly the order writeToParcel wrote them. Adding, removing or
     * swapping a read without the matching write shifts every later field; for example, reading
     * like_num before share_num would exchange those two counts.
     */
    protected MomentModel(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.topic_id = in.readString();
        this.content = in.readString();
        this.address = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.topic = in.readString();
        this.share_num = in.readInt();
        this.like_num = in.readInt();
        this.gift_num = in.readInt();
        this.on_live = in.readByte() != 0;
        // Pairs with writeStringList and yields a fresh ArrayList of the stored strings.
        this.pic_path = in.createStringArrayList();
        this.mine_type = in.readString();
        this.init_time = in.readString();
        this.status = in.readInt();
        this.is_offical = in.readByte() != 0;
        this.size = in.readString();
        this.authid = in.readString();
        this.isfollow = in.readByte() != 0;
        this.view_num = in.readString();
        this.heat_num = in.readString();
        this.topic_name = in.readString();
        this.video_time = in.readInt();
        this.isTop = in.readByte() != 0;
        this.video_path = in.readString();
        this.page = in.readString();
        this.is_like = in.readByte() != 0;
        this.comment_num = in.readInt();
    }

    /**
     * Parcel looks this field up by name when unparceling a MomentModel. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<MomentModel> CREATOR = new Parcelable.Creator<MomentModel>() {
        @Override
        public MomentModel createFromParcel(Parcel source) {
            return new MomentModel(source);
        }

        @Override
        public MomentModel[] newArray(int size) {
            return new MomentModel[size];
        }
    };

    /**
     * Returns the first pic_path entry, not video_path. Uri.parse does not validate, so any string
     * becomes a Uri. pic_path must be non-null and hold at least one entry; an empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    @NotNull
    @Override
    public Uri getPlayUrl() {
        return Uri.parse(pic_path.get(0));
    }

    /**
     * Produces the same Uri as getPlayUrl, so the cover and the play address are both the first
     * pic_path entry.
     */
    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(pic_path.get(0));
    }
}
