/*
 * Exposes the live-room endpoints of LiveService as RxJava Observables. Every method follows one
 * pattern: a lambda calls the matching apiService method (apiService comes from BaseReposity,
 * typed by LiveService), SimpleDataSource wraps that lambda, and observeData() turns it into the
 * returned Observable. Between the call and the wrap, most methods chain one of four http-code
 * extension functions, and that choice sets what the Observable emits: a bare model, a plain List,
 * a CommonListResult or a CommonParseModel. The class declares no fields of its own, so its
 * methods need no particular call order.
 */
package com.galmeto.base.service.live

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.AvRoomResponse
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.HomeTextBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.NearbyModel
import com.galmeto.base.bean.PKRankModel
import com.galmeto.base.bean.RaceBean
import com.galmeto.base.bean.RaceStartBean
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode
import com.galmeto.base.ext.onlyFilterHttpCode
import io.reactivex.Observable

/**
 * Adds no logic beyond picking the extension function. Arguments reach apiService unchanged, in
 * the order they are declared.
 */
class LiveReposity : BaseReposity<LiveService>() {


    fun getAvRoom(roomId: Int): Observable<AvRoomResponse> {
        return SimpleDataSource {
            // Unlike every other method here, no http-code extension is chained, so the service
            // result is emitted directly as AvRoomResponse.
            apiService.getAvRoom(roomId)
        }.observeData()
    }


    fun getRankingList(
        uid: Int,
        posi: String,
        type: String
    ): Observable<CommonListResult<RankingListModel>> {
        return SimpleDataSource {
            // listOnlyFilterHttpCode keeps the CommonListResult wrapper rather than flattening to
            // a List. Callers therefore receive the wrapper object, not just the items.
            apiService.getRankingList(uid, posi, type).listOnlyFilterHttpCode()
        }.observeData()
    }

    fun getHotLiveBanner(
        uid: String
    ): Observable<List<BannerModel>> {
        return SimpleDataSource {
            // listFilterHttpCode is the variant that produces a plain List. The banner, anchor,
            // follow, nearby, home-text and live-list methods below all use it.
            apiService.getHotLiveBanner(uid).listFilterHttpCode()
        }.observeData()
    }

    //新人推荐主播
    fun getNewUserAnchorPush(
        page: Int
    ): Observable<List<LiveModel>> {
        return SimpleDataSource {
            apiService.getNewUserAnchorPush(page).listFilterHttpCode()
        }.observeData()
    }

    fun newFollowList(
        uid: String,
        longitude: String,
        latitude: String
    ): Observable<List<LiveModel>> {
        return SimpleDataSource {
            apiService.newFollowList(uid, longitude, latitude).listFilterHttpCode()
        }.observeData()
    }

    fun nearbyList(
        uid: String,
        longitude: String,
        latitude: String
    ): Observable<List<NearbyModel>> {
        return SimpleDataSource {
            apiService.nearbyList(uid, longitude, latitude).listFilterHttpCode()
        }.observeData()
    }

    fun homeText(uid: String): Observable<List<HomeTextBean>> {
        return SimpleDataSource {
            apiService.homeText(uid).listFilterHttpCode()
        }.observeData()
    }

    /**
     * Callers that omit type send 28. The same default is used by liveGuanzhuList, so the two
     * lists stay aligned unless a caller overrides it.
     */
    fun liveList(
        uid: String,
        posi: String,
        type: Int = 28
    ): Observable<List<LiveModel>> {
        return SimpleDataSource {
            apiService.liveList(uid, posi, type).listFilterHttpCode()
        }.observeData()
    }

    fun liveGuanzhuList(
        id: Int,
        uid: String,
        posi: String,
        type: Int = 28
    ): Observable<List<LiveModel>> {
        return SimpleDataSource {
            // The extra id comes first in the service call, ahead of the same uid, posi and type
            // that liveList sends.
            apiService.liveGuanzhuList(id, uid, posi, type).listFilterHttpCode()
        }.observeData()
    }

