/*
 * Exposes the recharge statistics request as an Observable by wrapping the RechargeService call in
 * a SimpleDataSource.
 */
package com.galmeto.base.service.recharge

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.ext.filterHttpCode

import io.reactivex.Observable

class RechargeReposity : BaseReposity<RechargeService>() {

    /**
     * filterHttpCode yields the Observable<String> returned here from the service's
     * Observable<CommonParseModel<String>>.
     */
    fun rechargeStatistics(uid: String, type: String): Observable<String> {
        return SimpleDataSource<String>(source = {
            apiService.rechargeStatistics(uid, type).filterHttpCode()
        }).observeData()
    }
}
