/*
 * Pairs an int uid with a BuyFlowerBean content object, which stays null until setContent is
 * called.
 */
package com.galmeto.base.bean;

public class GetSeedBean {
    private BuyFlowerBean content;
    private int uid;

    public BuyFlowerBean getContent() {
        return content;
    }

    public void setContent(BuyFlowerBean content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
