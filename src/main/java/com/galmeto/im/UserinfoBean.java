/*
 * Mutable holder for one user's ID, nickname, avatar URL and custom text, which getUserInfo fills
 * from an IM profile and caches.
 */
package com.galmeto.im;

public class UserinfoBean {

    String nickName;//	昵称
    String userId;//	用户ID
    String faceUrl;//	头像 Url
    /**
     * Set to "" rather than null by getUserInfo when the profile has no "Onuse" data.
     */
    String customData;//	自定义内容

    /**
     * The parameter order differs from the field order, so swapping two String arguments still
     * compiles.
     */
    public UserinfoBean(String userId, String faceUrl, String nickName, String customData) {
        this.nickName = nickName;
        this.userId = userId;
        this.faceUrl = faceUrl;
        this.customData = customData;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCustomData() {
        return customData;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
