/*
 * Banner entry that Android can pass between components as a Parcelable. writeToParcel and the
 * Parcel constructor move title, img, href, flag, id, onclick, isComplete and imgRes in that
 * order, so the two must stay in step.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerModel implements Parcelable {
    /**
     * Starts false and goes through the parcel as a single byte, 1 or 0.
     */
    private boolean isComplete = false;

    private String title;
    private String img;
    private String href;
    private String flag;
    private String id;
    private String onclick;

    private int open_type;

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    /**
     * An int resource id. It goes last in the parcel, after isComplete.
     */
    private int imgRes;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Public no-arg constructor for building an instance field by field; parcels go through the
     * protected constructor instead.
     */
    public BannerModel() {
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    /**
     * Reads in exactly writeToParcel's order. Swapping two string reads would silently put, for
     * example, href into img.
     */
    protected BannerModel(Parcel in) {
        title = in.readString();
        img = in.readString();
        href = in.readString();
        flag = in.readString();
        id = in.readString();
        onclick = in.readString();
        isComplete = in.readByte() != 0;
        imgRes = in.readInt();
    }

    public static final Creator<BannerModel> CREATOR = new Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel in) {
            return new BannerModel(in);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Creator<BannerModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(href);
        dest.writeString(flag);
        dest.writeString(id);
        dest.writeString(onclick);
        dest.writeByte((byte) (isComplete ? 1 : 0));
        dest.writeInt(imgRes);
    }
}
