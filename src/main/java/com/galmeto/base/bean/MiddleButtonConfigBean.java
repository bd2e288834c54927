/*
 * Plain holder for one button's settings: a title, an image, an href and an outside_url, all
 * Strings with direct getters and setters.
 */
package com.galmeto.base.bean;

public class MiddleButtonConfigBean {


    private String title;

    private String image;

    /**
     * Neither href nor outside_url is checked or parsed here; both are returned exactly as set.
     */
    private String href;

    private String outside_url;

    public String getHref() {
        return href;
    }

    public String getImage() {
        return image;
    }

    public String getOutside_url() {
        return outside_url;
    }

    public String getTitle() {
        return title;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOutside_url(String outside_url) {
        this.outside_url = outside_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
