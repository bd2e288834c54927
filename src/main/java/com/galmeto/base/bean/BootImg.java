package com.galmeto.base.bean;

/**
 * Splash image with the page it opens. image and href default to "" so a missing key reads as
 * "no image" / "no link".
 */
public class BootImg {

    private String image = "";
    private String href = "";
    private String title;
    private String last_referer;

    public String getImage() {
        return image;
    }

    public String getHref() {
        return href;
    }

    public String getTitle() {
        return title;
    }

    public String getLast_referer() {
        return last_referer;
    }
}
