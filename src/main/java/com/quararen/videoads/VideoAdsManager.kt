/*
 * Entry point for video ads. init() configures the ad SDK through CsjAdsIniter, and
 * getOrCreateProvider() creates one CsjAdsProvider on first use and caches it in provider, so
 * later calls reuse it unless provider is reassigned.
 */
package com.quararen.videoads

import android.content.Context
import com.quararen.videoads.imp.CsjAdsIniter
import com.quararen.videoads.imp.CsjAdsProvider

object VideoAdsManager {

    var provider: AdsProvider? = null

    fun init(
        context: Context,
        appId: String,
        appName: String,
        debug: Boolean,
        allowShowNotify: Boolean = true,
        supportMultiProcess: Boolean = false
    ) {
        val csjAdsIniter = CsjAdsIniter()
        csjAdsIniter.init(
            context, appId, appName, debug, allowShowNotify,
            supportMultiProcess
        )
    }

    fun getOrCreateProvider(): AdsProvider {
        if (provider == null) {
            provider = CsjAdsProvider()
        }
        return provider!!
    }
}
