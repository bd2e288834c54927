package com.galmeto.base.service.fansfollowlist

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.common.CommonListResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 我的守护接口
 */
interface FansFollowListService {
    /**
     * 关注我的
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/myfans")
    @AutoApi(filterCommonParseModel = false)
    fun getFansList(
        @Field("uid") uid: Int,
        @Field("mid") mid: Int,
        @Field("cpi") cpi: Int
    ): Observable<CommonListResult<CpncernModel>>

    /**
     * 我关注的
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/myconcern")
    @AutoApi(filterCommonParseModel = false)
    fun getMyConcernList(
        @Field("uid") uid: Int,
        @Field("mid") mid: Int,
        @Field("cpi") cpi: Int
    ): Observable<CommonListResult<CpncernModel>>
}
