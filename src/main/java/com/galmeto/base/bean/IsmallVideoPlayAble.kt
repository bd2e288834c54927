package com.galmeto.base.bean

/**
 * Extends PlayAble, so implementations must also be Parcelable and supply play and cover URIs.
 */
interface IsmallVideoPlayAble : PlayAble {
    /**
     * 获取视频id
     */
    fun getVideoId(): String

    /**
     * 获取用户id
     */
    fun getUserId(): String

    /**
     * 获取用户昵称
     */
    fun getUserNick(): String {
        // Defaults to an empty string, so implementations without a nickname need not override it.
        return ""
    }

    /**
     * 获取视频标题
     */
    val videoTitte: String
        get() = ""

    /**
     * 获取视频鉴权状态
     * OK ：审核通过
     * WARN：  带提示语：背景视频资料审核中、视频审核未通过、视频审核的通过、合拍需要背景视频审核通过
     * 只能浏览：合拍中的主图加“仅此作品，其他自主合拍被邀请人才可以观看”
     * （已经审核通过状态的视频从其他详情过来显示为 OK 状态）、主播视频还没审核通过
     * LOADING：视频审核中
     * ERROR：  受邀请才可见  等
     */
    fun getVideoAuthStatus(): String
}
