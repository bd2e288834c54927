package com.galmeto.im;

/**
 * 用户动作
 */
public @interface UserAction {
    //公会添加到IM通知
    int TYPE_GONGHUI = 58;

    //用户信息通知
    //同意加入群聊申请
    int TYPE_AGREE = 59;
    //拒绝加入群聊申请
    int TYPE_REFUSE = 60;
    //广播
    int TYPE_BROADCAST = 61;
    //被某个群接受了
    int TYPE_ACCEPT = 62;
    //申请加入某个群,申请状态变为待同意
    int TYPE_APPLY = 63;
    //有人退出群聊申请
    int TYPE_LEAVE = 64;

    //点击红包发送的消息
    int TYPE_RedEnvelopes = 65;
    //点击礼物发送的消息
    int TYPE_GIFT = 66;
    //点击动态后发送的消息
    int TYPE_MOMENT = 67;
    //点击关注后发送的消息
    int TYPE_FollowMomentMsg = 70;
    //点击点赞评论后发送的消息
    int TYPE_InteractionMomentMsg = 71;


    /**
     * 对方已接收到你的红包
     */
    int TYPE_ACCEPT_RedEnvelopes = 3000;

    /**
     * 禁言消息
     */
    int TYPE_Banned = 4001;
    /**
     * 取消禁言消息
     */
    int TYPE_un_banned = 4000;


}
