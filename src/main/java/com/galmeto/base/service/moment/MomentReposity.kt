/*
 * Exposes the moment endpoints of MomentService as RxJava Observables of their payloads. Each
 * method passes its arguments unchanged to the MomentService method of the same name. That call
 * sits inside a lambda given to SimpleDataSource, so it runs only when SimpleDataSource invokes
 * the source, and the method returns that source's observeData(). Responses typed
 * CommonParseModel<T> go through filterHttpCode and come out as T. CommonListResult<T> responses
 * go through listFilterHttpCode and come out as List<T>. The class keeps no fields of its own.
 */
package com.galmeto.base.service.moment

import com.quararen.datasource.SimpleDataSource
import com.quararen.frame.mvvm.architecture.BaseReposity
import com.galmeto.base.bean.CommentBean
import com.galmeto.base.bean.DeleteBean
import com.galmeto.base.bean.LastIdModel
import com.galmeto.base.bean.MomentCommentBean
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.MomentMsg
import com.galmeto.base.bean.MomentShare
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.MomontLike
import com.galmeto.base.bean.ReplyBean
import com.galmeto.base.bean.ShareConfirm
import com.galmeto.base.bean.SingMomentModel
import com.galmeto.base.bean.SingShortVideo
import com.galmeto.base.bean.UnReadMomentMsg
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.ext.filterHttpCode
import com.galmeto.base.ext.listFilterHttpCode
import com.galmeto.base.ext.listOnlyFilterHttpCode

import io.reactivex.Observable

import kotlin.Unit

/**
 * FileName: MomentReposity
 * Profile: 动态
 */
class MomentReposity : BaseReposity<MomentService>() {
    /**
     * 朋友圈列表
     */
    fun momentList(
        topic_name: String, //话题名称
        last_id: String,
        uid: String,
        muid: String,
        singleid: String,
        from_type: String,
        topic_sort: String,
        topic_id: String,
        is_fine: String = "0"
    ): Observable<LastIdModel<MomentModel>> {
        // is_fine defaults to "0", the same default that MomentService's AutoApi annotation lists
        // for the is_fine key, so callers that omit it still send "0".
        return SimpleDataSource(source = {
            apiService.momentList(topic_name, last_id, uid, muid, singleid, from_type, topic_sort, topic_id, is_fine).filterHttpCode()
        }).observeData()
    }

    /**
     * 点赞动态
     */
    fun momentLike(uid: String, authid: String, type: Int): Observable<MomontLike> {
        // type is the only Int argument in this class and is posted unchanged as the form field
        // "type".
        return SimpleDataSource(source = {
            apiService.momentLike(uid, authid, type).filterHttpCode()
        }).observeData()
    }

    /**
     *删除作者动态
     */
    fun destroy(uid: String, id: String): Observable<Unit> {
        // MomentService.destroy posts id under the form field name "authid", not "id". The payload
        // type is Unit, so the emitted value carries no data.
        return SimpleDataSource(source = {
            apiService.destroy(uid, id).filterHttpCode()
        }).observeData()
    }

    /**
     *动态评论
     */
    fun comment(authid: String, uid: String, type: String, content: String): Observable<CommentBean> {
        // type is a String here, unlike the Int type that momentLike sends.
        return SimpleDataSource(source = {
            apiService.comment(authid, uid, type, content).filterHttpCode()
        }).observeData()
    }

    /**
     *动态评论列表
     */
    fun commentList(authid: String, uid: String, type: String, cpi: String): Observable<MomentCommentBean> {
        // commentList is a GET, so its four arguments travel as query parameters rather than form
        // fields.
        return SimpleDataSource(source = {
            apiService.commentList(authid, uid, type, cpi).filterHttpCode()
        }).observeData()
    }

    /**
     *删除动态评论
     */
    fun delcomment(id: String): Observable<DeleteBean> {
        return SimpleDataSource(source = {
            apiService.delcomment(id).filterHttpCode()
        }).observeData()
    }

