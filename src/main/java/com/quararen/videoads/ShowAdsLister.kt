/*
 * Reward-video ad callbacks; implementers must supply onRewardVerify and onError, and the rest
 * default to doing nothing.
 */
package com.quararen.videoads

interface ShowAdsLister {
    fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String)

    fun onAdShow() {
    }

    fun onAdVideoBarClick() {
    }

    fun onAdClose() {
    }

    fun onVideoComplete() {
    }

    fun onError(code: Int, message: String)

}
