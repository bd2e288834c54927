/*
 * Carries one gift send: the receiver, the gift number and streak count, the gift resource, the
 * grab data and the room id, plus an error message. The fields are package-private, so classes in
 * this package may set them directly instead of through the setters.
 */
package com.galmeto.base.bean;

public class SendGiftBean {

    /**
     * 送出给主播
     */
    boolean isSendToLiver;
    /**
     * 送到的人id
     */
    String receiveId;
    /**
     * 送到的名字
     */
    String receiveName;
    /**
     * 礼物数字
     */
    int giftNub;
    /**
     * 连送次数
     */
    int giftCount;
    /**
     * 礼物资源
     */
    GiftAnimationModel.DataBean dataBean;
    /**
     * 抢红包数据
     */
    GrabValueBean grabsBean;

    /**
     * 直播间id
     */
    String currentRoomId;

    /**
     * Starts as an empty string rather than null, so callers can read it without a null check
     * unless null is passed to setErrorMessage.
     */
    String errorMessage = "";

    public String getCurrentRoomId() {
        return currentRoomId;
    }

    public GiftAnimationModel.DataBean getDataBean() {
        return dataBean;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftNub() {
        return giftNub;
    }

    public GrabValueBean getGrabsBean() {
        return grabsBean;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    /**
     * Returns false until setSendToLiver is called, since the field is a primitive boolean.
     */
    public boolean isSendToLiver() {
        return isSendToLiver;
    }

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setDataBean(GiftAnimationModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftNub(int giftNub) {
        this.giftNub = giftNub;
    }

    public void setGrabsBean(GrabValueBean grabsBean) {
        this.grabsBean = grabsBean;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    /**
     * The parameter drops the is prefix while the field keeps it, so the assignment needs no this
     * qualifier.
     */
    public void setSendToLiver(boolean sendToLiver) {
        isSendToLiver = sendToLiver;
    }
}
