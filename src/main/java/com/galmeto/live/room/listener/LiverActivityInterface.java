/*
 * Extends the shared room contract with host-side actions: starting the broadcast, switching the
 * microphone and camera, running a live timer, showing or hiding the beauty and gift panels, and
 * showing the end-of-live screen and a PK anchor bean.
 */
package com.galmeto.live.room.listener;

import android.widget.Chronometer;

import com.galmeto.base.bean.EndLiveModel;
import com.galmeto.base.bean.PKLiveAnchorBean;

public interface LiverActivityInterface extends BaseRoomInterface {

    //更新方法
    /**
     * 开始直播
     *
     */
    void onStartLive();

    /**
     * 设置麦克风开关
     *
     * @param open
     */
    void setMicEnabled(boolean open);

    /**
     * 设置摄像头开关
     *
     * @param open
     */
    void setCameraEnabled(boolean open);


    /**
     * 隐藏控制布局
     */
    void hideControls();


    /**
     * 开启计时
     */
    void startTimer();


    /**
     * 结束计时
     */
    void stopTimer();

    void showBeauty();

    void hideBeauty();

    void showGiftPanel();

    /**
     * Receives the Chronometer widget itself, along with the message and end-of-live data.
     */
    void showEndLive(String message, EndLiveModel endLiveModel, Chronometer chronometer);

    void showPkAnchor(PKLiveAnchorBean bean);

}
