/*
 * Contract for one gift display channel: AnimationFactory checks isIdle and canHandle to choose a
 * channel, calls display to show a gift, and calls clear on teardown.
 */
package com.galmeto.live.room.giftAnimation.anim

import androidx.annotation.WorkerThread
import com.galmeto.base.bean.GiftAnimationModel

interface IgiftView {
    @WorkerThread
    fun isIdle(): Boolean

    @WorkerThread
    fun display(giftTrackMode: GiftAnimationModel)

    /**
     * 检查是否可以在本通道处理当前的弹幕
     */
    @WorkerThread
     fun canHandle(giftTrackMode: GiftAnimationModel): Boolean

    fun clear()
}
