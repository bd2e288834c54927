/*
 * Wraps one image path string as an ImgWatchAble that can be flattened into an Android Parcel.
 * getImgPath returns uriPath, writeToParcel writes it as the only value, and CREATOR rebuilds the
 * object through the protected Parcel constructor, which reads that value back.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ComImgWatch implements ImgWatchAble {

    public String uriPath;

    @Override
    public String getImgPath() {
        return uriPath;
    }

    public static final Parcelable.Creator<ComImgWatch> CREATOR = new Parcelable.Creator<ComImgWatch>() {
        @Override
        public ComImgWatch createFromParcel(Parcel in) {
            return new ComImgWatch(in);
        }

        @Override
        public ComImgWatch[] newArray(int size) {
            return new ComImgWatch[size];
        }
    };

    public ComImgWatch() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The single writeString must stay paired with the single readString in the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uriPath);
    }

    protected ComImgWatch(Parcel in) {
        this.uriPath = in.readString();
    }
}
