/*
 * Declares the two search calls as a Retrofit interface: recommended anchors for a user, and a
 * keyword search. Both are form-encoded POSTs observed on the main thread, and both return a
 * CommonListResult, which listFilterHttpCode turns into a list (empty when data is null) or a
 * RenovaceException.
 */
package com.galmeto.base.service.search

import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.bean.common.CommonListResult
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * kws is sent exactly as given; trimming it or checking for empty text is left to the caller.
 */
interface SearchService {

    /**
     *  【search/searchRecommendedAnchor】 推荐主播 (the callers pass the current user's uid)
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("search/searchRecommendedAnchor")
    fun searchRecommendedAnchor(@Field("uid") uid: Int): Observable<CommonListResult<SearchModel>>

    /**
     *  【search/searchResult】 按关键词搜索用户和房间
     */
    @AutoApi
    @FormUrlEncoded
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @POST("search/searchResult")
    fun searchResult(@Field("uid") uid: Int, @Field("kws") kws: String): Observable<CommonListResult<SearchModel>>
}
