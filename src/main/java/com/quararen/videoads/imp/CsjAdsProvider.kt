/*
 * Implements AdsProvider on top of the TTAdSdk reward-video API. loadAndShowRewardVideoAds builds
 * an AdSlot from the request and asks the SDK to load a reward video. Once the video loads, it
 * attaches two bridging listeners and shows the ad at once. Playback and reward events go to the
 * required ShowAdsLister, and download progress of advertised apps goes to the optional
 * AdsDownloadListener. Load failures are reported through ShowAdsLister.onError.
 */
package com.quararen.videoads.imp

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.quararen.videoads.AdsDownloadListener
import com.quararen.videoads.AdsProvider
import com.quararen.videoads.ShowAdsLister

class CsjAdsProvider : AdsProvider {

    /**
     * @param activity 最好是当前Activity
     * @param codeId 一定要传入，切勿传空，否则无法获取广告
     * @param adCount 广告数量
     * @param rewardName 奖励类型
     * @param rewardAmount 奖励数量
     * @param media_extra optional
     * @param listener 下载状态监听器
     */
    override fun loadAndShowRewardVideoAds(
        activity: Activity,
        codeId: String,
        adCount: Int,
        rewardName: String,
        rewardAmount: Int,
        userID: String,
        media_extra: String,
        showAdsLister: ShowAdsLister,
        listener: AdsDownloadListener?
    ) {
        // The slot always asks for vertical playback and a 1080x1920 accepted image size. Code id,
        // ad count, reward name, reward amount and user id are taken from the caller as given.
        val adSlotBuilder = AdSlot.Builder()
        adSlotBuilder.setCodeId(codeId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(adCount)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName(rewardName) //奖励的名称
            .setRewardAmount(rewardAmount) //奖励的数量
            .setUserID(userID) //用户id
            .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
        // An empty media_extra, which is the interface default, leaves the slot's media extra
        // unset.
        if (!TextUtils.isEmpty(media_extra)) {
            adSlotBuilder.setMediaExtra(media_extra) //用户透传的信息，可不传
        }
        val adSlot = adSlotBuilder.build()

        // Loading runs asynchronously, so this method returns before any callback runs, and
        // nothing is shown unless onRewardVideoAdLoad is called.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

            override fun onError(code: Int, message: String) {
                showAdsLister?.onError(code, message)
            }

            // The cached event is ignored; the ad is shown as soon as it is loaded, without
            // waiting for it to be cached.
            override fun onRewardVideoCached() {}

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {

                    override fun onAdShow() {
                        showAdsLister.onAdShow()
                    }

                    override fun onAdVideoBarClick() {
                        showAdsLister.onAdVideoBarClick()
                    }

                    override fun onAdClose() {
                        showAdsLister.onAdClose()
                    }

                    override fun onVideoComplete() {
                        showAdsLister.onVideoComplete()
                    }

                    // ShowAdsLister has no separate video-error callback, so a playback error is
                    // reported through onError with code 1.
                    override fun onVideoError() {
                        showAdsLister.onError(1, "")
                    }

                    override fun onRewardVerify(
                        rewardVerify: Boolean, rewardAmount: Int,
                        rewardName: String
                    ) {
                        showAdsLister.onRewardVerify(rewardVerify, rewardAmount, rewardName)
                    }

                    // Skipping the video is not passed on to ShowAdsLister.
                    override fun onSkippedVideo() {}
                })
                // Download events reach the caller only when a listener was passed; with null,
                // every event is dropped. onDownloadPaused reaches the caller's override if there
                // is one, and otherwise the empty default in the interface.
                ad.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {
                        listener?.onIdle()
                    }

                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        listener?.onDownloadActive(totalBytes, currBytes, fileName, appName)
                    }

                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        listener?.onDownloadPaused(totalBytes, currBytes, fileName, appName)
                    }

                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        listener?.onDownloadFailed(totalBytes, currBytes, fileName, appName)
                    }

                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        listener?.onDownloadFinished(totalBytes, fileName, appName)
                    }

                    override fun onInstalled(fileName: String, appName: String) {
                        listener?.onInstalled(fileName, appName)
                    }
                })
                // Both listeners are set before showRewardVideoAd, so they are in place when
                // playback starts.
                ad.showRewardVideoAd(activity)
            }
        })
    }

}
