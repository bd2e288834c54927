/*
 * Holds sign-in and share keys built in a chain: the constructor fixes the app key, and each
 * optional setter stores its values and returns this object for the next call.
 */
package com.quararen.share;

/** The keys UShare.init hands to the share service. */
public class ShareConfig {

    private final String appKey;
    /**
     * The QQ, WeChat and channel fields stay null until their setter runs, so their getters return
     * null before then.
     */
    private String qqId;
    private String qqKey;
    private String weChatId;
    private String weChatSecret;
    private String channel;

    public ShareConfig(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Calling a setter again replaces both of its values.
     */
    public ShareConfig setQQ(String appId, String appKey) {
        this.qqId = appId;
        this.qqKey = appKey;
        return this;
    }

    public ShareConfig setWeChat(String appId, String appSecret) {
        this.weChatId = appId;
        this.weChatSecret = appSecret;
        return this;
    }

    public ShareConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getQqId() {
        return qqId;
    }

    public String getQqKey() {
        return qqKey;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public String getWeChatSecret() {
        return weChatSecret;
    }

    public String getChannel() {
        return channel;
    }
}
