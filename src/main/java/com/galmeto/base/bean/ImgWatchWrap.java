/*
 * Pairs a thumbnail string and a high-quality image string with a show-button flag and makes them
 * Parcelable. The three values can then travel in an Android Intent or Bundle and be rebuilt
 * through CREATOR.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgWatchWrap implements Parcelable {

    private String thumbnail;
    private String highQuality;

    /**
     * Defaults to true, and the no-argument constructor keeps that default while leaving both
     * strings null.
     */
    private boolean isNeedShowButton = true;

    public ImgWatchWrap(String thumbnail, String highQuality) {
        this.thumbnail = thumbnail;
        this.highQuality = highQuality;
    }

    public String getHighQuality() {
        return highQuality;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isNeedShowButton() {
        return isNeedShowButton;
    }

    public void setHighQuality(String highQuality) {
        this.highQuality = highQuality;
    }

    public void setNeedShowButton(boolean needShowButton) {
        isNeedShowButton = needShowButton;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thumbnail, then highQuality, then the flag; the Parcel constructor must read them
        // in exactly this order, or fields swap or shift.
        dest.writeString(this.thumbnail);
        dest.writeString(this.highQuality);
        // The flag travels as one byte: true writes 1, false writes 0, and reading turns any
        // nonzero byte back into true.
        dest.writeByte(this.isNeedShowButton ? (byte) 1 : (byte) 0);
    }

    public ImgWatchWrap() {
    }

    protected ImgWatchWrap(Parcel in) {
        this.thumbnail = in.readString();
        this.highQuality = in.readString();
        this.isNeedShowButton = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ImgWatchWrap> CREATOR = new Parcelable.Creator<ImgWatchWrap>() {
        @Override
        public ImgWatchWrap createFromParcel(Parcel source) {
            return new ImgWatchWrap(source);
        }

        @Override
        public ImgWatchWrap[] newArray(int size) {
            return new ImgWatchWrap[size];
        }
    };
}
