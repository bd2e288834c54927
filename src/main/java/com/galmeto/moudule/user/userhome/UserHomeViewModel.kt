/*
 * Loads a user's home page and family anchor list, handles follow and unfollow, and decides how
 * the viewer enters a live room, reporting every result only through the LiveData fields below.
 * Entering a room starts at startEnterRoom. A manager goes straight to getEnterRoom with secret
 * "1". Anyone else goes through checkIsInBlackList, which either raises the blacklist dialog,
 * hands a secret room to the secret dialog, or calls getEnterRoom with an empty secret.
 */
package com.galmeto.moudule.user.userhome

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.renovace2.RenovaceException
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.FamilyBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.UserHomePageModel
import com.galmeto.base.constants.CODE_OK
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.user.UserReposity
import io.reactivex.functions.Consumer

class UserHomeViewModel(application: Application) : BaseViewModel(application) {
    val homePageLiveData by lazy { MutableLiveData<UserHomePageModel>() }
    val familyLiverLiveData by lazy { MutableLiveData<List<FamilyBean>>() }
    val followLiveData by lazy { MutableLiveData<Boolean>() } //关注
    val showYaMedalsLiveData by lazy { MutableLiveData<Unit>() } //ya币勋章
    /**
     * Holds the room paired with its entry result; the entry model is null when the server reports
     * that the live has ended.
     */
    val entenModelLiveData by lazy { MutableLiveData<EnterRoomWrap>() }
    /**
     * Set to Unit when the blacklist search finds the viewer, so the view can show its dialog.
     */
    val blackDialogLiveData by lazy { MutableLiveData<Unit>() }
    /**
     * Receives a secret room instead of entering it, leaving the next step to whoever observes it.
     */
    val showSecretDialogLiveModel by lazy { MutableLiveData<LiveModel>() }

    @SuppressLint("CheckResult")
    fun loadFamilyAnchors(anchorId: Int) {
        getRepo(UserReposity::class.java)
                .familyAnchorList(anchorId)
                .subscribe(Consumer {
                    familyLiverLiveData.value = it
                }, Consumer {
                    it.printStackTrace()
                })
    }


    @SuppressLint("CheckResult")
    fun loadHomePage(anchorId: Int) {
        // An id of zero sends no request, so homePageLiveData keeps whatever value it already had.
        if (anchorId == 0) {
            return
        }
        getRepo(UserReposity::class.java)
                .userHomePage(anchorId, UserInfoManager.getUserId())
                .subscribe(Consumer {
                    homePageLiveData.value = it
                }, Consumer {
                    it.printStackTrace()
                    // The toast only appears when the error has a message; a null message only
                    // prints the stack trace.
                    it.message?.asToast(application)
                })
    }

    /**
     * If getUserInfo returns null, nothing happens: no request is made and no LiveData changes.
     */
    fun startEnterRoom(liveModel: LiveModel) {
        /**
         * 管理员跳过所有限制
         */
        UserInfoManager.getUserInfo()?.run {
            if (isManager) {
                // Managers pass secret "1" and skip both the blacklist search and the secret-room
                // check.
                getEnterRoom(liveModel, "1")
                return
            }
            checkIsInBlackList(liveModel)
        }


    }

    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // A room without a host returns silently, before any request or loading indicator.
        if (liveModel.host == null) return
        getRepo(LiveReposity::class.java)
                .getGroupManage(0,
                        liveModel.host.uid,
                        liveModel.host.uid,
                        "blacklist",
                        "search",
                        UserInfoManager.getUserId())
                .withShowLoading(this)
                .subscribe(Consumer {
                    // A count of zero lets entry go ahead; any other count, such as 1, raises the
                    // blacklist dialog instead.
                    if (it.countNum == 0) {
                        if (liveModel.isSecret) {
                            showSecretDialogLiveModel.value = liveModel
                        } else
                            getEnterRoom(liveModel, "")
                    } else
                        blackDialogLiveData.value = Unit
                }, Consumer {
                    it.printStackTrace()
                    it.message?.asToast(application)
                })
    }

    @SuppressLint("CheckResult")
    fun getEnterRoom(liveModel: LiveModel, secret: String) {
        getRepo(LiveReposity::class.java)
                .getEntenModel(liveModel.host.uid, liveModel.avRoomId, secret, UserInfoManager.getUserId())
                .withShowLoading(this)
                .subscribe(Consumer {
                    entenModelLiveData.value = EnterRoomWrap(liveModel, it)
                }, Consumer {
                    // An error carrying the ended-live text still posts a wrap with a null entry
                    // model, so observers can react to the ended room; other errors are only
                    // toasted.
                    if (it.message?.contains("直播已结束") == true)
                        entenModelLiveData.value = EnterRoomWrap(liveModel, null)
                    else
                        it.message?.asToast(application)
                })
    }

    @SuppressLint("CheckResult")
    fun followUser(follow: Boolean, anchorId: Int) {
        getRepo(UserReposity::class.java)
                .followUser(UserInfoManager.getUserId(), if (follow) "follow" else "cancel", anchorId.toString(), "")
                .map {
                    // Turning a non-OK code into an exception routes it to the error consumer, so
                    // it is toasted instead of reaching the success branch.
                    if (CODE_OK != it.code)
                        throw RenovaceException(it.code, it.message)
                    return@map it
                }
                .subscribe(Consumer { response ->
                    if (response.isYaMedals)
                        showYaMedalsLiveData.value = Unit
                    // The two flags are checked independently, so one response can fire both.
                    // followLiveData gets the requested follow value, not a state read back from
                    // the server.
                    if (response.isData)
                        followLiveData.value = follow
                }, Consumer {
                    it.printStackTrace()
                    it.message?.asToast(application)
                })
    }

    class EnterRoomWrap(val liveModel: LiveModel, val entenModel: EntenModel?)
}
