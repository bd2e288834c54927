/*
 * Backs the single group chat screen: it loads the detail info for peerId into convInfoLiveData
 * once the conversation is set up, and relays live group and group-system messages for the guild's
 * group into the shared message stream. Incoming messages are filtered against
 * GuildInfoManager.groupId and sent through postNewMessage. Banned and unbanned notices are also
 * pushed to their own LiveData. The two receiver listeners are registered in onPageHidden and
 * removed in onDestroyed by the same object references. checkForbidden asks the guild repository
 * for the current user's ban status and feeds bannedSendLiveData.
 */
package com.galmeto.module.chat

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.galmeto.base.bean.BannedTalkBean
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.msg.custom.BannedMessage
import com.galmeto.base.msg.system.UnBannedMessage
import com.galmeto.base.service.guild.GuildReposity
import com.galmeto.im.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import io.reactivex.functions.Consumer
import java.util.Collections

/**
 * 唯一群聊会话
 */
class GroupChatViewModel(application: Application, data: Bundle?) :
        BaseMessageViewModel(application, data) {
    /**
     * @param convInfoLiveData 公会信息
     */
    val convInfoLiveData by lazy { MutableLiveData<TIMGroupDetailInfo>() }

    /**
     * @param bannedLiveData 被禁言数据，只认在群聊中收的通知
     */
    val bannedLiveData by lazy { MutableLiveData<BannedMessage>() }

    /**
     * @param unbannedLiveData 解禁消息
     */
    val unbannedLiveData by lazy { MutableLiveData<UnBannedMessage>() }

    /**
     * @param bannedSendLiveData 设置消息状态
     */
    val bannedSendLiveData by lazy { MutableLiveData<BannedTalkBean>() }
    /**
     * 群消息监听
     */
    private val groupMsgListener = object : MessageReceiver.GroupMsgListener {
        override fun onGroupMessage(msg: IMMessage<*>?, groupId: String?) {
            // Only messages for the guild's group get through. A BannedMessage is both posted as a
            // chat message and published to bannedLiveData.
            if (isCurrentGroup(groupId) && msg != null) {
                postNewMessage(msg)
                if (msg is BannedMessage) {
                    bannedLiveData.value = msg
                }
            }
        }
    }

    /**
     * 群系统消息监听
     */
    private val groupSystemMsgListener = object : MessageReceiver.GroupSystemMsgListener {
        override fun onGroupSystemMessage(msg: IMMessage<*>?, s: String?) {
            // System messages pass the same group filter. An UnBannedMessage is posted first and
            // then also published to unbannedLiveData.
            if (isCurrentGroup(s) && msg != null) {
                postNewMessage(msg)
                if (msg is UnBannedMessage) {
                    unbannedLiveData.value = msg
                }
            }
        }
    }

    private fun isCurrentGroup(groupId: String?): Boolean {
        // TextUtils.equals treats two nulls as equal, so a null id matches when
        // GuildInfoManager.groupId is also null.
        return TextUtils.equals(groupId, GuildInfoManager.groupId)
    }


    override fun initConversation() {
        super.initConversation()
        // Group info is requested only after the base conversation setup has run.
        loadGroupInfo()
    }

    private fun loadGroupInfo() {
        // Requests details for the single id peerId. On success the first result is stored, since
        // only one id was asked for. An error leaves convInfoLiveData unchanged.
        TIMGroupManagerExt.getInstance().getGroupInfo(
                Collections.singletonList(peerId),
                object : TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
                    override fun onError(code: Int, desc: String?) {}

                    override fun onSuccess(list: List<TIMGroupDetailInfoResult>?) {
                        if (list != null) {
                            convInfoLiveData.value = list[0]
                        }
                    }

                })
    }


    override fun onPageHidden() {
        super.onPageHidden()
        // The listeners are bound to the guild group id as read at this moment, wrapped in a
        // one-element list.
        val list = Collections.singletonList(
                GuildInfoManager.groupId
        )
        MessageReceiver.getInstance().addGroupMsgListener(
                groupMsgListener,
                list
        )
        MessageReceiver.getInstance().addGroupSystemMsgListener(
                groupSystemMsgListener,
                list
        )
        TIMManager.getInstance().addMessageUpdateListener {
            it.forEach {
                val conv = it.conversation
                if (conv.type == TIMConversationType.C2C) {

                }
            }
            false
        }
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // Removes the same listener instances that onPageHidden added, so the fields must not be
        // replaced between the two calls.
        MessageReceiver.getInstance().removeGroupMsgListener(groupMsgListener)
        MessageReceiver.getInstance().removeGroupSystemMsgListener(groupSystemMsgListener)
    }

    @SuppressLint("CheckResult")
    fun checkForbidden() {
        // The user id is turned into a string for the request. A non-null result is posted to
        // bannedSendLiveData, and errors go to an empty consumer.
        ReposityManager.getInstance().getReposity(GuildReposity::class.java)
                .checkIsForbidden("${UserInfoManager.getUserId()}").subscribe(Consumer {
                    if (it != null) {
                        bannedSendLiveData.value = (it)
                    }
                }, Consumer {
                })
    }

    fun getMemberCount(): Int {
        // memberNum is narrowed to Int. Before any group info arrives the value is null and 0 is
        // returned. For example, memberNum 120 gives 120.
        return convInfoLiveData.value?.memberNum?.toInt() ?: 0
    }
}
