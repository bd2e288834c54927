package com.galmeto.base.bean

/**
 * 路由传递礼物跟送的json
 */
class OutGiftWrap(val bean: GiftModel.GrabsBean, val result: GiftAnimationModel.DataBean) {
}
