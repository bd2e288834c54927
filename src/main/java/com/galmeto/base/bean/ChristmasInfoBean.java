/*
 * Carries the same entry fields as ChristmasBean (image, title, link, open_type, expiry string,
 * is_end) plus three identity strings: auid, uid and username. Every field has a plain getter and
 * setter, and nothing is validated, defaulted or computed. Until set, every string is null, is_end
 * is false and open_type is 0.
 */
package com.galmeto.base.bean;

public class ChristmasInfoBean {
    private String auid;
    private String expire_time;
    private String href;
    private String img;
    private boolean is_end;
    private int open_type;
    private String title;
    private String uid;
    private String username;

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The getter repeats the is_ prefix because the field itself is named is_end.
     */
    public boolean isIs_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
