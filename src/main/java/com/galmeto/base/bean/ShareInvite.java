/*
 * Holds content, avatar, link and title strings, a person count and a finish flag, all only stored
 * and returned. It implements Serializable, and every field is a String, int or boolean, so an
 * instance serializes with no extra code.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class ShareInvite implements Serializable {

    private String content;
    private String avatar;
    /**
     * An int that reads 0 when never set.
     */
    private int person;
    private String link;
    private String title;
    private boolean finish;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public int getPerson() {
        return person;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
