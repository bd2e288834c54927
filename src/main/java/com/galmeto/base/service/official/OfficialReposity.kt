/*
 * Wraps each OfficialService call in a SimpleDataSource and exposes it as an Observable through
 * observeData. The two list calls pass their CommonListResult response through listFilterHttpCode,
 * so callers receive a List<OfficialMsgBean>; the unread call passes UnreadMsgBean through
 * unchanged.
 */
package com.galmeto.base.service.official

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.OfficialMsgBean
import com.galmeto.base.bean.UnreadMsgBean
import com.galmeto.base.ext.listFilterHttpCode

import io.reactivex.Observable

open class OfficialReposity:BaseReposity<OfficialService>() {


    fun getOfficialLastMessage(uid: Int, cpi: Int = 1): Observable<List<OfficialMsgBean>> {
        return SimpleDataSource(
            source = {
                apiService.getOfficialLastMessage(uid, cpi).listFilterHttpCode()
            }
        ).observeData()

    }

    fun getUnReadSystemmsg(uid: Int): Observable<UnreadMsgBean> {
        return SimpleDataSource(source = { apiService.getUnReadSystemmsg(uid) }).observeData()
    }

    /**
     * Unlike getOfficialLastMessage, cpi has no default here, while posi defaults to "list" to
     * match OfficialService.
     */
    fun markOfficialMessageRead(uid: Int, cpi: Int, posi: String = "list"): Observable<List<OfficialMsgBean>> {
        return SimpleDataSource(
            source = {
                apiService.markOfficialMessageRead(uid, cpi, posi).listFilterHttpCode()
            }
        ).observeData()
    }
}
