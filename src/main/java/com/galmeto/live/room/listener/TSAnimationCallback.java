/*
 * Lets a caller request a reward animation for a bean and learn when it ends.
 */
package com.galmeto.live.room.listener;

import com.galmeto.base.bean.TsRewardBean;

/**
 * 动画播放事件回调
 */
public interface TSAnimationCallback {
    void playRewardAnimation(TsRewardBean tsRewardBean);

    void onAnimationFinished();
}
