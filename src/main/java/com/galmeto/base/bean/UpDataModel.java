/*
 * Holds seven string values and implements Parcelable by hand, writing and reading all seven in
 * declaration order. The only constructor takes a Parcel, so no no-argument constructor exists.
 * Instances are built through CREATOR, or by same-package or subclass code that passes a Parcel.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpDataModel implements Parcelable {

    private String code;
    private String version;
    private String url;
    private String destxt;
    private String publish_time;
    private String update_type;
    private String update_users;

    /**
     * Protected, so outside this package only subclasses can call it; its read order must match
     * writeToParcel exactly or values land in the wrong fields.
     */
    protected UpDataModel(Parcel in) {
        code = in.readString();
        version = in.readString();
        url = in.readString();
        destxt = in.readString();
        publish_time = in.readString();
        update_type = in.readString();
        update_users = in.readString();
    }


    public String getCode() {
        return code;
    }

    public String getDestxt() {
        return destxt;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public String getUpdate_users() {
        return update_users;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDestxt(String destxt) {
        this.destxt = destxt;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public void setUpdate_users(String update_users) {
        this.update_users = update_users;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset fields come back
        // as null after the round trip.
        dest.writeString(code);
        dest.writeString(version);
        dest.writeString(url);
        dest.writeString(destxt);
        dest.writeString(publish_time);
        dest.writeString(update_type);
        dest.writeString(update_users);
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling; newArray just
     * allocates an array of nulls of the given size.
     */
    public static final Creator<UpDataModel> CREATOR = new Creator<UpDataModel>() {
        @Override
        public UpDataModel createFromParcel(Parcel in) {
            return new UpDataModel(in);
        }

        @Override
        public UpDataModel[] newArray(int size) {
            return new UpDataModel[size];
        }
    };


}
