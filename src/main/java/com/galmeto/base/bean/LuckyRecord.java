/*
 * Plain holder for content, uid and init_time, all kept as Strings. init_time is stored exactly as
 * given, with no parsing or formatting here.
 */
package com.galmeto.base.bean;

/**
 * 幸运值中奖榜实体类
 */
public class LuckyRecord {

    private String content;
    private String init_time;
    private String uid;

    public String getContent() {
        return content;
    }

    public String getInit_time() {
        return init_time;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