    /**
     *给评论点赞
     */
    fun commentLike(datatype: String, target: String, uid: String, id: String): Observable<List<Unit>> {
        // The service returns CommonListResult<Unit> rather than CommonParseModel, so
        // listFilterHttpCode is used and the result is a List<Unit>, not a single value.
        return SimpleDataSource(source = {
            apiService.commentLike(datatype, target, uid, id).listFilterHttpCode()
        }).observeData()
    }

    /**
     *回复动态评论
     */
    fun reply(id: String, content: String, uid: String): Observable<ReplyBean> {
        return SimpleDataSource(source = {
            apiService.reply(id, content, uid).filterHttpCode()
        }).observeData()
    }

    /**
     *评论回复列表
     */
    fun replyList(id: String, uid: String, cpi: String): Observable<List<ReplyBean>> {
        // Like commentList, this is a GET with query parameters. Its CommonListResult<ReplyBean>
        // is narrowed to List<ReplyBean>.
        return SimpleDataSource(source = {
            apiService.replyList(id, uid, cpi).listFilterHttpCode()
        }).observeData()
    }

    /**
     * 投诉动态接口
     *
     * @param uid 投诉人
     * @param authid 动态id
     */
    fun reportMoment(uid: String, authid: String, content: String): Observable<Unit> {
        return SimpleDataSource(source = {
            apiService.reportMoment(uid, authid, content).filterHttpCode()
        }).observeData()
    }

    /***
     * 动态广场
     */
    fun shortVideo(last_id: String, uid: String): Observable<LastIdModel<MomentVideo>> {
        // Yields a LastIdModel<MomentVideo> unwrapped from CommonParseModel, the same wrapper
        // shape momentList uses for MomentModel.
        return SimpleDataSource(source = {
            apiService.shortVideo(last_id, uid).filterHttpCode()
        }).observeData()
    }

    /**
     * 单条动态
     */
    fun singmoment(singleid: String, uid: String): Observable<SingMomentModel> {
        return SimpleDataSource(source = {
            apiService.singmoment(singleid, uid).filterHttpCode()
        }).observeData()
    }

    /**
     * 单个短视频
     */
    fun singleShortVideo(authid: String, uid: String): Observable<SingShortVideo> {
        return SimpleDataSource(source = {
            apiService.singleShortVideo(authid, uid).filterHttpCode()
        }).observeData()
    }

    /**
     *获取动态未读消息
     */
    fun getUnreadInfo(uid: String): Observable<UnReadMomentMsg> {
        return SimpleDataSource(source = {
            apiService.getUnreadInfo(uid).filterHttpCode()
        }).observeData()
    }

    /**
     *动态点赞\评论列表
     */
    fun momentActivity(uid: String, cpi: String): Observable<CommonListResult<MomentMsg>> {
        // The service method is annotated filterCommonParseModel = false and returns
        // CommonListResult directly. Here listOnlyFilterHttpCode is used, so the result keeps the
        // CommonListResult wrapper instead of becoming a bare list.
        return SimpleDataSource(source = {
            apiService.momentActivity(uid, cpi).listOnlyFilterHttpCode()
        }).observeData()
    }

    /**
     *动态浏览量
     */
    fun viewCount(authids: String): Observable<Unit> {
        // authids is a single String sent unchanged as the form field "authids". The result is
        // Unit.
        return SimpleDataSource(source = {
            apiService.viewCount(authids).filterHttpCode()
        }).observeData()
    }

    /**
     *转发分类列表
     */
    fun shareMoment(uid: String, authid: String): Observable<MomentShare> {
        return SimpleDataSource(source = {
            apiService.shareMoment(uid, authid).filterHttpCode()
        }).observeData()
    }

    /**
     *转发确认
     */
    fun shareConfirm(uid: String, authid: String, authRandStr: String): Observable<ShareConfirm> {
        // Sends the same uid and authid as shareMoment plus authRandStr, to a separate endpoint.
        return SimpleDataSource(source = {
            apiService.shareConfirm(uid, authid, authRandStr).filterHttpCode()
        }).observeData()
    }

    /**
     *设置已读
     */
    fun setRead(uid: String): Observable<Unit> {
        // Posts only uid and yields Unit, so subscribers receive no data beyond the emission
        // itself.
        return SimpleDataSource(source = {
            apiService.setRead(uid).filterHttpCode()
        }).observeData()
    }
}
