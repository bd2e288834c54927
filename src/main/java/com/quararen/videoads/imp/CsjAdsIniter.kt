/*
 * Adapts AdsIniter to TTAdSdk. init() builds a TTAdConfig from the caller's app id, app name,
 * debug, notification and multi-process flags, and fixes the other options, such as no texture
 * view and allowing pages on the lock screen. It then initializes the SDK with that config.
 */
package com.quararen.videoads.imp

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.quararen.videoads.AdsIniter

class CsjAdsIniter : AdsIniter {
    override fun init(
        context: Context,
        appId: String,
        appName: String,
        debug: Boolean,
        allowShowNotify: Boolean,
        supportMultiProcess: Boolean
    ) {
        val builder = TTAdConfig.Builder()
        val ttAdConfig = builder.appId(appId)
            .useTextureView(false)
            .appName(appName)
            .titleBarTheme(1)
            .allowShowNotify(allowShowNotify)
            .allowShowPageWhenScreenLock(true)
            .debug(debug)
            .directDownloadNetworkType(
                4, 5
            )
            .supportMultiProcess(supportMultiProcess).build()
        TTAdSdk.init(context, ttAdConfig)
    }
}
