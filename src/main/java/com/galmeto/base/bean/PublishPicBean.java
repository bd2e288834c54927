/*
 * Pairs a picture path with a flag marking it as a video; the fields are package-private and the
 * flag defaults to false.
 */
package com.galmeto.base.bean;

public class PublishPicBean {

    String picPath;
    boolean isVideo;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
