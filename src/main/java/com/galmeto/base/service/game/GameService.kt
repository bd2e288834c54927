/*
 * Declares the Retrofit interface for the game endpoints: each method posts a form-encoded body
 * built from its @Field parameters and returns an RxJava Observable of the server envelope.
 * GameReposity calls every method here through apiService and chooses a filter that matches each
 * method's AutoApi settings.
 */
package com.galmeto.base.service.game

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.AutoApiWithCache
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.base.bean.FortifiedProp
import com.galmeto.base.bean.FortifiedResult
import com.galmeto.base.bean.GameTurnplate
import com.galmeto.base.bean.LuckyPanResult
import com.galmeto.base.bean.LuckyRecord
import com.galmeto.base.bean.MopointsBean
import com.galmeto.base.bean.TurnplateTechfit
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every path here begins with a slash, which Retrofit resolves from the host root, discarding any
 * path segment of the configured base URL.
 */
interface GameService {

    //购买幸运转盘
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("/v4/qiyu450/buyTurnplate")
    fun buyTurnplate(@Field("uid") uid: Int, @Field("auid") auid: Int, @Field("type") type: Int, @Field("num") num: Int, @Field("is_free") is_free: Int): Observable<CommonParseModel<LuckyPanResult?>>


    //获取幸运转盘配置信息
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApiWithCache(providerKey = "GameTurnplateProvide", fetchStrategy = NetworkFetchStrategy.CacheFirst)
    @POST("/v4/qiyu450/gameLevel")
    fun gameLevel(@Field("uid") uid: Int): Observable<CommonParseModel<GameTurnplate>>

    //获取强化统计
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("/v4/qiyu450/getIntensifyPot")
    fun getIntensifyPot(@Field("uid") uid: Int): Observable<CommonListResult<FortifiedProp>>

    //获取萌币余额
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("/v4/qiyu460/getMopoints")
    fun getMopoints(@Field("uid") uid: Int, @Field("type") type: String): Observable<CommonParseModel<MopointsBean?>>


    //幸运转盘记录
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("/v4/qiyu450/getTurnplateRecordLog")
    fun getTurnplateRecordLog(@Field("uid") uid: Int, @Field("cpi") cpi: Int): Observable<CommonListResult<LuckyRecord?>>

    //幸运转盘记录
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(filterCommonParseModel = false)
    @POST("/v4/qiyu450/getTurnplateRecordLog")
    fun getTurnplateRecordLog(@Field("cpi") cpi: Int): Observable<CommonListResult<LuckyRecord?>>


    /**
     * Unlike most siblings, the payload type is non-null, and GameReposity unwraps it with
     * filterHttpCode.
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("/v4/qiyu450/getTurnplateTechfit")
    fun getTurnplateTechfit(@Field("uid") uid: Int): Observable<CommonParseModel<TurnplateTechfit>>

    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("/v4/qiyu450/setIntensifyPot")
    fun setIntensifyPot(@Field("uid") uid: Int, @Field("auid") auid: Int, @Field("recordId") recordId: Int, @Field("is_free") is_free: Int): Observable<CommonParseModel<FortifiedResult?>>
}
