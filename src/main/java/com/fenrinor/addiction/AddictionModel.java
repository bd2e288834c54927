/*
 * Holds three string values plus a uid and carries them across Android components as a Parcelable.
 * writeToParcel writes is_auth, is_new and send_coin in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package com.fenrinor.addiction;

import android.os.Parcel;
import android.os.Parcelable;

public class AddictionModel implements Parcelable {
    private String is_auth;
    private String is_new;
    private String send_coin;
    /**
     * uid is not written to the parcel, so a copy rebuilt from a Parcel has uid "" from this
     * initializer.
     */
    public String uid = "";

    /**
     * Reads must follow the write order in writeToParcel; changing one without the other shifts
     * values between fields.
     */
    protected AddictionModel(Parcel in) {
        is_auth = in.readString();
        is_new = in.readString();
        send_coin = in.readString();
    }

    public static final Creator<AddictionModel> CREATOR = new Creator<AddictionModel>() {
        @Override
        public AddictionModel createFromParcel(Parcel in) {
            return new AddictionModel(in);
        }

        @Override
        public AddictionModel[] newArray(int size) {
            return new AddictionModel[size];
        }
    };

    public AddictionModel() {

    }

    public String getIs_auth() {
        return is_auth;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getSend_coin() {
        return send_coin;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setSend_coin(String send_coin) {
        this.send_coin = send_coin;
    }

    @Override
    public int describeContents() {
        // 0 because the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_auth);
        dest.writeString(is_new);
        dest.writeString(send_coin);
    }
}
