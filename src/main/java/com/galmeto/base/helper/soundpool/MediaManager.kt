/*
 * Routes all sound playback through one shared SoundPoolManager. A raw resource must first be
 * loaded by init or lazyInitRes, because play and stop on a resId that has not been loaded do
 * nothing.
 */
package com.galmeto.base.helper.soundpool

import android.content.Context
import androidx.annotation.RawRes

/**
 * **************************************************************
 * 音效管理器，统一放款所有音效
 * **************************************************************
 */
object MediaManager {

    private val soundPoolManager = SoundPoolManager()

    fun init(context: Context) {
        soundPoolManager.intiResources(context, MediaResConfig.EFFECT_COIN_REWORD)
    }

    fun lazyInitRes(context: Context, @RawRes res: Int) {
        soundPoolManager.intiResources(context, res)
    }

    fun playSound(
        @RawRes soundResId: Int,//资源文件
        loop: Int = 0,//循环次数，0为一次，-1为无限次
        leftVolume: Float = 1f,//左声道
        rightVolume: Float = 1f,//右声道
        priority: Int = 1,//优先级
        rate: Float = 1f//回放速度
    ) {
        soundPoolManager.play(
            soundResId,
            leftVolume,
            rightVolume,
            priority,
            loop,
            rate
        )
    }

    /**
     * Plays once at full volume on both channels, with priority 1 and normal rate, using the
     * defaults of SoundPoolManager.play.
     */
    fun playSoundDefaltConfig(
        @RawRes soundResId: Int
    ) {
        soundPoolManager.play(soundResId)
    }

    fun stop(@RawRes resId: Int){
        soundPoolManager.stop(resId)
    }

}
