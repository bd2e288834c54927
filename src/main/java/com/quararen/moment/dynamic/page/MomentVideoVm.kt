/*
 * Loads and updates short videos through the moment and user repositories. The paged feed is
 * delivered through a shared LiveData, and single-shot actions (one video, follow, like, share)
 * report back through callbacks. Paging continues from a string cursor that the view model keeps
 * between loadShortVideos calls. Follow and like change the passed MomentVideo in place before
 * handing it back. Failures are printed, and any non-null message is shown as a toast.
 */
package com.quararen.moment.dynamic.page

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.LastIdModel
import com.galmeto.base.bean.MomentShare
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.MomontLike
import com.galmeto.base.bean.VideoShare
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.service.user.UserReposity

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class MomentVideoVm(application: Application) : BaseViewModel(application) {
    /**
     * The LiveData is only created the first time momentVideoLiveData is read.
     */
    private val liveDataLazy = lazy { MutableLiveData<LastIdModel<MomentVideo>>() }
    val momentVideoLiveData: MutableLiveData<LastIdModel<MomentVideo>>
        get() = liveDataLazy.value

    /**
     * Holds the server's last_id, starting at "0", and changes only after a page loads
     * successfully.
     */
    private var lastId = "0"

    @SuppressLint("CheckResult")
    fun singleShortVideo(authid: String, lifeCircleCall: LifeCircleCall<MomentVideo?>) {


        // Only the first entry of the returned list is passed on. On failure the callback still
        // gets onNext with null, while onFinish runs only when the stream completes.
        getRepo(MomentReposity::class.java).singleShortVideo(authid, UserInfoManager.getUserId().toString()).subscribe(Consumer {
            lifeCircleCall.onNext(it.list[0])
        }, Consumer {
            lifeCircleCall.onNext(null)
            it.printStackTrace()
            it.message?.apply {
                asToast()
            }
        }, Action {
            lifeCircleCall.onFinish()
        })
    }


    // A value of 0 starts again from the first page, any other continues after the last loaded id
    @SuppressLint("CheckResult")
    fun loadShortVideos(lastId: Int) {
        // The Int argument is only compared with 0; otherwise the stored cursor is sent. For
        // example, loadShortVideos(5) after a page with last_id "120" requests from "120".
        getRepo(MomentReposity::class.java).shortVideo(if (lastId == 0) "0" else this.lastId, UserInfoManager.getUserId().toString()).subscribe(
                Consumer {
                    this.lastId = it.last_id
                    momentVideoLiveData.setValue(it)
                }, Consumer {
            it.printStackTrace()
            // Observers receive null when a load fails.
            momentVideoLiveData.setValue(null)
        }
        )
    }

    @SuppressLint("CheckResult")
    fun follow(smallVideoWrap: MomentVideo, call: (MomentVideo) -> Unit) {
        // The action is the opposite of the current state, so an already followed user gets
        // "cancel".
        val follow = !smallVideoWrap.isIs_follow
        // A non-OK code becomes a RenovaceException, which sends it to the error consumer instead
        // of the success path.
        getRepo(UserReposity::class.java).followUser(UserInfoManager.getUserId(), if (follow) "follow" else "cancel", smallVideoWrap.uid, "").map {
            if (CODE_OK != it.code) {
                throw RenovaceException(it.code, it.message)
            }
            return@map it
        }.subscribe(Consumer { response ->
            if (response.isData) {
                // The flag flips only when the response reports isData as true.
                smallVideoWrap.isIs_follow = !smallVideoWrap.isIs_follow
                call.invoke(smallVideoWrap)
            }
        }, Consumer {
            it.printStackTrace()
            it.message?.apply {
                asToast(getApplication())
            }
        })
    }

    @SuppressLint("CheckResult")
    fun fcLikeOrUnlike(smallVideoWrap: MomentVideo, like: Boolean, call: (MomentVideo, MomontLike) -> Unit) {
        // A like sends 1 and an unlike sends 2.
        getRepo(UserReposity::class.java).likeVideo(UserInfoManager.getUserId().toString(), if (like) 1 else 2, smallVideoWrap.id).subscribe(Consumer {
            // The star flag is toggled rather than set from like, and the count moves by one. For
            // example, like=true with like_num 10 gives 11.
            smallVideoWrap.isIs_star = !smallVideoWrap.isIs_star
            smallVideoWrap.like_num = smallVideoWrap.like_num + if (like) 1 else -1
            call.invoke(smallVideoWrap, it)
        }, Consumer {
            it?.message?.apply {
                asToast()
            }
            it.printStackTrace()
        })
    }

    @SuppressLint("CheckResult")
    fun momentShare(momentModel: MomentVideo, call: LifeCircleCall<MomentShare>) {
        getRepo(MomentReposity::class.java).shareMoment(UserInfoManager.getUserId().toString(), momentModel.id).subscribe(Consumer {
            call.onNext(it)
        }, Consumer {
            it.printStackTrace()
            it.message?.apply {
                asToast()
            }
        }, Action {
            // onDestroy runs only on completion, not after an error.
            call.onDestroy()
        })
    }

    @SuppressLint("CheckResult")
    fun shareShortVideo(id: String, call: LifeCircleCall<VideoShare>) {
        getRepo(UserReposity::class.java).shareVideo(UserInfoManager.getUserId().toString(), id).subscribe(Consumer {
            call.onNext(it)
        }, Consumer {
            it?.apply {
                it.message?.apply {
                    asToast()
                }
            }
            // The caller gets no callback on failure, only the toast and the stack trace.
            it.printStackTrace()
        })
    }
}
