/*
 * Holds desc, shareUrl and title for a share, each starting as an empty string, so the getters
 * return empty rather than null unless a setter is given null.
 */
package com.galmeto.base.bean;

public class ShareBean {

    private String desc = "";
    private String shareUrl = "";
    private String title = "";

    public String getDesc() {
        return desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
