package com.quararen.videoads

import android.app.Activity

/**
 * An empty mediaExtra is not sent to the SDK. Without a listener, download events are dropped.
 */
interface AdsProvider {

    /**
     * @param activity 最好是当前Activity
     * @param codeId 一定要传入，切勿传空，否则无法获取广告
     * @param adCount 广告数量
     * @param rewardName 奖励类型
     * @param rewardAmount 奖励数量
     * @param mediaExtra optional
     * @param listener 下载状态监听器
     */
    fun loadAndShowRewardVideoAds(
            activity: Activity,
            codeId: String,
            adCount: Int,
            rewardName: String,
            rewardAmount: Int,
            userId: String,
            mediaExtra: String = "",
            showAdsLister: ShowAdsLister,
            listener: AdsDownloadListener? = null
    )

}
