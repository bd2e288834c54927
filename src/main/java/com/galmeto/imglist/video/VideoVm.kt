/*
 * Sends the current user's video actions (like, view entry, follow, share, report) to
 * UserReposity, each request tagged with the user id from UserInfoManager. Like, entry and follow
 * results are written back onto the passed SmallVideoWrap, and the caller's callback then gets
 * that same wrap. Share results go to shareLiveData, and a report only shows a toast. enterVideo
 * has to fill smallVideoWrap.enterVideo before follow, which dereferences it with !!, and before
 * fcLikeOrUnlike, which otherwise skips its count update. Failures are shown as a toast and
 * printed.
 */
package com.galmeto.imglist.video

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.IsmallVideoPlayAble
import com.galmeto.base.bean.VideoShare
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

class VideoVm(application: Application) : BaseViewModel(application) {

    /**
     * Created lazily and filled by share with value, which LiveData accepts only on the main
     * thread.
     */
    val shareLiveData: MutableLiveData<VideoShare> by lazy { MutableLiveData<VideoShare>() }

    /**
     * 点赞视频
     */
    @SuppressLint("CheckResult")
    fun fcLikeOrUnlike(smallVideoWrap: SmallVideoWrap, like: Boolean, call: (data: SmallVideoWrap) -> Unit) {
        // The server gets 1 for like and 2 for unlike.
        getRepo(UserReposity::class.java).likeVideo(
                UserInfoManager.getUserId().toString(),
                if (like) 1 else 2,
                smallVideoWrap.photoOrVideoBeen.getVideoId()
        ).subscribe({
            // The count is changed locally rather than fetched again: like_num 5 becomes 6 on like
            // and 4 on unlike. If enterVideo is null, nothing changes, but the callback still
            // runs.
            var num = smallVideoWrap?.enterVideo?.like_num ?: 0
            smallVideoWrap?.enterVideo?.isLiked = if (like) 1 else 0
            smallVideoWrap?.enterVideo?.like_num = if (like) (num + 1) else num - 1
            call(smallVideoWrap)
        }, {
            it.message?.asToast()
            it.printStackTrace()
        })
    }


    @SuppressLint("CheckResult")
    fun enterVideo(smallVideoWrap: SmallVideoWrap, call: (data: SmallVideoWrap) -> Unit) {
        // Loads the viewer's state for this video from the owner id and video id. fcLikeOrUnlike
        // and follow later read and change this state.
        ReposityManager.getInstance().getReposity(UserReposity::class.java).enterVideo(
                UserInfoManager.getUserId().toString(),
                smallVideoWrap.photoOrVideoBeen.getUserId(),
                smallVideoWrap.photoOrVideoBeen.getVideoId()).subscribe({
            smallVideoWrap.enterVideo = it
            call(smallVideoWrap)
        }, {
            it.printStackTrace()
            it.message?.asToast()
        })
    }

    /**
     * 关注用户
     */
    @SuppressLint("CheckResult")
    fun follow(smallVideoWrap: SmallVideoWrap, call: (data: SmallVideoWrap) -> Unit) {
        // True when isFollowed is not 1, which sends "follow". A value of 1 sends "cancel".
        var followed = smallVideoWrap.enterVideo!!.isFollowed != 1
        getRepo(UserReposity::class.java)
                .followUser(UserInfoManager.getUserId(),
                        type = if (followed) "follow" else "cancel",
                        followuid = smallVideoWrap.photoOrVideoBeen.getUserId(),
                        rename = "")
                .map {
                    // Turns any non-OK code into an error, so it reaches the toast handler instead
                    // of the success branch.
                    if (CODE_OK != it.code) {
                        throw RenovaceException(it.code, it.message)
                    }
                    it
                }.subscribe({

                    if (it.isData) {
                        // Flips the flag only when the server confirms with isData. For example, 1
                        // becomes 0 after a cancel.
                        smallVideoWrap!!.enterVideo!!.isFollowed = if (smallVideoWrap!!.enterVideo!!.isFollowed == 1) 0 else 1
                        call(smallVideoWrap)
                    }

                }, {
                    it.printStackTrace()
                    it.message?.asToast(getApplication())
                })
    }


    /**
     * 分享视频
     */
    @SuppressLint("CheckResult")
    fun share(id: String) {
        getRepo(UserReposity::class.java)
                .shareVideo(UserInfoManager.getUserId().toString(), id).subscribe({
                    shareLiveData.value = it
                }, {
                    it.message?.asToast()
                    it.printStackTrace()
                })
    }

    /**
     * 举报视频
     */
    @SuppressLint("CheckResult")
    fun reportVideo(photoOrVideoBeen: IsmallVideoPlayAble, reason: String) {
        // Always reports with the type "video". On success it only shows a fixed toast and stores
        // nothing.
        getRepo(UserReposity::class.java)
                .reportVideo(UserInfoManager.getUserId(), photoOrVideoBeen.getUserId(), reason, "video", photoOrVideoBeen.getVideoId())
                .subscribe({
                    "举报成功".asToast(getApplication())
                }, {
                    it.message?.asToast(getApplication())
                    it.printStackTrace()
                })
    }

}
