/*
 * Declares the Retrofit interface for the gift endpoints, each returning an RxJava Observable of a
 * CommonParseModel or CommonListResult envelope. Form-encoded methods send their @Field parameters
 * as the POST body, and GiftReposity reaches the HTTP methods through apiService.
 */
package com.galmeto.base.service.gift

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.AutoApiWithCache
import com.galmeto.annotation.SpCache
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.bean.NewGiftModel
import com.galmeto.base.bean.PackbackPropModel
import com.galmeto.base.bean.RucksackBuyGrabResult
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GiftService {

    /**
     * With no leading slash, Retrofit appends this path to the base URL's path, whereas the
     * leading slash on rucksackBuyGrab resolves from the host root.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApiWithCache(providerKey = "GiftModelProvide")
    @POST("v5/qiyu540/allgrab")
    fun allgrab(@Field("uid") uid: Int, @Field("auid") auid: String): Observable<CommonParseModel<NewGiftModel?>>

    //获取礼物列表
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("q102/allgrab")
    fun getGiftList(@Field("uid") uid: Int): Observable<CommonParseModel<GiftModel?>>

    /**
     * This is the only method here declared with filterCommonParseModel = false, matching
     * GiftReposity's use of onlyFilterHttpCode.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("q100/kmvideobuygrab")
    fun kmvideobuygrab(@Field("from_type") from_type: String, @Field("uid") uid: Int, @Field("auid") receiveId: String?, @Field("grabid") giftId: String?, @Field("authid") authid: String?): Observable<CommonParseModel<GiftAnimationModel.DataBean?>>

    //获取其他礼物列表
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("v5/qiyu500/otherGrabList")
    fun otherGrabList(@Field("uid") uid: Int): Observable<CommonParseModel<GiftModel?>>

    /**
     * This is the only HTTP method here whose payload type is non-null.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("v4/qiyu450/rucksack")
    fun rucksack(@Field("uid") uid: Int): Observable<CommonListResult<PackbackPropModel>>


    /**
     * All seven fields are non-null types, so every key is always sent.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("/q100/rucksackBuyGrab")
    fun rucksackBuyGrab(
        @Field("uid") uid: Int,
        @Field("auid") auid: String,
        @Field("grabid") grabid: Int,
        @Field("num") num: Int,
        @Field("room_uid") room_uid: String,
        @Field("order_num") order_num: Int,
        @Field("send_auids") send_auids: String
    ): Observable<CommonParseModel<RucksackBuyGrabResult?>>

    @SpCache
    fun unit(@Field("uid") uid: Int): Observable<CommonParseModel<Unit>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("q101/useprop")
    fun useprop(
        @Field("uid") uid: Int,
        @Field("auid") auid: String,
        @Field("prid") prid: Int
    ): Observable<CommonParseModel<Any?>>

}
