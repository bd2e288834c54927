package com.galmeto.live.room.listener;

import com.galmeto.base.bean.ActiveInviteBean;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.DownMicBean;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.PKStartBean;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.bean.PkStartNewBean;
import com.galmeto.base.bean.RenewImBean;
import com.galmeto.base.bean.ServicePkEndBean;
import com.galmeto.im.TCChatRoomMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间接口
 */
public interface BaseRoomInterface {


    //操作方法
    /**
     * 释放资源
     */
    void release();

    /**
     * 停止播放
     */
    void stopPlayback();


    /**
     * 进入直播间
     */
    void onEnter();

    /**
     * 退出直播间
     */
    void onExit();

    /**
     * Returns a mutable ArrayList of gift members. The interface does not say whether callers get
     * a copy or the live list.
     */
    ArrayList<GiftMemberBean> getGiftMembers();

    /**
     * This is the online-only counterpart of getGiftMembers. The filtering rule belongs to each
     * implementation.
     */
    ArrayList<GiftMemberBean> getOnlineGiftMembers();


    void onReconnect();


    void onKickOut();

    void onResumeRoom();


    /**
     * Lets callers check the room before acting on it. What counts as valid is left to the
     * implementation.
     */
    boolean isRoomValid();

    //更新方法
    /**
     * 禁言或解禁
     *
     * @param isMuted 是否禁言
     */
    void setMuted(boolean isMuted);

    /**
     * 不直播或继续直播
     *
     * @param isBlocked
     */
    void setBlocked(boolean isBlocked);

    /**
     * 设置指定用户的状态
     *
     * @param userId    用户ID
     * @param status    状态
     */
    void setStatus(String userId, int status);

    /**
     * 设置指定用户的昵称是否可见
     *
     * @param userId    用户ID
     * @param visible
     */
    void setNameVisible(String userId, boolean visible);

    /**
     * 更新指定用户的状态
     *
     * @param userId    用户ID
     * @param isBusy    是否忙线中
     */
    void updateState(String userId, boolean isBusy);

    /**
     * 显示直播间的活动按钮
     *
     * @param urlList
     */
    void showPlayUrls(List<ActivityPlayUrlBean> urlList);

    /**
     * 显示直播的连麦好友头像列表
     *
     * @param urlList
     */
    void showFriendPlayUrls(List<FriendPlayUrlBean> urlList);

    /**
     * 通话语音播报
     * @param bean
     */
    void setPhoneMute(PhoneMuteBean bean);

    /**
     * 通话语音播报隐藏
     * @param bean
     */
    void setActivePhoneMute(PhoneMuteBean bean);

    /**
     * 开始视频的小弹窗
     *
     * @param bean
     */
    void showLive(LiveModel bean);

    /**
     * 隐藏视频的小弹窗
     *
     * @param bean
     */
    void hideLive(LiveModel bean);

    /**
     * 显示底下小弹窗
     *
     * @param bean
     */
    void showActiveInvite(ActiveInviteBean bean);

    /**
     * 隐藏底下小弹窗
     *
     * @param bean
     */
    void hideActiveInvite(ActiveInviteBean bean);

    /**
     * 变更底下小弹窗
     *
     * @param bean
     */
    void updateActiveInvite(ActiveInviteBean bean);

    /**
     * pk开始
     *
     * @param bean
     */
    void onPkStart(PKStartBean bean);

    /**
     * pk开始
     *
     * @param bean
     */
    void onPkStartNew(PkStartNewBean bean);

    /**
     * Receives a RenewImBean when the IM connection is renewed. The interface sets no rule on when
     * it fires.
     */
    void onRenewIm(RenewImBean bean);

    /**
     * 显示有空亲友弹窗
     *
     * @param friendBean
     */
    void showCameraFriend(CameraFriendBean friendBean);

    /**
     * 隐藏有空亲友弹窗
     *
     * @param friendBean
     */
    void hideCameraFriend(CameraFriendBean friendBean);

    /**
     * 下麦开始
     *
     * @param bean
     */
    void onDownMic(DownMicBean bean);

    /**
     * 下麦完成
     *
     * @param bean
     */
    void onDownMicDone(DownMicBean bean);


    /**
     * 展示任务信息
     * @param bean
     */
    void showAllTasks(AllTaskBean bean);

    /**
     * Called with the end data of a server-side PK. It is separate from onPkStart and
     * onPkStartNew, which only cover the start.
     */
    void onServicePkEnd(ServicePkEndBean bean);


    /**
     * 获取聊天管理实例
     * @return
     */
    TCChatRoomMgr getChatRoomMgr();


}
