/*
 * Exposes the fans and followed-users lists by wrapping each FansFollowListService call, after
 * listOnlyFilterHttpCode, in a SimpleDataSource and returning its observeData stream; the service
 * instance comes from BaseReposity's apiService.
 */
package com.galmeto.base.service.fansfollowlist

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.ext.listOnlyFilterHttpCode

import io.reactivex.Observable

/**
 *
 * 我的守护数据仓库
 */
open class FansFollowListReposity : BaseReposity<FansFollowListService>() {

    /**
     *
     * 关注我的
     */
    fun getFansList(uid: Int, mid: Int, cpi: Int): Observable<CommonListResult<CpncernModel>> {
       // uid, mid and cpi pass through unchanged, and the request is made only when
       // SimpleDataSource invokes the source lambda.
       return SimpleDataSource(
            source = { apiService.getFansList(uid, mid, cpi).listOnlyFilterHttpCode() }
        ).observeData()
    }

    /**
     *
     * 我关注的
     */
    fun getMyConcernList(uid: Int, mid: Int, cpi: Int): Observable<CommonListResult<CpncernModel>> {
        // Same pipeline as getFansList, aimed at the myconcern endpoint instead of myfans.
        return SimpleDataSource(
            source = { apiService.getMyConcernList(uid, mid, cpi).listOnlyFilterHttpCode() }
        ).observeData()
    }
}
