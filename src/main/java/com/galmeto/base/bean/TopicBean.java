/*
 * Holds an id, content, a bg_path string and a selection flag, and implements Parcelable so it can
 * be written to and rebuilt from an Android Parcel; writeToParcel and the Parcel constructor must
 * agree on field order.
 */
package com.galmeto.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicBean implements Parcelable{
    /**
     * Static and non-final, so all instances share it, and it is not written to the parcel.
     */
    public static String topID = "topID";

    private String bg_path;
    private String content;
    private String id;
    boolean isSelect;

    public TopicBean(){}

    public String getBg_path() {
        return bg_path;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBg_path(String bg_path) {
        this.bg_path = bg_path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel in) {
            return new TopicBean(in);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes content, id, isSelect, bg_path, which is not declaration order; the Parcel
        // constructor reads exactly this sequence, so changing one side without the other shifts
        // every later field.
        dest.writeString(content);
        dest.writeString(id);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(bg_path);
    }

    protected TopicBean(Parcel in) {
        content = in.readString();
        id = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isSelect.
        isSelect = in.readByte() != 0;
        bg_path = in.readString();
    }
}
