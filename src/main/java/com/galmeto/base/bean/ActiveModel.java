package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Activity pop-up: its image and the page it links to. Passed to ActiveDialog as a Parcelable
 * argument; the parcel order is url, img.
 */
public class ActiveModel implements Parcelable {

    private String url;
    private String img;

    public ActiveModel() {
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    protected ActiveModel(Parcel in) {
        url = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActiveModel> CREATOR = new Creator<ActiveModel>() {
        @Override
        public ActiveModel createFromParcel(Parcel in) {
            return new ActiveModel(in);
        }

        @Override
        public ActiveModel[] newArray(int size) {
            return new ActiveModel[size];
        }
    };
}
