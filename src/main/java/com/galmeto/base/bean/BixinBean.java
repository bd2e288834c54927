/*
 * Plain holder pairing the content, pushType and uid strings with a
 * PackbackPropModel.RucksackGrabBeen in data. data stays null until setData is called, and nothing
 * here validates pushType.
 */
package com.galmeto.base.bean;

public class BixinBean {

    private String content;
    /**
     * pushType is text, so callers compare it as a string, not a number.
     */
    private String pushType;
    private String uid;
    private PackbackPropModel.RucksackGrabBeen data;

    public String getContent() {
        return content;
    }

    public String getPushType() {
        return pushType;
    }

    public String getUid() {
        return uid;
    }

    public PackbackPropModel.RucksackGrabBeen getData() {
        return data;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setData(PackbackPropModel.RucksackGrabBeen data) {
        this.data = data;
    }
}
