package com.galmeto.base.bean;

/**
 * Share card of a friend room: cover image and the url put in the QR code.
 */
public class JYShareBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
