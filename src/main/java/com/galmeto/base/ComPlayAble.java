/*
 * Parcelable playable item holding a path string and a cover string, each parsed into a Uri when
 * requested.
 */
package com.galmeto.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.bean.PlayAble;

import org.jetbrains.annotations.NotNull;

public class ComPlayAble implements PlayAble {
    public String path;
    public String cover;

    /**
     * Leaves path and cover null until the caller assigns them.
     */
    public ComPlayAble() {
    }

    @NotNull
    @Override
    public Uri getPlayUrl() {
        return Uri.parse(path);

    }


    public static final Parcelable.Creator<ComPlayAble> CREATOR = new Parcelable.Creator<ComPlayAble>() {
        @Override
        public ComPlayAble createFromParcel(Parcel source) {
            return new ComPlayAble(source);
        }

        @Override
        public ComPlayAble[] newArray(int size) {
            return new ComPlayAble[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only two strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, path then cover, must match the read order in the Parcel constructor,
        // or the two fields come back swapped.
        dest.writeString(this.path);
        dest.writeString(this.cover);
    }

    protected ComPlayAble(Parcel in) {
        this.path = in.readString();
        this.cover = in.readString();
    }

    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(cover);
    }
}
