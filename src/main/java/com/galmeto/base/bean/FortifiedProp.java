/*
 * Holds seven String values and one double and flattens them into an Android Parcel. writeToParcel
 * writes id, num, grab_name, grab_price, img, grab_id and intensify_grab_id as strings, then
 * intensify_price as a double. The protected Parcel constructor used by CREATOR reads them back in
 * exactly that order. The public no-arg constructor builds instances to be filled by setters.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FortifiedProp implements Parcelable {

    private String id;
    private String num;
    private String grab_name;
    /**
     * grab_price is text while intensify_price is a double, so comparing or adding them needs
     * grab_price parsed first, with null and non-numeric text handled.
     */
    private String grab_price;
    private String img;
    private String grab_id;
    private String intensify_grab_id;
    private double intensify_price;

    public FortifiedProp() {
    }

    public String getGrab_id() {
        return grab_id;
    }

    public void setGrab_id(String grab_id) {
        this.grab_id = grab_id;
    }

    public String getGrab_name() {
        return grab_name;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public String getGrab_price() {
        return grab_price;
    }

    public void setGrab_price(String grab_price) {
        this.grab_price = grab_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntensify_grab_id() {
        return intensify_grab_id;
    }

    public void setIntensify_grab_id(String intensify_grab_id) {
        this.intensify_grab_id = intensify_grab_id;
    }

    public double getIntensify_price() {
        return intensify_price;
    }

    public void setIntensify_price(double intensify_price) {
        this.intensify_price = intensify_price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public static final Parcelable.Creator<FortifiedProp> CREATOR = new Parcelable.Creator<FortifiedProp>() {
        @Override
        public FortifiedProp createFromParcel(Parcel source) {
            return new FortifiedProp(source);
        }

        @Override
        public FortifiedProp[] newArray(int size) {
            // Only allocates an array of the requested size filled with null; Android fills it
            // elsewhere.
            return new FortifiedProp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.num);
        dest.writeString(this.grab_name);
        dest.writeString(this.grab_price);
        dest.writeString(this.img);
        dest.writeString(this.grab_id);
        dest.writeString(this.intensify_grab_id);
        // The double is written last and must be read last. Parcel values carry no field tags, so
        // any change of order here or in the constructor assigns bytes to the wrong fields.
        dest.writeDouble(this.intensify_price);
    }


    protected FortifiedProp(Parcel in) {
        this.id = in.readString();
        this.num = in.readString();
        this.grab_name = in.readString();
        this.grab_price = in.readString();
        this.img = in.readString();
        this.grab_id = in.readString();
        this.intensify_grab_id = in.readString();
        this.intensify_price = in.readDouble();
    }

}
