/*
 * Wraps SearchService's two search calls, filtering each through listFilterHttpCode and exposing
 * it as an Observable list of SearchModel.
 */
package com.galmeto.base.service.search

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.ext.listFilterHttpCode

import io.reactivex.Observable

open class SearchReposity: BaseReposity<SearchService>() {

    /**
     * Each call builds a fresh SimpleDataSource, passing page and kws unchanged to the service.
     */
    fun searchRecommendedAnchor(page: Int): Observable<List<SearchModel>> =
            SimpleDataSource(source = { apiService.searchRecommendedAnchor(page).listFilterHttpCode() }).observeData()

    fun searchResult(page:Int,kws:String):Observable<List<SearchModel>> =
            SimpleDataSource(source = { apiService.searchResult(page,kws).listFilterHttpCode() }).observeData()
}
