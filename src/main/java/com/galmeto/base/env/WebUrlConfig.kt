package com.galmeto.base.env

import com.galmeto.base.helper.UserInfoManager

/**
 * Holds the web page URLs the app opens. Nearly all are lazy: each string is built from the
 * EnvironmentConfig host the first time it is read and then reused, so a host value that changes
 * after that first read is not picked up.
 */
object WebUrlConfig {
    /**
     * Some properties build their value through one of the private builder functions below, and
     * others inline the template; both give a fixed string after the first read.
     */
    val WEB_MALL: String by lazy { webMall() }           //商城
    /**
     * Not lazy, so it is built when the object is first initialized, from whatever
     * EnvironmentConfig.STATIC holds at that moment.
     */
    val LIVE_COVER_RULE: String = EnvironmentConfig.STATIC + "/201904/1548317084c90855.jpg"  //房间封面的规则说明
    val PAY_PAL: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/wxpay" }        //paypal充值
    val PAY_SMALL: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/small/cmpaytoast" }        //小额充值
    val YIYUAN_PAY: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/small/letterRecharge" }        //首充活动
    val ROOM_PAY: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/roompay" }        //充值房
    val rcRules: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/rcRules" }        //充值规则房
    /**
     * Unlike its neighbours, this one is based on EnvironmentConfig.G_URL rather than
     * HOST_WEB_URL.
     */
    val FLOWER_DRAW: String by lazy { "${EnvironmentConfig.G_URL}/qyTurnTable/index.html" }//幸运花朵
    val SIGN_IN: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/znq/signIn" }//签到
    val BOOM_LIST: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/boomList" }
    val logout: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/logout" } //账号注销
    val DEVOTE_LIST: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/devoteList" } //贡献榜
    val VIP_MEMBER: String by lazy { vipMember() } //购买vip
    val NOBLE_MEMBER: String by lazy { nobleMember() } //购买noble
    val LUCKY_TOAST: String by lazy { luckyToast() }
    val CASH_OUT: String by lazy { cashOut() }
    val CHARGE_MEMBER: String by lazy { chargeMember() } //充值
    val PK_RULE: String by lazy { pkRule() } //Pk规则
    val shareURL: String by lazy { shareUrl() }
    val RANK_GUILD: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/ghList" } //公会榜
    /**
     * Unlike the others this may be null: it is read from the current user's info at each read,
     * and is null while no user info is present.
     */
    val newUserShare: String? get() = UserInfoManager.getUserInfo()?.inviteUrl
    val inviteButlersIndex: String by lazy { inviteButlersIndex() }
    val GET_COIN: String by lazy {  getCoin()}
    val guildSilentTalk : String by lazy { guildSilentTalk() }
    val GuildLevel: String by lazy { guildLevel() }
    val userdiamond: String by lazy { userdiamond() }

    /**
     * The jy and txzz pages, like the flower pages below, sit directly under the host root rather
     * than under /func.
     */
    val jybuy: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/jybuy" }
    val jyintroduce: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/func/introduce" }
    val txzz: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/txzz" }
    val FLOWER_RULE: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/flowerExp" }//花朵规则
    val FLOWER_INVITE: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/inviteDetails" }//花朵邀请
    val FLOWER_GIFT: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/flowerGift" }//花朵礼物
    val FLOWER_LIST: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/flowerList" }//花朵排行榜
    
    /**
     * The language variants share a path and differ only in the lang query; for example,
     * lanprotocolscHk appends ?lang=tc to /lanprotocolsc.
     */
    val lanprotocolscCh: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/lanprotocolsc" } //服务条款CH
    val lanprotocolscHk: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/lanprotocolsc?lang=tc" } //服务条款HK
    val privacyscCh: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/privacysc?lang=sc" } //隐私政策 CH
    val privacyscHk: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/privacysc?lang=tc" } //隐私政策  HK

    val introduced: String by lazy { "${EnvironmentConfig.HOST_WEB_URL}/updateList" } //更新日志

    /**
     * Each builder concatenates HOST_WEB_URL as it stands at call time with a fixed path. Each is
     * called only from its matching lazy property above, so it normally runs once.
     */
    private fun webMall() = "${EnvironmentConfig.HOST_WEB_URL}/func/mall"
    private fun vipMember() = "${EnvironmentConfig.HOST_WEB_URL}/func/vip"
    private fun nobleMember() = "${EnvironmentConfig.HOST_WEB_URL}/func/noble"
    private fun luckyToast() = "${EnvironmentConfig.HOST_WEB_URL}/func/luckyToast"
    private fun cashOut() = "${EnvironmentConfig.HOST_WEB_URL}/func/cashOut"
    private fun chargeMember() = "${EnvironmentConfig.HOST_WEB_URL}/func/charge"
    private fun pkRule() = "${EnvironmentConfig.HOST_WEB_URL}/func/pkRule"
    private fun shareUrl() = "${EnvironmentConfig.HOST_WEB_URL}/func/share"
    private fun inviteButlersIndex() = "${EnvironmentConfig.HOST_WEB_URL}/func/inviteButlers"
    private fun getCoin() = "${EnvironmentConfig.HOST_WEB_URL}/func/getCoin"
    private fun guildSilentTalk() = "${EnvironmentConfig.HOST_WEB_URL}/func/guildSilentTalk"
    private fun guildLevel() = "${EnvironmentConfig.HOST_WEB_URL}/func/guildLevel"
    /**
     * userdiamond follows the same pattern; reading it before the host is configured would cache a
     * URL based on the earlier host value.
     */
    private fun userdiamond() = "${EnvironmentConfig.HOST_WEB_URL}/func/userdiamond"
}
