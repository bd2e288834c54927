/*
 * Comment record that Android can pass between components as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and the protected Parcel constructor, which CREATOR calls, reads
 * them back in that same order. The only declared constructor takes a Parcel.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AbsComment implements Parcelable{

    private String id;
    private String authid;
    private String comment_id;
    private String reply_id;
    private String reply_uid;
    private String reply_nickname;
    /**
     * Counts such as reply_num, like_num and comment_num are strings, so callers must parse them
     * before doing any arithmetic.
     */
    private String reply_num;
    private String like_num;
    private String content;
    private String comment_num;
    /**
     * is_lord is a string, not a boolean, and is parceled with writeString like the other text
     * fields.
     */
    private String is_lord;
    private String nickname;
    private String avatar;
    private String init_time;
    private String time_desc;
    /**
     * Both flags go through the parcel as one byte each: 1 for true, 0 for false.
     */
    private boolean is_like;
    private boolean is_expand;
    /**
     * addHeat is the only int field and is the last value in the parcel.
     */
    private int addHeat;

    public int getAddHeat() {
        return addHeat;
    }

    public void setAddHeat(int addHeat) {
        this.addHeat = addHeat;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getIs_lord() {
        return is_lord;
    }

    public void setIs_lord(String is_lord) {
        this.is_lord = is_lord;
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

    public String getInit_time() {
        return init_time;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isIs_expand() {
        return is_expand;
    }

    public void setIs_expand(boolean is_expand) {
        this.is_expand = is_expand;
    }

    /**
     * Reads must follow writeToParcel's order exactly: fifteen strings, then is_like and is_expand
     * as bytes, then addHeat. If a field is added, removed or reordered on one side only, every
     * later read lands on the wrong value.
     */
    protected AbsComment(Parcel in) {
        id = in.readString();
        authid = in.readString();
        comment_id = in.readString();
        reply_id = in.readString();
        reply_uid = in.readString();
        reply_nickname = in.readString();
        reply_num = in.readString();
        like_num = in.readString();
        content = in.readString();
        comment_num = in.readString();
        is_lord = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        init_time = in.readString();
        time_desc = in.readString();
        // Any nonzero byte counts as true, and writeToParcel writes only 1 or 0.
        is_like = in.readByte() != 0;
        is_expand= in.readByte()!=0;
        addHeat = in.readInt();
    }

    /**
     * Required by the Parcelable contract; createFromParcel rebuilds an AbsComment from a received
     * parcel.
     */
    public static final Creator<AbsComment> CREATOR = new Creator<AbsComment>() {
        @Override
        public AbsComment createFromParcel(Parcel in) {
            return new AbsComment(in);
        }

        @Override
        public AbsComment[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new AbsComment[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format and must match the Parcel constructor line for line.
        dest.writeString(id);
        dest.writeString(authid);
        dest.writeString(comment_id);
        dest.writeString(reply_id);
        dest.writeString(reply_uid);
        dest.writeString(reply_nickname);
        dest.writeString(reply_num);
        dest.writeString(like_num);
        dest.writeString(content);
        dest.writeString(comment_num);
        dest.writeString(is_lord);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(init_time);
        dest.writeString(time_desc);
        dest.writeByte((byte) (is_like ? 1 : 0));
        dest.writeByte((byte) (is_expand ? 1 : 0));
        dest.writeInt(addHeat);
    }
}
