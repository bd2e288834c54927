/*
 * One row of a guild list: uid, name, level, member count, status, cover, statement and a webp
 * URL, all strings with plain accessors and no logic.
 */
package com.galmeto.base.bean;

public class GuildListModel {
    /**
     * level : 1
     * membernum : 1
     * status : 0
     * statement :
     */

    private String uid;
    private String name;
    private String level;
    /**
     * A single member count, unlike the two split counts the detail and info models carry.
     */
    private String membernum;
    private String status;
    private String cover;
    private String statement;
    /**
     * Starts as an empty string, so a row without a webp URL reads "" rather than null unless
     * setWebpUrl(null) is called.
     */
    private String webpUrl="";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMembernum() {
        return membernum;
    }

    public void setMembernum(String membernum) {
        this.membernum = membernum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }
}
