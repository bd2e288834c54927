/*
 * Connects chat UI callbacks to app navigation and loads message history from the Tencent IM SDK.
 * init registers the session listener, then fetches unread counts and registers unread listeners
 * through UnreadMsgHelper. getMessageList turns SDK messages into IMMessage objects for its
 * caller.
 */
package com.galmeto.module.chat

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.galmeto.im.IMUIKit
import com.galmeto.im.MessageReceiver
import com.galmeto.im.SessionEventListener
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt

object SessionHelper {

    private fun registerSessionListener() {
        IMUIKit.setSessionEventListener(object : SessionEventListener {
            override fun onAvatarClicked(context: Context, message: IMMessage<*>) {
                // Opens the user home page for the message sender. sender must hold a numeric id,
                // or toInt() throws.
                PRouter.navigation(
                    context, ARouter.getInstance()
                        .build("/userCenter/userHome")
                        .withInt("uid", message.sender.toInt())
                )
            }

            override fun onMessageClicked(context: Context, message: IMMessage<*>) {
            }

        })
    }

    fun init() {
        registerSessionListener()
        UnreadMsgHelper
            .fetchUnreadCount()
            .registerListeners()
    }

    fun getMessageList(
        conv: TIMConversation,
        message: TIMMessage?,
        back: TIMValueCallBack<List<IMMessage<*>>>?
    ) {
        // Asks for up to 40 messages anchored at message, parses each one, and reverses the order
        // the SDK returned them in. It then drops text messages whose isPlain is false. Because
        // filtering follows the fetch, 40 fetched messages that include 3 such texts deliver 37.
        TIMConversationExt(conv)
            .getMessage(40, message, object :
                TIMValueCallBack<List<TIMMessage>> {
                override fun onSuccess(p0: List<TIMMessage>?) {
                    back?.onSuccess(
                        p0
                            ?.map { MessageReceiver.parseMessage(it) }
                            ?.toMutableList()
                            ?.reversed()
                            ?.filter {
                                // Only text messages are cast to TextMessage, and every other type
                                // is kept.
                                if (it.msgType == TIMElemType.Text){
                                    (it as TextMessage).isPlain
                                } else {
                                    true
                                }
                            }
                    )
                }

                // SDK errors pass through unchanged. A null back callback drops both outcomes.
                override fun onError(p0: Int, p1: String?) {
                    back?.onError(p0, p1)
                }

            })
    }
}
