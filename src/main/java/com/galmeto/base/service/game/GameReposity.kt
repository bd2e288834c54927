/*
 * Exposes the game server calls as RxJava Observables: each method wraps one GameService call in a
 * SimpleDataSource and returns its observeData() stream, with apiService supplied by BaseReposity
 * for GameService. Calls filtered with filterHttpCode or listFilterHttpCode hand callers the bare
 * payload or list. Calls filtered with onlyFilterHttpCode or listOnlyFilterHttpCode keep the
 * CommonParseModel or CommonListResult wrapper. Only gameLevel adds a cache provider and a fetch
 * strategy.
 */
package com.galmeto.base.service.game

import com.quararen.datasource.FetchStrategy
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.FortifiedProp
import com.galmeto.base.bean.FortifiedResult
import com.galmeto.base.bean.GameTurnplate
import com.galmeto.base.bean.LuckyPanResult
import com.galmeto.base.bean.LuckyRecord
import com.galmeto.base.bean.MopointsBean
import com.galmeto.base.bean.TurnplateTechfit
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import com.galmeto.base.service.provide.GameTurnplateProvide

import io.reactivex.Observable

class GameReposity : BaseReposity<GameService>() {

    //购买幸运转盘
    fun buyTurnplate(uid :Int,auid:Int,type:Int,num:Int,is_free:Int): Observable<LuckyPanResult> {

        return  SimpleDataSource {
            // The service wraps a nullable LuckyPanResult in CommonParseModel, yet this method
            // returns the bare non-null LuckyPanResult.
            apiService.buyTurnplate(uid, auid, type, num, is_free).filterHttpCode()
        }.observeData()
    }

    fun gameLevel( uid:Int): Observable<GameTurnplate> {

        // The GameTurnplateProvide and CacheFirst given here match the providerKey and strategy on
        // GameService.gameLevel, so keep the two in step.
        return  SimpleDataSource(GameTurnplateProvide(),FetchStrategy.CacheFirst) {
            apiService.gameLevel(uid).filterHttpCode()
        }.observeData()
    }

    fun getIntensifyPot( uid:Int): Observable<List<FortifiedProp>> {

        return  SimpleDataSource {
            // Reduces CommonListResult<FortifiedProp> to a plain List<FortifiedProp>.
            apiService.getIntensifyPot(uid).listFilterHttpCode()
        }.observeData()
    }

    fun getMopoints(uid:Int, type:String): Observable<CommonParseModel<MopointsBean>> {

        return  SimpleDataSource {
            // Keeps the CommonParseModel envelope, in line with the service method's
            // filterCommonParseModel = false.
            apiService.getMopoints(uid,type).onlyFilterHttpCode()
        }.observeData()
    }

    fun getTurnplateRecordLog(uid:Int, cpi:Int): Observable<CommonListResult<LuckyRecord>> {

        return  SimpleDataSource {
            apiService.getTurnplateRecordLog(uid,cpi).listOnlyFilterHttpCode()
        }.observeData()
    }

    /**
     * This overload sends no uid: it posts the same endpoint with only cpi, and Kotlin chooses
     * between the two overloads by argument count.
     */
    fun getTurnplateRecordLog( cpi:Int): Observable<CommonListResult<LuckyRecord>> {

        return  SimpleDataSource {
            apiService.getTurnplateRecordLog(cpi).listOnlyFilterHttpCode()
        }.observeData()
    }

    fun getTurnplateTechfit( uid:Int): Observable<TurnplateTechfit> {

        return  SimpleDataSource {
            apiService.getTurnplateTechfit(uid).filterHttpCode()
        }.observeData()
    }

    fun setIntensifyPot(uid:Int, auid:Int, recordId:Int ,    is_free:Int): Observable<FortifiedResult> {

        return SimpleDataSource {
            apiService.setIntensifyPot(uid, auid,recordId,is_free).filterHttpCode()
        }.observeData()
    }
}
