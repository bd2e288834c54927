/*
 * Backs a chat screen for one IM conversation, whose peer id and type come from the Bundle and are
 * resolved to a TIMConversation at construction. Outgoing text, picture and voice messages all go
 * through sendMessage, which for one-to-one chats requires both follow flags to be true and then
 * runs checkFriendThen, and finally calls sendToConversation. The isCheckMsg flag decides whether
 * newMsgLiveData gets the message before sending or only after the server accepts it. History is
 * paged through loadMessageList, with lastTimMessage as the cursor. initConversation loads
 * messages, restores the draft and marks the conversation read; the two follow-status loads must
 * deliver before one-to-one sends can pass.
 */
package com.galmeto.module.chat

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.bean.LastMomentBean
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.msg.custom.MomentMessage
import com.galmeto.base.service.user.UserReposity
import com.galmeto.im.msg.BaseCustomMessage
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.PicMessage
import com.galmeto.im.msg.TextMessage
import com.galmeto.im.msg.VoiceMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.ext.message.TIMMessageDraft
import com.tencent.imsdk.ext.message.TIMMessageExt

import io.reactivex.functions.Consumer

import java.io.File

/**
 * Subclasses can override checkFriendThen and the empty page and lifecycle hooks.
 */
abstract class BaseMessageViewModel constructor(application: Application, data: Bundle?) :
    BaseViewModel(application, data) {
    /**
     * The Bundle must be non-null and carry "conv_peer" and a serialized TIMConversationType under
     * "conv_type", or construction throws.
     */
    protected val peerId: String? = data!!.getString("conv_peer")
    private val conversationType: TIMConversationType =
        data!!.getSerializable("conv_type") as TIMConversationType
    /**
     * Resolved once; sending, drafts, read marking and history all use this same conversation
     * object.
     */
    private val conversation: TIMConversation =
        TIMManager.getInstance().getConversation(conversationType, peerId)
    private var lastTimMessage: TIMMessage? = null    // 消息列表当前第一条，用于获取更多历史消息使用的lastMsg

    val draftMessageLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }     // 草稿消息
    //互相关注状态
    val followStatuLiveData1: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    //互相关注状态
    val followStatuLiveData2: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Each loaded history page replaces the previous value rather than being appended here.
     */
    val msgListLiveData: MutableLiveData<List<IMMessage<*>>> by lazy { MutableLiveData<List<IMMessage<*>>>() }   // 消息列表
    val newMsgLiveData: MutableLiveData<IMMessage<*>> by lazy { MutableLiveData<IMMessage<*>>() }   // 消息内容更新
    val lastMomentLiveData: MutableLiveData<LastMomentBean> by lazy { MutableLiveData<LastMomentBean>() }   // 对方最近动态
    // 默认直接执行发送逻辑，子类可重写以加入添加好友逻辑
    open fun checkFriendThen(addFriendFun: () -> Unit) {
        // Reached only from the one-to-one branch of sendMessage, after both follow flags are
        // true.
        addFriendFun.invoke()
    }

    fun getConversationType(): TIMConversationType {
        return conversationType
    }

    fun sendTextMessage(text: String) {
        sendMessage(TextMessage(text))
    }

    private fun isFollowStatuOne(): Boolean {
        // An unset value counts as not following, so one-to-one sends stay blocked until
        // loadPeerFollowStatu delivers true.
        return followStatuLiveData1.value ?: false
    }

    private fun isFollowStatuTwo(): Boolean {
        return followStatuLiveData2.value ?: false
    }

    /**
     * 发送消息，单聊时需双方互相关注
     */
    @SuppressLint("CheckResult")
    fun sendMessage(imMessage: IMMessage<*>) {
        // Group and other conversation types skip both the follow check and checkFriendThen.
        if (conversationType == TIMConversationType.C2C) {
            LogUtil.d("发送消息")
            if (isFollowStatuOne() && isFollowStatuTwo()) {
                checkFriendThen {
                    // With isCheckMsg false the message is shown immediately; with it true it is
                    // shown only from the onSuccess callback of sendToConversation.
                    if (!ConstantCacha.isCheckMsg)
                        postNewMessage(imMessage)
                    sendToConversation(imMessage)
                }
            } else {
                ToastUtil.show(getApplication(), "需要互相关注才能私聊")
            }
        } else {
            if (!ConstantCacha.isCheckMsg)
                postNewMessage(imMessage)
            sendToConversation(imMessage)
        }
    }

    private fun sendToConversation(imMessage: IMMessage<*>) {
        LogUtil.d("realSendMessage---> " + (conversation.groupName) + " --- " + (conversation.type.toString() + " --- " + (conversation.peer)))
        conversation.sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(msg: TIMMessage?) {
                if (msg != null) {
                    LogUtil.d("realSendMessage--发送消息成功")
                    // 发送成功也更新下自己的消息
                    if (ConstantCacha.isCheckMsg)
                        postNewMessage(imMessage)
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.d("realSendMessage--发送消息失败--> " + code + desc)
                // The existing comment treats these three codes as a content-review rejection, so
                // the message's remove() is called. Any other code only shows a toast, and the
                // message keeps whatever state it had.
                if (code == 80001 || code == 20006 || code == 10016) {
                    //后台对该消息审核不通过
                    ToastUtil.show(AppCache.getContext(), "内容包含敏感词汇，请重新提交")
                    imMessage.remove()
                } else {
                    ToastUtil.show(AppCache.getContext(), "消息发送失败")
                }
            }
        })
    }

    /**
     * 标记消息已读
     */
    private fun markMsgRead() {
        // No specific message is passed, and both outcomes are ignored.
        TIMConversationExt(conversation).setReadMessage(null, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {

            }

            override fun onSuccess() {

            }
        })
    }


    /**
     * 发送图片
     */
    fun sendFile(filePath: String?) {
        val file = File(filePath)
        if (file.exists()) {
            val fileSize = file.length()
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that size is
            // sent, and one byte more shows the too-large toast.
            if (file.length() > 10 * 1024 * 1024) {
                showToastLiveData.value =
                    AppCache.getContext().getString(R.string.chat_file_too_large)
            } else {
                sendMessage(PicMessage(filePath, false))
            }
        } else {
            showToastLiveData.value =
                AppCache.getContext().getString(R.string.chat_file_not_exist)
        }
    }

    /**
     * 发送语音
     */
    fun sendVoice(path: String, duration: Long) {
        sendMessage(VoiceMessage(path, duration))
    }


    open fun onPageShown() {

    }

    open fun onPageHidden() {

    }

    fun resendMessage(imMessage: IMMessage<*>) {
        // Unlike sendMessage, this skips the follow check, checkFriendThen and the local echo, and
        // ignores the result.
        conversation.sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(p0: TIMMessage?) {

            }

            override fun onError(code: Int, desc: String?) {

            }
        })
    }

    fun getConversation(): TIMConversation {
        return conversation
    }

    open fun onDestroyed() {

    }

    /**
     * 保存草稿
     */
    fun saveDraft(draftStr: String) {
        val draft = TIMMessageDraft()
        // toByteArray defaults to UTF-8, which matches the UTF-8 decoding in restoreDraft.
        val array = draftStr.toByteArray()
        draft.setUserDefinedData(array)
        TIMConversationExt(conversation).setDraft(draft)
    }

    /**
     * 初始化此会话
     */
    open fun initConversation() {
        // The history load is asynchronous, so the draft restore and read marking do not wait for
        // it.
        loadMessageList()
        restoreDraft()
        markMsgRead()
    }

    @Synchronized
    fun postNewMessage(message: IMMessage<*>?) {
        if (message != null) {
            if (!message.isSelf()) {
                message.setRead()
            }
            newMsgLiveData.value = message
        }
    }

    fun loadMessageList() {
        // The first call passes a null cursor. After each successful page, element 0's timMessage
        // becomes the cursor for the next call. For example, a page of 20 messages makes
        // msgEntityList[0] the starting point for the next page. A null or empty page still
        // replaces msgListLiveData but leaves the cursor unchanged.
        SessionHelper.getMessageList(
            conversation,
            lastTimMessage,
            object : TIMValueCallBack<List<IMMessage<*>>> {
                override fun onSuccess(msgEntityList: List<IMMessage<*>>?) {
                    msgListLiveData.value = msgEntityList
                    if (msgEntityList != null && msgEntityList.isNotEmpty()) {
                        lastTimMessage = msgEntityList[0].timMessage
                    }
                }

                override fun onError(p0: Int, p1: String?) {

                }
            })
    }

    /**
     * 删除消息
     */
    fun removeMessage(imMessage: IMMessage<*>) {
        TIMMessageExt(imMessage.timMessage).remove()
    }

    private fun restoreDraft() {
        val timConversationExt = TIMConversationExt(conversation)
        val draft = timConversationExt.draft
        // The draft is restored only when it carries user-defined bytes, so a draft saved by
        // saveDraft round-trips as the same string.
        if (draft != null && draft.userDefinedData != null) {
            val karr = draft.userDefinedData
            val draftStr = karr.toString(Charsets.UTF_8)
            draftMessageLiveData.value = draftStr
        }
    }

    @SuppressLint("CheckResult")
    fun loadLastMoment() {
        val repo = getRepo(UserReposity::class.java)
        // The bean is always posted to lastMomentLiveData. When its moment has a non-empty id, the
        // moment is also wrapped in a MomentMessage and pushed through postNewMessage as an
        // in-chat item. Errors are ignored.
        repo.getMomentThreeBefore(peerId!!).subscribe(Consumer {
            lastMomentLiveData.value = it
            if (it.moment != null) {
                val moment = it.moment
                if (!TextUtils.isEmpty(moment.id)) {
                    val message: BaseCustomMessage = MomentMessage(it.moment)
                    message.buildTimMsg()
                    postNewMessage(message)
                }
            }
        }, Consumer {
        })
    }


    //查看对方是否关注我
    fun loadPeerFollowStatu() {
        //获取是否关注
        val repo = getRepo(UserReposity::class.java)
        // This asks for the peer's info relative to the current user and stores isMyconcern in
        // followStatuLiveData1; errors leave the flag unchanged.
        repo.getUinfo(peerId!!, UserInfoManager.getUserId()).subscribe(Consumer {
            followStatuLiveData1.value = it.isMyconcern()
        }, Consumer {
        })
    }

    //查看我是否关注对方
    @SuppressLint("CheckResult")
    fun loadMyFollowStatu() {
        //获取是否关注
        val repo = getRepo(UserReposity::class.java)
        // The argument order is the reverse of loadPeerFollowStatu, so peerId must parse as an Int
        // or toInt throws NumberFormatException.
        repo.getUinfo(UserInfoManager.getUserId().toString(), peerId!!.toInt())
            .subscribe(Consumer {
                followStatuLiveData2.value = it.isMyconcern()
            }, Consumer {
            })
    }
}
