/*
 * Describes one photo or video item with its id, uid, path, cover path, status, time and upload
 * state, plus publishing extras such as topic, content, address and size. It serves two roles
 * through its interfaces: image viewers read getImgPath, and video players read the play and cover
 * Uris, title, ids and status built from the same fields. writeToParcel flattens it into an
 * Android Parcel, and CREATOR rebuilds it through the Parcel constructor, so the write and read
 * orders must stay identical. Several fields are public and mutable and can be read or changed
 * without setters.
 */
package com.galmeto.base.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoOrVideoBeen implements IsmallVideoPlayAble ,ImgWatchAble{
    private String id;
    private String uid;
    private String path;
    private String init_time;
    private String cover_path;
    private String status;
    private int time;
    private UploadStatus uploadStatus;
    /**
     * Starts at 0 and travels in the parcel as an int, right after time.
     */
    public  int upLoadProcess=0;
    public  String topic_id;
    public  String topic_name;
    public  boolean isSyncDy=false;
    public  String content="";
    /**
     * Starts as an empty list rather than null, so callers can add topics at once; after
     * unparcelling it holds whatever createTypedArrayList returned.
     */
    public List<TopicBean> selectedTopic=new ArrayList<>();
    public String adress="";
    public String size="";
    public boolean isCompress=false;

    public AlbumType getAlbumType() {
        return albumType;
    }

    public void setAlbumType(AlbumType albumType) {
        this.albumType = albumType;
    }


    /**
     * Public, and also reachable through getAlbumType and setAlbumType; both routes touch the same
     * field.
     */
    public AlbumType albumType;

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getImgPath() {
        return path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInit_time() {
        return init_time;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        return "PhotoOrVideoBeen{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", path='" + path + '\'' +
                ", init_time='" + init_time + '\'' +
                ", cover_path='" + cover_path + '\'' +
                ", status='" + status + '\'' +
                ", time=" + time +
                ", uploadStatus=" + uploadStatus +
                ", upLoadProcess=" + upLoadProcess +
                ", isCompress=" + isCompress +
                ", albumType="+albumType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: the Parcel constructor reads the same
        // fields in the same sequence, so adding, removing or reordering a field here needs the
        // matching change there.
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.path);
        dest.writeString(this.init_time);
        dest.writeString(this.cover_path);
        dest.writeString(this.status);
        dest.writeInt(this.time);
        dest.writeInt(this.upLoadProcess);
        dest.writeString(this.topic_id);
        dest.writeString(this.topic_name);
        // Booleans are stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSyncDy ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
        // Each TopicBean is written through its own writeToParcel; a null list is written as a
        // marker so the reader gets null back.
        dest.writeTypedList(this.selectedTopic);
        dest.writeString(this.adress);
        dest.writeString(this.size);
        dest.writeByte(this.isCompress ? (byte) 1 : (byte) 0);
    }



    public PhotoOrVideoBeen() {
    }

    /**
     * Restores an item in writeToParcel's order; fields that writeToParcel does not emit keep
     * their default values.
     */
    protected PhotoOrVideoBeen(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.path = in.readString();
        this.init_time = in.readString();
        this.cover_path = in.readString();
        this.status = in.readString();
        this.time = in.readInt();
        this.upLoadProcess = in.readInt();
        this.topic_id = in.readString();
        this.topic_name = in.readString();
        this.isSyncDy = in.readByte() != 0;
        this.content = in.readString();
        // Relies on TopicBean.CREATOR to rebuild each topic, so TopicBean must stay readable from
        // what writeTypedList stored.
        this.selectedTopic = in.createTypedArrayList(TopicBean.CREATOR);
        this.adress = in.readString();
        this.size = in.readString();
        this.isCompress = in.readByte() != 0;
    }

    /**
     * Hook that the Parcel API uses to rebuild single items and to size arrays when lists of items
     * are unparcelled.
     */
    public static final Parcelable.Creator<PhotoOrVideoBeen> CREATOR = new Parcelable.Creator<PhotoOrVideoBeen>() {
        @Override
        public PhotoOrVideoBeen createFromParcel(Parcel source) {
            return new PhotoOrVideoBeen(source);
        }

        @Override
        public PhotoOrVideoBeen[] newArray(int size) {
            return new PhotoOrVideoBeen[size];
        }
    };

    @NotNull
    @Override
    public String getVideoTitte() {
        // The post text in content doubles as the video title.
        return this.content;
    }

    @NotNull
    @Override
    public Uri getPlayUrl() {
        // Parses path into a new Uri on every call; nothing is cached, and the cover Uri below is
        // built the same way from cover_path.
        return Uri.parse(path);
    }

    @NotNull
    @Override
    public String getUserId() {
        return uid;
    }

    @NotNull
    @Override
    public Uri getVideoCover() {
        return Uri.parse(cover_path);
    }


    @Override
    public String getVideoId() {
        return id;
    }

    @Override
    public String getVideoAuthStatus() {
        return status;
    }

    @NotNull
    @Override
    public String getUserNick() {
        // The nickname slot is filled from topic_name.
        return topic_name;
    }
}
