/*
 * Plain data holder for one promotional entry: image, title, link, open_type code, expiry time
 * string and an is_end flag. Each field has a matching getter and setter, with no validation or
 * derived values.
 */
package com.galmeto.base.bean;

public class ChristmasBean {
    private String expire_time;
    private String href;
    private String img;
    private boolean is_end;
    /**
     * open_type is stored as given; nothing here maps its values to behaviour.
     */
    private int open_type;
    private String title;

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

}
