/*
 * Holds one share request for UShare.share. The target platform is fixed at construction; title,
 * description, text, image url and link are optional and stay null until set. UShare treats null
 * and empty alike, and uses title and description only when a url is set.
 */
package com.quararen.share;

/** What to share, and where. */
public class UShareEntity {

    /**
     * Final, so an entity shares to one platform for its whole life.
     */
    private final Platform platform;
    private String title;
    private String description;
    private String content;
    private String imageUrl;
    private String url;

    public UShareEntity(Platform platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The description shown under the title. */
    public void b(String description) {
        this.description = description;
    }

    /** The text shared along. */
    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The link opened from the share. */
    public void setUrl(String url) {
        this.url = url;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
