/*
 * Carries two counts, two int flags, an avatar and a nickname, and flattens them into an Android
 * Parcel. writeToParcel writes the six values in a fixed order, and CREATOR rebuilds an instance
 * through the protected Parcel constructor, which reads them back in that same order. The public
 * share field takes no part in this, so after a round trip it is null. The Parcel constructor is
 * the only one declared, so there is no no-arg way to build an instance.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterVideo implements Parcelable {

    private int share_num;
    private int like_num;
    /**
     * Kept as int rather than boolean and copied unchanged, so any value the source supplies
     * survives the round trip.
     */
    private int isFollowed;
    private int isLiked;
    private String avatar;
    private String nickname;
    public VideoShare share;


    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public static final Creator<EnterVideo> CREATOR = new Creator<EnterVideo>() {
        @Override
        public EnterVideo createFromParcel(Parcel in) {
            return new EnterVideo(in);
        }

        @Override
        public EnterVideo[] newArray(int size) {
            return new EnterVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(share_num);
        dest.writeInt(like_num);
        dest.writeInt(isFollowed);
        dest.writeInt(isLiked);
        dest.writeString(avatar);
        dest.writeString(nickname);
    }

    /**
     * Parcel reads are positional with no tags; swapping two readInt calls here would silently
     * exchange those counts.
     */
    protected EnterVideo(Parcel in) {
        share_num=in.readInt();
        like_num = in.readInt();
        isFollowed=in.readInt();
        isLiked=in.readInt();
        avatar=in.readString();
        nickname=in.readString();
    }


}
