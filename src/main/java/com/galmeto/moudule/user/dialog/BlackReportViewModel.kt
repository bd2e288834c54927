package com.galmeto.moudule.user.dialog

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.BannedTalkBean
import com.galmeto.base.event.EventMessageSend
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.msg.custom.GuildLeaveMessage
import com.galmeto.base.service.guild.GuildReposity
import com.galmeto.base.service.user.UserReposity
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import org.greenrobot.eventbus.EventBus

/**
 * Actions report back through LiveData. A failure is shown as a toast of its message, and nothing
 * is shown when the message is null.
 */
class BlackReportViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created on first access through the getters below.
     */
    private val dissMissLiveDataLazy = lazy {
        MutableLiveData<Unit>()
    }

    private val unforbiddenLiveDataLazy = lazy {
        MutableLiveData<Any>()
    }


    @SuppressLint("CheckResult")
    fun unforbidTalk(bannedId: String) {
        // The signed-in user is sent as the operator and bannedId as the record to lift.
        getRepo(GuildReposity::class.java).unforbiddenTalk(UserInfoManager.getUserId(),bannedId)
            .subscribe({
                unforbiddenLiveData.value = it
                "解禁成功".asToast(getApplication())

            }, {
                it.message?.asToast(getApplication())
            })
    }

    private val bannedTalkDataLazy = lazy {
        MutableLiveData<BannedTalkBean>()
    }

    @SuppressLint("CheckResult")
    fun reportUser(reason: String, userId: Int) {
        // The reporter is the signed-in user and the reported user is userId.
        getRepo(UserReposity::class.java).reportUser(UserInfoManager.getUserId(),userId, reason)
            .withShowLoading(this@BlackReportViewModel).subscribe({
                dissMissLiveData.setValue(Unit)
                "举报成功".asToast(getApplication())
            }, {
                it.message?.asToast(getApplication())
                it.printStackTrace()
            })
    }

    private fun sendLeaveMessage(uid: String,name: String) {
        val conversation =
            TIMManager.getInstance().getConversation(TIMConversationType.Group, GuildInfoManager.groupId)
        val message = GuildLeaveMessage(uid, name, GuildInfoManager.groupId)
        conversation.sendMessage(message.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(timMessage: TIMMessage) {
                // Only a successful send is broadcast on the default EventBus.
                EventBus.getDefault().c(EventMessageSend(message))
            }

            override fun onError(code: Int, s: String) {
            }
        })
    }

    @SuppressLint("CheckResult")
    fun checkIsForbidden2(memberId: String) {
        getRepo(GuildReposity::class.java).checkIsForbidden(memberId).subscribe({
            bannedTalkData.setValue(it)
        }, {
            it.message?.asToast(getApplication())
        })
    }

    @SuppressLint("CheckResult")
    fun addToBlackList(userId: Int) {
        getRepo(UserReposity::class.java).optionBlackList(UserInfoManager.getUserId(),userId,"add")
            .withShowLoading(this@BlackReportViewModel).subscribe({
                dissMissLiveData.setValue(Unit)
                "拉黑成功".asToast(getApplication())
            }, {
                // An existing blacklist entry is shown as a notice and not treated as an error;
                // dissMissLiveData is not set, so the dialog stays open.
                if (it.message == "Err_SNS_BlackListAdd_Already_Exist") {
                    "该用户已被拉黑".asToast(getApplication())
                } else {
                    it.message?.asToast(getApplication())
                    it.printStackTrace()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun leaveOrganize(leaveUid: String, name: String) {
        // userInfo!! throws if no user info is loaded.
        getRepo(GuildReposity::class.java).leaveOrganizeMember(UserInfoManager.getUserInfo()!!.uid,leaveUid,"organize")
            .subscribe({
                // The guild group is told of the removal before the dialog is asked to close.
                sendLeaveMessage(leaveUid, name)
                dissMissLiveData.setValue(Unit)
                "已请离工会".asToast(getApplication())
            }, {
                it.message?.asToast(getApplication())
            })
    }

    /**
     * Reading any of these creates its LiveData through the lazy holder.
     */
    val bannedTalkData: MutableLiveData<BannedTalkBean>
        get() = bannedTalkDataLazy.value
    val dissMissLiveData: MutableLiveData<Unit>
        get() = dissMissLiveDataLazy.value

    val unforbiddenLiveData: MutableLiveData<Any>
        get() = unforbiddenLiveDataLazy.value
}
