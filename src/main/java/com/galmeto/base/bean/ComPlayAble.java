/*
 * Implements PlayAble for one video given as two strings, path and cover. Each getter turns its
 * string into a Uri with Uri.parse on every call. Both strings are flattened into an Android
 * Parcel and rebuilt through CREATOR.
 */
package com.galmeto.base.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public class ComPlayAble implements PlayAble {

    public String path;
    public String cover;

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    @NotNull
    @Override
    public Uri getPlayUrl() {
        // Uri.parse rejects null, so path must be set before this is called; the same holds for
        // cover in getVideoCover.
        return Uri.parse(path);
    }

    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ComPlayAble() {
    }

    public static final Parcelable.Creator<ComPlayAble> CREATOR = new Parcelable.Creator<ComPlayAble>() {
        @Override
        public ComPlayAble createFromParcel(Parcel in) {
            return new ComPlayAble(in);
        }

        @Override
        public ComPlayAble[] newArray(int size) {
            return new ComPlayAble[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // path is written before cover, and the Parcel constructor reads them in the same order;
        // changing one order without the other swaps the two values.
        dest.writeString(this.path);
        dest.writeString(this.cover);
    }

    protected ComPlayAble(Parcel in) {
        this.path = in.readString();
        this.cover = in.readString();
    }
}
