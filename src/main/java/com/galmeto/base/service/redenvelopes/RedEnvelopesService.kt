/*
 * Declares the red-envelope calls to the server as a Retrofit interface, covering checking,
 * querying and receiving group envelopes, their claim details, the amount and count settings, and
 * sending and opening room envelopes. Each call returns an RxJava Observable of CommonParseModel,
 * which the HttpExt filters (filterHttpCode, onlyFilterHttpCode) turn into the data or a
 * RenovaceException. Every call is observed on the main thread through RenovaceThread, and every
 * POST is form-encoded; getRedConfig is a GET that sends no fields.
 */
package com.galmeto.base.service.redenvelopes

import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.RedEnvelopesAssignConfig
import com.galmeto.base.bean.RedEnvelopesInfo
import com.galmeto.base.bean.RedEnvelopesOpenDetail
import com.galmeto.base.bean.RedEnvelopesOpenResult
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.bean.RoomRedpackOpenResult
import com.galmeto.base.bean.common.CommonParseModel
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * String parameters are matched by position, so a caller must follow each method's own order. For
 * example, checkRedPackStatus takes group_id before group_red_id, while receiveGroupRed takes
 * group_red_id before group_id, and swapping them still compiles. Amounts and counts (total_money,
 * total_num, coin, num) are sent as text, so the caller formats them, and uid is the only Int
 * field. openRoomRedPack is the only method whose AutoApi sets filterCommonParseModel to false,
 * yet its declared result still keeps the CommonParseModel wrapper.
 */
interface RedEnvelopesService {

    /** 【redenvelopes/checkRedPackStatus】 群红包的状态 */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/checkRedPackStatus")
    fun checkRedPackStatus(
        @Field("uid") uid: Int,
        @Field("nickname") nickname: String,
        @Field("group_id") group_id: String,
        @Field("group_red_id") group_red_id: String,
        @Field("sender") sender: String
    ): Observable<CommonParseModel<RedEnvelopesOpenResult>>

    /** 【redenvelopes/getGroupRedList】 群红包的领取详情 */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/getGroupRedList")
    fun getGroupRedList(
        @Field("uid") uid: Int,
        @Field("group_id") group_id: String,
        @Field("group_red_id") group_red_id: String
    ): Observable<CommonParseModel<RedEnvelopesOpenDetail>>

    /** 【redenvelopes/getRedConfig】 红包的金额与个数设置 */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @GET("redenvelopes/getRedConfig")
    fun getRedConfig(): Observable<CommonParseModel<RedEnvelopesAssignConfig>>

    /** 【redenvelopes/openRoomRedPack】 抢房间红包 */
    @AutoApi(filterCommonParseModel = false)
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/openRoomRedPack")
    fun openRoomRedPack(@Field("uid") uid: Int, @Field("flag") flag: String): Observable<CommonParseModel<RoomRedpackOpenResult>>

    /** 【redenvelopes/queryRedEnvelopes】 群红包的信息 */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/queryRedEnvelopes")
    fun queryRedEnvelopes(@Field("uid") uid: Int, @Field("group_red_ids") group_red_ids: String): Observable<CommonParseModel<RedEnvelopesInfo>>

    /** 【redenvelopes/receiveGroupRed】 领取群红包 */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/receiveGroupRed")
    fun receiveGroupRed(
        @Field("uid") uid: Int,
        @Field("nickname") nickname: String,
        @Field("group_red_id") group_red_id: String,
        @Field("group_id") group_id: String,
        @Field("sender") sender: String
    ): Observable<CommonParseModel<RedEnvelopesOpenResult>>

    /** 【redenvelopes/sendGroupRed】 发群红包 */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/sendGroupRed")
    fun sendGroupRed(
        @Field("uid") uid: Int,
        @Field("group_id") group_id: String,
        @Field("total_money") total_money: String,
        @Field("total_num") total_num: String,
        @Field("send_word") send_word: String
    ): Observable<CommonParseModel<RedEnvelopesInfo>>

    /** 【redenvelopes/sendRoomRedPack】 发房间红包 */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("redenvelopes/sendRoomRedPack")
    fun sendRoomRedPack(
        @Field("uid") uid: Int,
        @Field("auid") auid: String,
        @Field("nick") nick: String,
        @Field("coin") coin: String,
        @Field("num") num: String
    ): Observable<CommonParseModel<RedpacketModel>>
}
