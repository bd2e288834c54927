/*
 * Holds a remaining amount as a double, a success flag and two strings, and round-trips them
 * through an Android Parcel in the order remain, is_success, grab_img, grab_name. CREATOR calls
 * the protected Parcel constructor, which reads that same order.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FortifiedResult implements Parcelable {

    private double remain;
    private boolean is_success;
    private String grab_img;
    private String grab_name;

    /**
     * Builds an empty result to be filled through setters; the Parcel constructor is reserved for
     * CREATOR.
     */
    public FortifiedResult() {
    }

    public String getGrab_img() {
        return grab_img;
    }

    public void setGrab_img(String grab_img) {
        this.grab_img = grab_img;
    }

    public String getGrab_name() {
        return grab_name;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public double getRemain() {
        return remain;
    }

    public void setRemain(double remain) {
        this.remain = remain;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public static final Creator<FortifiedResult> CREATOR = new Creator<FortifiedResult>() {
        @Override
        public FortifiedResult createFromParcel(Parcel in) {
            return new FortifiedResult(in);
        }

        @Override
        public FortifiedResult[] newArray(int size) {
            return new FortifiedResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(remain);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true, so a stray 2 still reads as success.
        dest.writeByte((byte) (is_success ? 1 : 0));
        dest.writeString(grab_img);
        dest.writeString(grab_name);
    }

    protected FortifiedResult(Parcel in) {
        remain = in.readDouble();
        is_success = in.readByte() != 0;
        grab_img = in.readString();
        grab_name = in.readString();
    }

}
