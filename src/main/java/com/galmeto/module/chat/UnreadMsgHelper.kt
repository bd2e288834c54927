package com.galmeto.module.chat

import com.galmeto.im.IMManager
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.ext.message.TIMConversationExt

/**
 * 未读消息数：IM 各会话未读数之和，变化时通知监听者（有没有未读）
 * 收到新消息、IM 登录后重新统计；已读后由调用方 refreshUnreadCount
 */
class UnreadMsgHelper private constructor() {

    private val listeners = LinkedHashSet<UnreadMsgListener>()
    private var unreadCount = 0L

    private val messageListener = TIMMessageListener {
        refreshUnreadCount()
        false
    }

    private val loginCallback = object : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
        }

        override fun onSuccess() {
            refreshUnreadCount()
        }
    }

    /**
     * 开始跟随新消息和 IM 登录
     */
    fun registerListeners() {
        TIMManager.getInstance().addMessageListener(messageListener)
        IMManager.getInstance().registerCallback(loginCallback, true)
        refreshUnreadCount()
    }

    /**
     * 加入的监听者马上收到当前状态
     */
    fun updateListener(listener: UnreadMsgListener, add: Boolean) {
        if (add) {
            listeners.add(listener)
            listener.onUnreadChanged(unreadCount > 0)
        } else {
            listeners.remove(listener)
        }
    }

    /**
     * 重新统计各会话的未读数，变化时通知
     */
    fun refreshUnreadCount() {
        var count = 0L
        if (IMManager.getInstance().isLoggedIn) {
            TIMManager.getInstance().conversationList.forEach {
                count += TIMConversationExt(it).unreadMessageNum
            }
        }
        if (count != unreadCount) {
            unreadCount = count
            listeners.toList().forEach { it.onUnreadChanged(count > 0) }
        }
    }

    interface UnreadMsgListener {
        fun onUnreadChanged(hasUnread: Boolean)
    }

    companion object {
        private val instance by lazy { UnreadMsgHelper() }

        fun fetchUnreadCount(): UnreadMsgHelper = instance
    }
}
