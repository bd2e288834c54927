package com.galmeto.base.env

/**
 * Values the app keeps for the session: what the server last said (recharge state, message
 * switch, gift channel, the treasure log of the room) and the fixed lists offered to the user.
 */
object ConstantCacha {
    /** Whether the user has recharged. */
    @JvmField var isReCharge = false
    /** Whether the first-charge offer is on. */
    @JvmField var isXBCharge = false
    /** Whether the message list shows the last message. */
    @JvmField var isCheckMsg = false
    /** Which socket carries gifts: 1 the first, 2 the second. */
    @JvmField var GIFT_TYPE = 1
    @JvmField var GIFT_SECRET_IMAGE = ""
    @JvmField var TS_RECODE_IMAGE: String? = ""
    @JvmField var TS_RECODE_URL: String? = ""

    /** The reasons offered when reporting a user. */
    @JvmField val repostList = arrayListOf("色情低俗", "政治敏感", "广告骚扰", "人身攻击", "其他")

    /** The mutes a manager may give, as ReportDialog shows them. */
    @JvmField val listnospeaking = arrayListOf("永久禁言", "24小时禁言", "120分钟禁言", "60分钟禁言", "30分钟禁言", "10分钟禁言")

    /** Share texts for a guild invitation; one of the first two is picked. */
    @JvmField val inviteTitle = arrayListOf("快来加入我的公会", "邀请你加入公会")
    @JvmField val inviteContent = arrayListOf("一起开播，一起成长", "和大家一起玩")

    /** Share texts for a live room; one of the first two is picked. */
    @JvmField val liveTitle = arrayListOf("我正在直播", "快来看直播")
    @JvmField val liveContent = arrayListOf("快来我的直播间一起聊天", "精彩直播，不容错过")
}
