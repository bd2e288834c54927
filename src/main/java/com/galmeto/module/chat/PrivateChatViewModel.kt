/*
 * Backs a one-to-one chat screen with the peer in peerId. It exposes the peer's profile, whether
 * the current user follows the peer, and whether the peer is blacklisted, each as LiveData. It
 * also offers actions to toggle following and blacklisting, report the peer and send a guild
 * invite. Each action calls a repository and writes the new state to LiveData only on success.
 * Errors from user actions go to ToastConsumer, while background loads drop them.
 */
package com.galmeto.module.chat

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.ToastConsumer
import com.galmeto.base.bean.InviteModel
import com.galmeto.base.bean.OrganizeUserTypeBean
import com.galmeto.base.bean.UinfoModelWrap
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.msg.custom.GuildInviteMessage
import com.galmeto.base.service.guild.GuildReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.im.MessageReceiver
import com.galmeto.im.msg.IMMessage

@SuppressLint("CheckResult")
class PrivateChatViewModel(application: Application, data: Bundle?) :
    BaseMessageViewModel(application, data) {

    val userInfoLiveData: MutableLiveData<UinfoModelWrap> by lazy {
        MutableLiveData<UinfoModelWrap>()
    }
    val followStatuLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val blackStatuLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Forwards each incoming private message to postNewMessage. The same instance is added in
     * onPageHidden and removed in onDestroyed, so removal matches what was added.
     */
    private val privateChatListener = object : MessageReceiver.C2CPrivateListener {
        override fun onPrivateMessage(message: IMMessage<*>?) {
            postNewMessage(message)
        }
    }


    //------------------- 请求 --------------------//
    private fun checkBlackList() {
        // Sends a "check" blacklist request and discards both the result and any error, so
        // blackStatuLiveData is not set here. peerId must be non-null and numeric, or !! and
        // toInt() throw.
        getRepo(UserReposity::class.java)
            .optionBlackList(UserInfoManager.getUserId(), peerId!!.toInt(), "check")
            .subscribe({ }, {})
    }

    private fun isFollowed(): Boolean {
        return followStatuLiveData.value ?: false
    }

    fun isFollowStatuOne() {
        // Requests the opposite of the current state, and an unset value counts as not followed.
        // For example, null gives toStatu true, which sends "follow", and on success the LiveData
        // becomes true.
        var toStatu = !isFollowed()
        getRepo(UserReposity::class.java)
            .followUser(
                UserInfoManager.getUserId(),
                if (toStatu) {
                    "follow"
                } else {
                    "cancel"
                },
                peerId!!, ""
            )
            .subscribe({ result ->
                followStatuLiveData.value = toStatu
            }, ToastConsumer(this))
    }

    private fun requestUserInfo() {
        getRepo(UserReposity::class.java)
            .getUinfo(peerId!!, UserInfoManager.getUserId())
            .subscribe({ uinfoModelWrap ->
                userInfoLiveData.value = uinfoModelWrap
                // Seeds the follow state from the profile, so the first toggle in isFollowStatuOne
                // knows whether to send follow or cancel.
                followStatuLiveData.value = uinfoModelWrap.isMyconcern
            }, {})
    }

    fun inviteToGuild() {
        getRepo(GuildReposity::class.java)
            .inviteOrganize(UserInfoManager.getUserId(), peerId!!.toInt())
            .subscribe({ data: InviteModel? ->
                sendMessage(GuildInviteMessage(data))
            }, ToastConsumer(this))
    }


    fun isBlocked(): Boolean {
        return blackStatuLiveData.value ?: false
    }

    fun toggleBlackList() {
        // Follows the same toggle rule as following: an unset value counts as not blocked, so the
        // first call sends "add". The LiveData changes only after the request succeeds.
        var statu = !isBlocked()
        getRepo(UserReposity::class.java)
            .optionBlackList(UserInfoManager.getUserId(), peerId!!.toInt(), if (statu) "add" else "cancel")
            .subscribe({ o ->
                blackStatuLiveData.value = statu
            }, ToastConsumer(this))
    }

    fun reportUser() {
        getRepo(UserReposity::class.java)
            .reportUser(UserInfoManager.getUserId(), peerId!!.toInt(), "举报")
            .subscribe({ ToastUtil.show(AppCache.getContext(), "举报成功") }, ToastConsumer(this))
    }


    fun requestOrganizeUserType(){
        // Stores the current user's organization role in GuildInfoManager and ignores failures.
        getRepo(UserReposity::class.java)
            .getOrganizeUserType(UserInfoManager.getUserId())
            .subscribe({ result: OrganizeUserTypeBean ->
                GuildInfoManager.updateOrganizeUserType(result)
            }, {})
    }


    //------------------- 请求 --------------------//

    override fun onPageHidden() {
        super.onPageHidden()
        MessageReceiver.getInstance().addC2CPrivateListener(privateChatListener)
    }

    override fun onDestroyed() {
        super.onDestroyed()
        MessageReceiver.getInstance().removeC2CPrivateListener(privateChatListener)
    }

    override fun initConversation() {
        // The base conversation setup runs first, then the peer-related requests are started in
        // this order.
        super.initConversation()
        checkBlackList()
        requestUserInfo()
        loadPeerFollowStatu()
        loadMyFollowStatu()
        requestOrganizeUserType()
    }

}
