/*
 * Declares what every player in this package offers: setUp with a source, then prepare, start,
 * pause, seek, stop and release. It also covers volume and mute control, config access, listener
 * registration, and read-only position, duration, speed and buffer values. The state is one
 * integer read through getState, and the boolean properties give named views of it. In
 * AbsPlayerEngine each of these, except isPlaying, compares that integer with a fixed code.
 */
package com.fenrinor.player

import android.net.Uri

/**
 * 描述最核心的方法
 */

interface IPlayer {

    /**
     * header and seekEnabled default to null and false, so setUp(uri) alone is a valid call.
     */
    fun setUp(
        uri: Uri,
        header: Map<String, String>? = null,
        seekEnabled: Boolean = false
    )

    /**
     * 开始播放
     */
    fun start()

    /**
     * 停止播放
     */
    fun stop()

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 回收资源
     */
    fun release()

    /**
     * 刷新播放器配置
     */
    fun applyConfig(config: PlayerConfig)

    /**
     * 获取播放器配置
     */
    fun getPlayerConfig(): PlayerConfig

    /**
     * 添加、删除事件回调
     */
    fun updateListener(
        listener: PlayerStatusListener,
        isAdd: Boolean
    )

    /**
     * 准备播放器，在调用它之前你需要设置数据
     */
    fun prepareAsync()

    /**
     * 拖动指定位置
     */
    fun seekTo(pos: Int)

    /**
     * 设置当前音量
     */
    fun setVolume(volume: Float)

    /**
     * 设置是否静音
     */
    fun setMuted(muted: Boolean)

    /**
     * 获取播放地址
     */
    fun getUri(): Uri?

    /**
     * 获取已播放时长
     */
    fun getCurrentPosition(): Long

    /**
     * 获取总时长
     */
    fun getDuration(): Long

    /**
     * 获取当前播放速度
     */
    val speed: Float

    /**
     * 获取当前缓冲百分比
     */
    fun getBufferPercentage(): Int

    /**
     *  播放器的播放状态
     */
    fun getState(): Int

    fun getVolume(): Float

    /**
     * 是否正在播放
     */
    val isPlaying: Boolean

    /**
     * 是否已经开始播放
     */
    val isStarted: Boolean

    /**
     * 是否已经暂停
     */
    val isPausing: Boolean

    /**
     * 是否正在缓冲
     */
    val isBuffering: Boolean

    /**
     * 是否已经完成
     */
    val isCompleted: Boolean

    /**
     * 是否出现错误
     */
    val isError: Boolean

    /**
     * 是否已经准备好
     */
    val isPrepared: Boolean

    /**
     * 是否正在准备播放数据
     */
    val isPreparing: Boolean

    /**
     * 播放器处于初始状态
     */
    val isIdle: Boolean

    /**
     * 是否已经在播放途中被暂停
     */
    val isPaused: Boolean

    /**
     * In AbsPlayerEngine this holds while the state is -1, which is both its starting value and
     * the value release sets.
     */
    val isUninitialized: Boolean
}
