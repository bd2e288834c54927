/*
 * Groups the address strings, two int settings, two more strings and a nested ZhichiBean into one
 * object. Every member is a plain accessor pair, so nothing here validates a value.
 */
package com.galmeto.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 域名类，用来存放网络请求域名的地址
 */
public class HostConfig {


    /**
     * Gson binds the JSON key static to this field, because static is a Java keyword and cannot be
     * a field name.
     */
    @SerializedName("static")
    private String staticX;
    /**
     * Gson binds this field by its own name, zhichi, so naming the accessors getZhichiBean and
     * setZhichiBean does not change the key it is read from.
     */
    private ZhichiBean zhichi;
    private String main;
    private String gurl;
    private String socket;
    private String wsurl;
    /**
     * Both int settings read as 0 until set, which callers cannot tell apart from an explicit 0.
     */
    private int qyimSdkAppId;
    private int qyimAccountType;

    private String qyimBigGroupID;
    private String qyweb;

    public String getGurl() {
        return gurl;
    }

    public String getMain() {
        return main;
    }

    public int getQyimAccountType() {
        return qyimAccountType;
    }

    public String getQyimBigGroupID() {
        return qyimBigGroupID;
    }

    public int getQyimSdkAppId() {
        return qyimSdkAppId;
    }

    public String getQyweb() {
        return qyweb;
    }

    public String getSocket() {
        return socket;
    }

    public String getStaticX() {
        return staticX;
    }

    public String getWsurl() {
        return wsurl;
    }

    public ZhichiBean getZhichiBean() {
        return zhichi;
    }

    public void setGurl(String gurl) {
        this.gurl = gurl;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setQyimAccountType(int qyimAccountType) {
        this.qyimAccountType = qyimAccountType;
    }

    public void setQyimBigGroupID(String qyimBigGroupID) {
        this.qyimBigGroupID = qyimBigGroupID;
    }

    public void setQyimSdkAppId(int qyimSdkAppId) {
        this.qyimSdkAppId = qyimSdkAppId;
    }

    public void setQyweb(String qyweb) {
        this.qyweb = qyweb;
    }

    public void setSocket(String socket) {
        this.socket = socket;
    }

    public void setStaticX(String staticX) {
        this.staticX = staticX;
    }

    public void setWsurl(String wsurl) {
        this.wsurl = wsurl;
    }

    public void setZhichiBean(ZhichiBean zhichi) {
        this.zhichi = zhichi;
    }

    /**
     * Static nested class, so it can be created on its own without a HostConfig instance.
     */
    public static class ZhichiBean {

        /**
         * Each of the four fields starts as an empty string, so its getter returns an empty string
         * rather than null unless a setter stored null.
         */
        private String sysNum = "";
        private String channelFlg = "";
        private String groupId = "";
        private String appKey = "";

        public String getAppKey() {
            return appKey;
        }

        public String getChannelFlg() {
            return channelFlg;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getSysNum() {
            return sysNum;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setChannelFlg(String channelFlg) {
            this.channelFlg = channelFlg;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setSysNum(String sysNum) {
            this.sysNum = sysNum;
        }
    }
}
