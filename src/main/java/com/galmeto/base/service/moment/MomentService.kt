package com.galmeto.base.service.moment

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.CommentBean
import com.galmeto.base.bean.DeleteBean
import com.galmeto.base.bean.LastIdModel
import com.galmeto.base.bean.MomentCommentBean
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.MomentMsg
import com.galmeto.base.bean.MomentShare
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.MomontLike
import com.galmeto.base.bean.ReplyBean
import com.galmeto.base.bean.ShareConfirm
import com.galmeto.base.bean.SingMomentModel
import com.galmeto.base.bean.SingShortVideo
import com.galmeto.base.bean.UnReadMomentMsg
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import kotlin.Unit

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * FileName: MomentService
 * Profile: 动态
 */
interface MomentService {
    /**
     * 朋友圈列表
     */
    @AutoApi(defaultValues = ["\"0\""], keys = ["is_fine"])
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/momentList")
    fun momentList(
        @Field("topic_name") topic_name: String,
        @Field("last_id") last_id: String,
        @Field("uid") uid: String,
        @Field("muid") muid: String,
        @Field("singleid") singleid: String,
        @Field("from_type") from_type: String,
        @Field("topic_sort") topic_sort: String,
        @Field("topic_id") topic_id: String,
        @Field("is_fine") is_fine: String
    ): Observable<CommonParseModel<LastIdModel<MomentModel>>>

    /**
     * 点赞动态
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/like")
    fun momentLike(
        @Field("uid") uid: String,
        @Field("authid") authid: String,
        @Field("type") type: Int
    ): Observable<CommonParseModel<MomontLike>>

    /**
     *删除作者动态
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/destroy")
    fun destroy(
        @Field("uid") uid: String,
        @Field("authid") id: String
    ): Observable<CommonParseModel<Unit>>

    /**
     *动态评论
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu520/comment")
    fun comment(
        @Field("authid") authid: String,
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("content") content: String
    ): Observable<CommonParseModel<CommentBean>>

    /**
     *动态评论列表
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/v5/qiyu520/commentList")
    fun commentList(
        @Query("authid") authid: String,
        @Query("uid") uid: String,
        @Query("type") type: String,
        @Query("cpi") cpi: String
    ): Observable<CommonParseModel<MomentCommentBean>>

    /**
     *删除动态评论
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu520/delcomment")
    fun delcomment(
        @Field("id") id: String
    ): Observable<CommonParseModel<DeleteBean>>

    /**
     *给评论点赞
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu520/like")
    fun commentLike(
        @Field("datatype") datatype: String,
        @Field("target") target: String,
        @Field("uid") uid: String,
        @Field("id") id: String
    ): Observable<CommonListResult<Unit>>

    /**
     *回复动态评论
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu520/reply")
    fun reply(
        @Field("id") id: String,
        @Field("content") content: String,
        @Field("uid") uid: String
    ): Observable<CommonParseModel<ReplyBean>>

    /**
     *评论回复列表
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("/v5/qiyu520/replyList")
    fun replyList(
        @Query("id") id: String,
        @Query("uid") uid: String,
        @Query("cpi") cpi: String
    ): Observable<CommonListResult<ReplyBean>>

    /**
     * 投诉动态接口
     *
     * @param uid 投诉人
     * @param authid 动态id
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/reportMoment")
    fun reportMoment(
        @Field("uid") uid: String,
        @Field("authid") authid: String,
        @Field("content") content: String
    ): Observable<CommonParseModel<Unit>>

    /***
     * 动态广场
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/shortVideo")
    fun shortVideo(
        @Field("last_id") last_id: String,
        @Field("uid") uid: String
    ): Observable<CommonParseModel<LastIdModel<MomentVideo>>>

    /**
     * 单条动态
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/singmoment")
    fun singmoment(
        @Field("singleid") singleid: String,
        @Field("uid") uid: String
    ): Observable<CommonParseModel<SingMomentModel>>

    /**
     * 单个短视频
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/singleShortVideo")
    fun singleShortVideo(
        @Field("authid") authid: String,
        @Field("uid") uid: String
    ): Observable<CommonParseModel<SingShortVideo>>

    /**
     *获取动态未读消息
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu520/getUnreadInfo")
    fun getUnreadInfo(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<UnReadMomentMsg>>

    /**
     *动态点赞\评论列表
     */
    @AutoApi(filterCommonParseModel = false)
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu520/momentActivity")
    fun momentActivity(
        @Field("uid") uid: String,
        @Field("cpi") cpi: String
    ): Observable<CommonListResult<MomentMsg>>

    /**
     *动态浏览量
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu510/viewCount")
    fun viewCount(
        @Field("authids") authids: String
    ): Observable<CommonParseModel<Unit>>


    /**
     *转发分类列表
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/share")
    fun shareMoment(
        @Field("uid") uid: String,
        @Field("authid") authid: String
    ): Observable<CommonParseModel<MomentShare>>

    /**
     *转发确认
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/v5/qiyu500/shareConfirm")
    fun shareConfirm(
        @Field("uid") uid: String,
        @Field("authid") authid: String,
        @Field("authRandStr") authRandStr: String
    ): Observable<CommonParseModel<ShareConfirm>>

    /**
     *设置已读
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST(" /v5/qiyu520/setRead")
    fun setRead(
        @Field("uid") uid: String
    ): Observable<CommonParseModel<Unit>>

}
