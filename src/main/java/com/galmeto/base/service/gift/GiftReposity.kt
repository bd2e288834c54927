/*
 * Wraps each GiftService call in a SimpleDataSource and returns its observeData() stream as an
 * RxJava Observable. Most methods strip the envelope with filterHttpCode or listFilterHttpCode;
 * kmvideobuygrab alone keeps it, through onlyFilterHttpCode. Only allgrab supplies a provider and
 * a fetch strategy.
 */
package com.galmeto.base.service.gift

import com.quararen.datasource.FetchStrategy
import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.bean.NewGiftModel
import com.galmeto.base.bean.PackbackPropModel
import com.galmeto.base.bean.RucksackBuyGrabResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import com.galmeto.base.service.provide.GiftModelProvide

import io.reactivex.Observable

class GiftReposity : BaseReposity<GiftService>() {

    fun allgrab(uid: Int, auid: String): Observable<NewGiftModel> {
        // The request lambda is passed as the third argument inside the parentheses;
        // GiftModelProvide matches the providerKey named on GiftService.allgrab.
        return SimpleDataSource(GiftModelProvide(),FetchStrategy.AppFirst,{
            apiService.allgrab(uid, auid).filterHttpCode()
        }).observeData()
    }

    fun getGiftList(uid: Int): Observable<GiftModel> {
        return SimpleDataSource {
            apiService.getGiftList(uid).filterHttpCode()
        }.observeData()
    }
    /**
     * receiveId and giftId go out under the form keys auid and grabid; the service would accept
     * nulls there, but this method takes only non-null Strings.
     */
    fun kmvideobuygrab(from_type: String, uid: Int, receiveId: String, giftId: String, authid: String): Observable<CommonParseModel<GiftAnimationModel.DataBean>> {
        return SimpleDataSource {
            apiService.kmvideobuygrab(from_type,uid,receiveId, giftId,authid).onlyFilterHttpCode()
        }.observeData()
    }
    fun otherGrabList(uid: Int): Observable<GiftModel> {
        return SimpleDataSource {
            apiService.otherGrabList(uid).filterHttpCode()
        }.observeData()
    }

    fun rucksack(uid: Int): Observable<List<PackbackPropModel>> {
        return SimpleDataSource {
            // Reduces CommonListResult<PackbackPropModel> to a plain List.
            apiService.rucksack(uid).listFilterHttpCode()
        }.observeData()
    }

    fun rucksackBuyGrab(
        uid: Int,
        auid: String,
        grabid: Int,
        num: Int,
        room_uid: String,
        order_num: Int,
        send_auids: String
    ): Observable<RucksackBuyGrabResult> {
        return SimpleDataSource {
            apiService.rucksackBuyGrab(uid, auid, grabid, num, room_uid, order_num, send_auids).filterHttpCode()
        }.observeData()
    }

    /**
     * The payload is typed Any, so callers get no typed result to read fields from.
     */
    fun useprop(uid: Int, auid: String, prid: Int): Observable<Any> {
        return SimpleDataSource {
            apiService.useprop(uid, auid, prid).filterHttpCode()
        }.observeData()
    }
}
