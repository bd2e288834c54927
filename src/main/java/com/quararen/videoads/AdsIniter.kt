package com.quararen.videoads

import android.content.Context

/**
 * The defaults apply to every call through this interface, because an overriding implementation
 * cannot declare its own.
 */
interface AdsIniter {

    /**
     * @param context 上下文
     * @param appId appId,最好不要硬编码
     * @param appName app 名称，最好不要硬编码
     * @param debug 是否是调试模式
     * @param allowShowNotify 是否允许sdk 展示通知栏提示
     * @param supportMultiProcess 是否支持多进程，true支持
     */
    fun init(
            context: Context,
            appId: String,
            appName: String,
            debug: Boolean,
            allowShowNotify: Boolean = true,
            supportMultiProcess: Boolean = false
    )
}
