/*
 * Holds one entry made of id, title, href and new_jump strings, an init_time kept as a long, a
 * boolean read through isIs_show_detail, and an unread counter. Every field is reached through a
 * plain getter and setter.
 */
package com.galmeto.base.bean;

public class OfficialMsgBean {
    private String href;
    private String id;
    private long init_time;
    private boolean is_show_detail;
    private String new_jump;
    private String title;
    /**
     * Starts at 0 explicitly, which is also the int default. setUnreadCount stores any value
     * unchanged, including a negative one.
     */
    private int unreadCount = 0;

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public long getInit_time() {
        return init_time;
    }

    public String getNew_jump() {
        return new_jump;
    }

    public String getTitle() {
        return title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isIs_show_detail() {
        return is_show_detail;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit_time(long init_time) {
        this.init_time = init_time;
    }

    public void setIs_show_detail(boolean is_show_detail) {
        this.is_show_detail = is_show_detail;
    }

    public void setNew_jump(String new_jump) {
        this.new_jump = new_jump;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

}
