/*
 * Runs the network calls behind the moment feed screens through the moment and user repositories,
 * and hands results back either through LiveData fields or through a LifeCircleCall passed by the
 * caller. The three feed loaders share the private lastId cursor, so a page-0 request resets
 * paging and each later page continues from the last response. Like, share and confirm-share
 * change the passed MomentModel in place before notifying, so callers holding that object see the
 * new counts. Most failures are printed and shown as a toast, while comment and reply failures
 * with code 5201 are sent to commentErrorLiveData.
 */
package com.quararen.moment.dynamic

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.CommentBean
import com.galmeto.base.bean.LastIdModel
import com.galmeto.base.bean.MomentCommentBean
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.MomentShare
import com.galmeto.base.bean.MomontLike
import com.galmeto.base.bean.ReplyBean
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.service.user.UserReposity

/**
 * Each LiveData below is created lazily on first access, so observers and the setters in this
 * class all reach the same instance.
 */
class DynamicVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    val momentLiveData by lazy { MutableLiveData<LastIdModel<MomentModel>>() }
    val deleteLiveData by lazy { MutableLiveData<MomentModel>() }
    val topicListLiveData by lazy { MutableLiveData<List<TopicBean>>() }

    /**
     * 评论列表
     */
    val commentListListLiveData by lazy { MutableLiveData<MomentCommentBean>() }

    /**
     * 评论回复列表
     */
    val replyListLiveData by lazy { MutableLiveData<List<ReplyBean>>() }

    /**
     * 评论
     */
    val commentLiveData by lazy { MutableLiveData<CommentBean>() }

    /**
     * 回复
     */
    val replyLiveData by lazy { MutableLiveData<ReplyBean>() }

    val commentErrorLiveData by lazy { MutableLiveData<String>() }

    val followLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Paging cursor shared by loadMoments, loadMomentsPage and loadUserMoments, so paging through
     * one list and then another continues from whichever response arrived last.
     */
    private var lastId = "0"


    /**
     * Pairs the locally updated moment with the raw like response, so one callback value carries
     * both.
     */
    class MomentLikeWrap(val momentModel: MomentModel, val momontLike: MomontLike)


    @SuppressLint("CheckResult")
    fun loadTopicList() {
        /**
         * Topics are requested for the current user id, converted to a string.
         */
        getRepo(UserReposity::class.java).topicList(java.lang.String.valueOf(UserInfoManager.getUserId())).subscribe({
            topicListLiveData.value = it
        }, {
            it.printStackTrace()
            it.message?.asToast()
        })
    }

    @SuppressLint("CheckResult")
    fun loadMoments(
        page: Int,
        from_type: String,
        topic: String = "",
        topic_sort: String = "",
        topicid: String = ""
    ) {
        // Page 0 always sends "0" as the cursor, and any other page sends the last_id stored from
        // the previous response. For example, page 1 after a first response with last_id "57"
        // requests from "57".
        getRepo(MomentReposity::class.java).momentList(
            topic,
            if (page == 0) "0" else lastId,
            java.lang.String.valueOf(UserInfoManager.getUserId()),
            "",
            "",
            from_type,
            topic_sort,
            topicid,
            "1"
        ).subscribe({ model ->
            lastId = model.last_id
            // Stored after lastId is updated, so an observer that asks for the next page right
            // away uses the new cursor.
            momentLiveData.value = model
        }, {
            it.printStackTrace()
            // On failure observers get null rather than a model, so they must handle a missing
            // value.
            momentLiveData.value = null
        })
    }

    @SuppressLint("CheckResult")
    fun loadMomentsPage(
        page: Int, from_type: String, topic: String = "", topic_sort: String = "",
        topicid: String = "",
    ) {
        // Matches loadMoments except that the trailing "1" argument is not passed.
        getRepo(MomentReposity::class.java).momentList(topic,
            if (page == 0) "0" else lastId, java.lang.String.valueOf(UserInfoManager.getUserId()), "", "",
            from_type, topic_sort, topicid).subscribe({ model ->
            lastId = model.last_id
            momentLiveData.value = model
        }, {
            it.printStackTrace()
            momentLiveData.value = null
        })
    }

    @SuppressLint("CheckResult")
    fun shareMoment(momentModel: MomentModel, call: LifeCircleCall<MomentShare>) {
        // The moment's authid identifies the shared item.
        getRepo(MomentReposity::class.java)
            .shareMoment(java.lang.String.valueOf(UserInfoManager.getUserId()), momentModel.authid)
            .subscribe({ momentShare: MomentShare ->
                momentModel.heat_num =
                    "${momentShare.addHeat.toInt() + (momentModel.heat_num?.toInt() ?: 0)}"
                // heat_num is stored as a string, so the server's added heat is summed with the
                // parsed current value, with a missing value counted as 0. For example, "12" plus
                // addHeat 3 becomes "15".
                call.onNext(momentShare)
            }, {
                it.printStackTrace()
                it.message?.asToast()
            }, {
                // Runs only when the stream completes, not after an error.
                call.onDestroy()
            })

    }

    @SuppressLint("CheckResult")
    fun loadUserMoments(
        page: Int,
        topic: String,
        muid: String, from_type: String, topic_sort: String, topicid: String
    ) {
        // The muid is passed in the fourth position, which the general feed loaders leave empty,
        // so this loads one user's moments with the same shared cursor.
        getRepo(MomentReposity::class.java).momentList(
            topic,
            if (page == 0) "0" else lastId,
            java.lang.String.valueOf(UserInfoManager.getUserId()),
            muid,
            "", from_type, topic_sort, topicid
        ).subscribe({ model ->
            lastId = model.last_id
            momentLiveData.value = model
        }, {
            it.printStackTrace()
            momentLiveData.value = null
        })
    }

    @SuppressLint("CheckResult")
    fun loadComments(authId: String, cid: String, type: String) {
        // Requires stored user info, because the !! throws when getUserInfo returns null; failures
        // are silently ignored.
        getRepo(MomentReposity::class.java).commentList(authId, UserInfoManager.getUserInfo()!!.uid, type, cid).subscribe({
            commentListListLiveData.value = it
        }, {

        })
    }

    @SuppressLint("CheckResult")
    fun reportMoment(momentModel: MomentModel, str: String) {
        getRepo(MomentReposity::class.java)
            .reportMoment(java.lang.String.valueOf(UserInfoManager.getUserId()), momentModel.authid, str)
            .subscribe({
                "举报成功".asToast()
            }, {
                it.printStackTrace()
                it.message?.asToast()
            })
    }

    @SuppressLint("CheckResult")
    fun loadReplies(id: String, cpi: String) {
        // Same user-info requirement as loadComments, and errors are dropped without a toast.
        getRepo(MomentReposity::class.java).replyList(id, UserInfoManager.getUserInfo()!!.uid, cpi).subscribe({
            replyListLiveData.value = it
        }, {

        })
    }


    @SuppressLint("CheckResult")
    fun deleteMoment(momentModel: MomentModel) {
        getRepo(MomentReposity::class.java)
            .destroy(java.lang.String.valueOf(UserInfoManager.getUserId()), momentModel.authid)
            .subscribe({
                // Posts the same instance that was passed in, so an observer can find and remove
                // it from its list.
                deleteLiveData.value = momentModel
            }, {
                it.printStackTrace()
                it.message?.asToast()
            })
    }

    /**
     * 点赞
     */
    @SuppressLint("CheckResult")
    fun likeMoment(
        momentModel: MomentModel,
        call: LifeCircleCall<MomentLikeWrap>
    ) {
        // The target state is worked out before the request: a moment not yet liked sends 1, an
        // already liked one sends 2. The model is changed only after a successful response.
        val willLiked = !momentModel.isIs_like
        getRepo(MomentReposity::class.java)
            .momentLike(
                java.lang.String.valueOf(UserInfoManager.getUserId()), momentModel.authid,
                if (willLiked) 1 else 2
            )
            .subscribe({ momontLike: MomontLike ->
                momentModel.isIs_like = willLiked
                // The heat sum is done the same way as in shareMoment.
                momentModel.heat_num =
                    "${momontLike.addHeat.toInt() + (momentModel.heat_num?.toInt() ?: 0)}"
                if (willLiked) {
                    // like_num moves by exactly one in the direction of the new state.
                    momentModel.like_num += 1
                } else {
                    momentModel.like_num -= 1
                }
                call.onNext(MomentLikeWrap(momentModel, momontLike))
            }, {
                it.printStackTrace()
                it.message?.asToast()
            },
                { call.onFinish() })
    }

    /**
     * 确认分享
     */
    @SuppressLint("CheckResult")
    fun confirmShare(
        momentModel: MomentModel, authRandStr: String,
        call: LifeCircleCall<MomentModel>
    ) {
        // authRandStr is sent along with the user id and the moment's authid to confirm the share.
        getRepo(MomentReposity::class.java)
            .shareConfirm(java.lang.String.valueOf(UserInfoManager.getUserId()), momentModel.authid, authRandStr)
            .subscribe({
                // Adds the confirmed num to the current heat, counting a missing heat_num as 0.
                momentModel.heat_num =
                    "${it.num.toInt() + (momentModel.heat_num?.toInt() ?: 0)}"
                call.onNext(momentModel)
            }, {
                it.printStackTrace()
                it.message?.asToast()
            }, {
                call.onDestroy()
            })
    }

    /**
     * 统计浏览数
     */
    @SuppressLint("CheckResult")
    fun recordViewCount(authids: String) {
        // Only failures are handled here, and they are just printed.
        getRepo(MomentReposity::class.java)
            .viewCount(authids)
            .subscribe({

            }, {
                it.printStackTrace()
            })
    }

    /**
     * 关注/取关 用户
     */
    @SuppressLint("CheckResult")
    fun followUser2(isFollow: Boolean, targetUid: Int, position: Int) {
        // The action string is "follow" when isFollow is true and "cancel" otherwise.
        getRepo(UserReposity::class.java)
            .followUser(
                UserInfoManager.getUserId(),
                if (isFollow) "follow" else "cancel", targetUid.toString(), ""
            ).map {
                // Turns a reply whose code is not CODE_OK into an error, so it reaches the error
                // branch and shows its message instead of counting as success.
                if (CODE_OK != it.getCode()) {
                    throw RenovaceException(it.getCode(), it.getMessage())
                }
                it
            }.subscribe({
                // Emits the list position rather than the user, so the screen can refresh just
                // that row.
                followLiveData.value = position
            }, {
                it.printStackTrace()
                it.message?.asToast(application)
            })

    }

    /**
     * 评论操作
     */
    @SuppressLint("CheckResult")
    fun postComment(authId: String, content: String, type: String) {
        getRepo(MomentReposity::class.java).comment(authId, UserInfoManager.getUserInfo()!!.uid, type, content).subscribe({
            commentLiveData.value = it
        }, {
            // Errors that are not RenovaceException are ignored without any message.
            if (it is RenovaceException) {
                // Code 5201 goes to commentErrorLiveData so the screen can show it itself; other
                // RenovaceException codes are shown as a toast.
                if (it.code == 5201) {
                    commentErrorLiveData.value = it.message
                } else {
                    it.message?.asToast(application)
                }
            }
        })
    }

    /**
     * 回复
     */
    @SuppressLint("CheckResult")
    fun postReply(id: String, content: String) {
        // The arguments are ordered id, content, then uid, unlike postComment, which puts uid
        // before type and content.
        getRepo(MomentReposity::class.java).reply(id, content, UserInfoManager.getUserInfo()!!.uid).subscribe({
            replyLiveData.value = it
        }, {
            // Same error routing as postComment.
            if (it is RenovaceException) {
                if (it.code == 5201) {
                    commentErrorLiveData.value = it.message
                } else {
                    it.message?.asToast(application)
                }
            }
        })
    }

    /**
     * 加载单条动态
     */
    @SuppressLint("CheckResult")
    fun loadSingleMoment(singleid: String, lifeCircleCall: LifeCircleCall<MomentModel?>) {
        // Only the first item of the returned list is used, and an empty list is reported as null.
        getRepo(MomentReposity::class.java).singmoment(singleid, java.lang.String.valueOf(UserInfoManager.getUserId())).subscribe({ model ->
            if (model.list.size > 0) {
                lifeCircleCall.onNext(model.list[0])
            } else {
                lifeCircleCall.onNext(null)
            }
        }, {
            // On failure the caller also gets null, so null covers both not found and request
            // failed.
            lifeCircleCall.onNext(null)
            it.printStackTrace()
            it.message?.asToast()
        }, {
            // onFinish runs only when the stream completes, not after an error.
            lifeCircleCall.onFinish()
        })
    }


}
