/*
 * Carries one text item with a title, an id, a click value and two link strings, and implements
 * the marquee library's item interface so a list of these can be handed straight to a marquee
 * view.
 */
package com.galmeto.base.bean;

import com.sunfusheng.marqueeview.IMarqueeItem;

public class HomeTextBean implements IMarqueeItem {

    private String title;
    private String id;
    private int onclick;
    private String outside_url;
    private String href;
    private String weight;

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public int getOnclick() {
        return onclick;
    }

    public String getOutside_url() {
        return outside_url;
    }

    public String getTitle() {
        return title;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The marquee text is the title alone; a null title is returned as null, and the other fields
     * never reach the marquee.
     */
    @Override
    public CharSequence marqueeMessage() {
        return title;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnclick(int onclick) {
        this.onclick = onclick;
    }

    public void setOutside_url(String outside_url) {
        this.outside_url = outside_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
