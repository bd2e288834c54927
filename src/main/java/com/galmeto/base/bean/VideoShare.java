package com.galmeto.base.bean;

/**
 * Share text of a short video.
 */
public class VideoShare {

    private String title = "";
    private String desc = "";

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
