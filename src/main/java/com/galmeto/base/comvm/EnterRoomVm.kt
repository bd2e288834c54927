/*
 * Drives entering a live room. startEnterRoom(anchorId) fetches the room through UserReposity and
 * hands it to startEnterRoom(liveModel), which sends managers straight to getEnterRoom and
 * everyone else through checkIsInBlackList. That check queries the host's group blacklist, then
 * either enters directly, asks for a password in SecretDialog for secret rooms, or shows a
 * prohibited tip. getEnterRoom's result lands in entenModelLiveData as an EnterRoomWrap for the
 * screen to observe. The dialogs need supportFM, which the screen sets and onCleared drops.
 */
package com.galmeto.base.comvm

import android.annotation.SuppressLint
import android.app.Application
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.R
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.SecretDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.user.UserReposity

class EnterRoomVm(application: Application) : BaseViewModel(application){
    /**
     * When this is null, the password and prohibited dialogs are silently skipped, but a
     * non-secret room is still entered.
     */
    var supportFM:FragmentManager? = null
    val entenModelLiveData by lazy {
        MutableLiveData<EnterRoomWrap>()
    }

    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel){
        // With no host there is no uid to query, so nothing is shown or posted.
        if(liveModel.host == null)
            return
            //判断是否能进入
            getRepo(LiveReposity::class.java)
                .getGroupManage(
                    0,
                    liveModel.host.uid,
                    liveModel.host.uid,
                    "blacklist",
                    "search",
                    UserInfoManager.getUserId()
                ).withShowLoading(this)
                .subscribe({ result ->
                    if (result.countNum == 0) {
                        //可以进入
                        if (liveModel.isSecret) {
                            supportFM?.let {
                                val dialog = SecretDialog()
                                dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                                        super.onDialogNegativeClick(dialog, any)
                                    }

                                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                        // The positive click passes the typed password as a
                                        // String, which becomes the secret; any other value is
                                        // ignored.
                                        if (any is String) {
                                            getEnterRoom(liveModel, any)
                                        }
                                    }

                                    override fun onDismiss(dialog: DialogFragment, any: Any) {
                                        super.onDismiss(dialog, any)
                                    }
                                })
                                dialog.show(it)
                            }

                        } else {
                            // A non-secret room is entered with an empty secret.
                            getEnterRoom(liveModel, "")
                        }
                    } else {
                        //不能进入
                        supportFM?.let {
                            // The tip has no cancel button, so the user can only acknowledge it.
                            CommonTipDialog.TipBuild()
                                .setTittle(getApplication<Application>().getString(R.string.dailog_prohibit_goin))
                                .setContent(getApplication<Application>().getString(R.string.dialog_content_prohibit_goin))
                                .isNeedCancelBtn(false)
                                .build().show(it)
                        }
                    }
                }, { e ->
                    e.printStackTrace()
                    // The error is toasted only when it carries a message.
                    e.message?.let {
                        it.asToast(getApplication())
                    }
                })
    }

    @SuppressLint("CheckResult")
    internal fun getEnterRoom(b: LiveModel,secret: String) {
        // Expects b.host to be non-null; both callers in this class check it first.
        getRepo(LiveReposity::class.java).getEntenModel(b.host.uid,b.avRoomId,secret,UserInfoManager.getUserId()).withShowLoading(this).subscribe({
            entenModelLiveData.value = EnterRoomWrap(b, it)
        },{
            // A "live has ended" error still posts a wrap, with a null entenModel, so observers
            // can tell an ended room apart; other errors are only toasted.
            if (it.message?.contains("直播已结束") == true) {
                entenModelLiveData.value = EnterRoomWrap(b, null)
            } else {
                it.message?.let {
                    it.asToast(getApplication())
                }
            }
        })
    }

    /**
     * 清理保存的上下文
     */
    override fun onCleared() {
        super.onCleared()
        // Drops the FragmentManager so the ViewModel no longer holds it after being cleared.
        supportFM = null
    }

    @SuppressLint("CheckResult")
    fun startEnterRoom(anchorId: Int) {
        getRepo(UserReposity::class.java).enterlive(anchorId).subscribe({
            // The emitted room goes to the LiveModel overload for the manager or blacklist
            // routing.
            startEnterRoom(it)
        }, {
            it.printStackTrace()
            it.message?.let {
                it.asToast(getApplication())
            }
        })
    }
    fun startEnterRoom(liveModel: LiveModel) {
        // If the user info or isManager is null, nothing happens; managers enter with secret "1"
        // and skip both the blacklist and the password.
        UserInfoManager.getUserInfo()?.isManager?.let {
            if (it) {
                if (liveModel.host != null)
                    getEnterRoom(liveModel,"1")
            } else {
                checkIsInBlackList(liveModel)
            }
        }
    }
    /**
     * A null entenModel marks a room whose live had already ended.
     */
    class EnterRoomWrap(val liveModel:LiveModel,val entenModel:EntenModel?){
    }
}
