/*
 * Declares the Retrofit form-encoded POST endpoints used by OfficialReposity, each returning an
 * RxJava Observable and marked with observeThread = ThreadStrategy.MAIN and AutoApi.
 */
package com.galmeto.base.service.official

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.OfficialMsgBean
import com.galmeto.base.bean.UnreadMsgBean
import com.galmeto.base.bean.common.CommonListResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getOfficialLastMessage and markOfficialMessageRead both post uid and cpi to /q100/systemNotice,
 * and only the posi field sets the mark-read request apart. In each AutoApi annotation, keys and
 * defaultValues pair up by position and repeat the Kotlin defaults, with the String default for
 * posi written inside its own quotes and the Int default for cpi bare.
 */
interface OfficialService {


    /**
     * 获取官方助手推送列表
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/systemNotice")
    @AutoApi(keys = ["cpi"],defaultValues = ["1"])
    fun getOfficialLastMessage(@Field("uid") uid: Int, @Field("cpi") cpi: Int=1): Observable<CommonListResult<OfficialMsgBean>>

    /**
     * 获取未读系统消息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/newsysmsg")
    @AutoApi
    fun getUnReadSystemmsg(@Field("uid") uid: Int): Observable<UnreadMsgBean>

    /**
     * 标记已读消息
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/q100/systemNotice")
    @AutoApi(keys = ["posi"],defaultValues = ["\"list\""])
    fun markOfficialMessageRead(@Field("uid") uid: Int, @Field("cpi") cpi: Int, @Field("posi") posi: String = "list"): Observable<CommonListResult<OfficialMsgBean>>
}
