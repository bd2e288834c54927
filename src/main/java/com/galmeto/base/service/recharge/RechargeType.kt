package com.galmeto.base.service.recharge

/**
 * The type string is the value sent as the statistics "type" field; Unkwon sends an empty string.
 */
enum class RechargeType(var type: String) {
    Unkwon(""),
    MainPageIcon("sc"), //首页充值
    Gift("lwl"), //礼物
    GiftCoinLack("lwlyebz"), //余额不足送礼
    Game("yx"), //游戏
    MePage("grzx"), // 个人中心
    NobleUpgrade("gzsj"),//贵族升级
    /**
     * Reported when leaving a page, as the onpause note says.
     */
    Page("ym"),// 退出通知页面  onpause
    AnchorProtect("sh"),//主播守护
    BeautyAccount("lh"),//美颜靓号
    LackCoin("yebz"),//余额不足
    SANGUO("sg"),
}
