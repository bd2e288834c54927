/*
 * Serializable holder for one tab entry with a title, an image, a url, and start_time, end_time
 * and timespan values. Every field is a String and none is parsed or checked here, so whoever
 * reads the time values must convert them.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class ActiveTabModel implements Serializable {

    /**
     * All six fields start null, and the getters return exactly what the setters stored.
     */
    private String end_time;
    private String img;
    private String title;
    private String timespan;
    private String url;
    private String start_time;

    public String getEnd_time() {
        return end_time;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getTimespan() {
        return timespan;
    }

    public String getUrl() {
        return url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