    fun getTjAnchorList(auid: String): Observable<List<LiveModel>> {
        return SimpleDataSource {
            apiService.getTjAnchorList(auid).listFilterHttpCode()
        }.observeData()
    }

    fun getEntenModel(
        auid: String,
        rid: String,
        secret: String,
        typeId: Int
    ): Observable<EntenModel> {
        return SimpleDataSource {
            // filterHttpCode yields a single EntenModel rather than a list. The secret and typeId
            // are passed through without being checked or changed here.
            apiService.getEntenModel(auid, rid, secret, typeId).filterHttpCode()
        }.observeData()
    }

    //大小转盘
    fun luckDexctxt(room_uid: String): Observable<RaceStartBean> =
        SimpleDataSource { apiService.luckDexctxt(room_uid).filterHttpCode() }.observeData()

    // 转盘发起
    fun luckAnnounce(
        room_uid: String,
        dell_uid: String,
        type_id: String,
        coin_num: String,
        grab_id: String,
        num_limit_id: String
    ): Observable<Any> =
        SimpleDataSource {
            // All six string arguments are forwarded positionally. Swapping any two at a call site
            // would not be caught by the compiler, because they share one type. The result is
            // typed Any, so no typed payload reaches callers.
            apiService.luckAnnounce(
                room_uid,
                dell_uid,
                type_id,
                coin_num,
                grab_id,
                num_limit_id
            ).filterHttpCode()
        }.observeData()

    //转盘数据获取
    fun luckView(room_uid: String): Observable<RaceBean> {
        return SimpleDataSource {
            apiService.luckView(room_uid).filterHttpCode()
        }.observeData()
    }

    //管理员列表
    fun getGroupManage(id: Int, uid: String, adminUid: String, command: String, type: String, page: Int): Observable<CommonListResult<Any>> {
        return SimpleDataSource {
            // This method emits CommonListResult<Any>. getGroupManagerBlack takes the identical
            // parameter list but yields typed MangerModel items.
            apiService.getGroupManage(
                id,
                uid,
                adminUid,
                command,
                type,
                page
            ).listOnlyFilterHttpCode()
        }.observeData()
    }

    //获取禁言列表
    fun getGroupManagerBlack(
        id: Int,
        uid: String,
        adminUid: String,
        command: String,
        type: String,
        page: Int
    ):Observable<CommonListResult<MangerModel>> {
        return SimpleDataSource {
            apiService.getGroupManagerBlack(
                id,
                uid,
                adminUid,
                command,
                type,
                page
            ).listOnlyFilterHttpCode()
        }.observeData()
    }

    fun getPKRanking(id: Int, type: String): Observable<CommonParseModel<PKRankModel>> {
        return SimpleDataSource {
            // onlyFilterHttpCode is the only call here that yields a CommonParseModel wrapper
            // around a single PKRankModel.
            apiService.getPKRanking(id, type).onlyFilterHttpCode()
        }.observeData()
    }


    //隐藏排行榜
    fun setHideRank(id: Int, posi: String, auid: String): Observable<Any> {
        return SimpleDataSource {
            // setHideRank and cancelHideRank take the same three arguments and differ only in
            // which service endpoint they reach.
            apiService.setHideRank(id, posi, auid).filterHttpCode()
        }.observeData()
    }

    fun cancelHideRank(id: Int, posi: String, auid: String): Observable<Any> {
        return SimpleDataSource {
            apiService.cancelHideRank(id, posi, auid).filterHttpCode()
        }.observeData()
    }

    fun addClickFunctionNum(id: Int, posi: String, type: String): Observable<Any> {
        return SimpleDataSource {
            // Like the hide-rank calls, this emits Any.
            apiService.addClickFunctionNum(id, posi, type).filterHttpCode()
        }.observeData()
    }

}
