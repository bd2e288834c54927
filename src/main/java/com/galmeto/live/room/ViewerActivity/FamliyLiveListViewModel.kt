/*
 * Decides how a viewer enters a live room and reports the outcome through three LiveData fields
 * the UI observes. startEnterRoom is the entry point: managers go straight to getEnterRoom with
 * secret "1", and everyone else goes through checkIsInBlackList first. That check either posts to
 * blackDialogLiveData, posts the room to showSecretDialogLiveModel, or calls getEnterRoom with an
 * empty secret. Only getEnterRoom posts to entenModelLiveData. Failures are logged and toasted,
 * and no LiveData changes.
 */
package com.galmeto.live.room.ViewerActivity

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity

import io.reactivex.functions.Consumer

class FamliyLiveListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Pairs the room with its enter response, so the observer gets both in one value.
     */
    class EnterRoomWrap(val liveModel: LiveModel, val entenModel: EntenModel)

    // 进房数据
    val entenModelLiveData by lazy { MutableLiveData<EnterRoomWrap>() }
    // 秘密对话框
    val showSecretDialogLiveModel by lazy { MutableLiveData<LiveModel>() }
    // 黑名单对话框
    val blackDialogLiveData by lazy { MutableLiveData<Unit>() }



    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // Searches the host's "blacklist" for the current user id, passing the host uid twice.
        getRepo(LiveReposity::class.java)
            .getGroupManage(
                0,
                liveModel.host.uid,
                liveModel.host.uid,
                "blacklist",
                "search",
                UserInfoManager.getUserId()
            )
            .subscribe(
                Consumer {
                    // A countNum of 0 counts as not blacklisted; any other value shows the
                    // blacklist dialog.
                    if (it.countNum == 0) {
                        // 未在黑名单 正常进房
                        when (liveModel.isSecret) {
                            true -> {
                                // Secret rooms do not enter here; only the room is posted.
                                showSecretDialogLiveModel.value = liveModel
                            }
                            false -> {
                                // Non-secret rooms enter with an empty secret.
                                getEnterRoom(liveModel, "")
                            }
                        }
                    } else {
                        // 在黑名单中
                        blackDialogLiveData.value = Unit
                    }
                },
                Consumer {

                    // The toast appears only when the throwable has a message.
                    it.printStackTrace()
                    it.message?.asToast(getApplication())

                }
            )
    }


    /**
     * Public, so callers can enter with their own secret; also reached from both paths above.
     */
    @SuppressLint("CheckResult")
    fun getEnterRoom(liveModel: LiveModel, secret: String) {
        getRepo(LiveReposity::class.java)
            .getEntenModel(liveModel.host.uid, liveModel.avRoomId, secret, UserInfoManager.getUserId())
            .subscribe(
                Consumer {
                    // LiveData.setValue accepts only main-thread calls, so this stream must
                    // deliver on the main thread.
                    entenModelLiveData.setValue(EnterRoomWrap(liveModel, it))

                },
                Consumer {
                    it.printStackTrace()
                    it.message?.asToast(getApplication())
                }
            )
    }

    fun startEnterRoom(liveModel: LiveModel) {
        // With no user info, nothing is requested and no LiveData fires.
        UserInfoManager.getUserInfo()?.run {
            if (isManager) {
                // 是管理员
                getEnterRoom(liveModel, "1")
            } else {
                // 非管理员需要判断是否在黑名单
                checkIsInBlackList(liveModel)

            }
        }
    }

}
