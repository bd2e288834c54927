/*
 * Turns Tencent IM conversations into ConversationItem rows and formats their timestamps. convert
 * asynchronously fetches up to 20 recent messages, passes them to toConversationItem, and hands
 * the result, or null on error, to the converter. toConversationItem treats the first message as
 * the latest and builds the preview text with getMessageSummary and the draft with getDraftStr.
 * formatConversationTime renders a timestamp relative to today.
 */
package com.galmeto.module.chat.ext

import com.quararen.logger.LogUtil
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.im.MessageReceiver
import com.galmeto.im.msg.TextMessage
import com.galmeto.module.chat.bean.ConversationItem
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Returns null for an empty or null list, for System and other conversation types, for a group
 * other than GuildInfoManager.groupId, and for a C2C conversation with no plain-text messages.
 */
fun toConversationItem(
    list: List<TIMMessage>?,
    timConversation: TIMConversation,
    timConversationExt: TIMConversationExt
): ConversationItem? {
    var conversationItem: ConversationItem? = null

    if (list.isNullOrEmpty())
        return conversationItem

    when (timConversation.type) {
        TIMConversationType.C2C -> {
            val messageList = arrayListOf<TIMMessage>()
            list.forEach {
                // A message is kept only if TextMessage.isPlainText accepts its summary, so the
                // preview can only come from such a message.
                if (TextMessage.isPlainText(getMessageSummary(it))) {
                    messageList.add(it)
                }
            }

            // When nothing qualifies, the whole conversation is marked read and dropped, and the
            // outcome of that call is ignored.
            if (messageList.isNullOrEmpty()) {
                timConversationExt.setReadMessage(null,object : TIMCallBack{
                    override fun onSuccess() {

                    }

                    override fun onError(code: Int, desc: String?) {

                    }

                })
                return null
            }
            // Index 0 is taken as the latest message, matching the order the SDK returns.
            val lastMsg = messageList[0]
            conversationItem = ConversationItem()
            conversationItem.timConversation = timConversation
            conversationItem.peer = timConversation.peer//conversationID
            conversationItem.hasDraft = timConversationExt.hasDraft()
            conversationItem.draftStr = timConversation.getDraftStr()
            conversationItem.message = getMessageSummary(lastMsg)
            conversationItem.time = lastMsg.timestamp()
            LogUtil.d("item.message---> " +conversationItem.message)
        }
        TIMConversationType.Group -> {
            // Only the current guild group yields an item, and its preview uses the unfiltered
            // first message.
            if (GuildInfoManager.groupId == timConversation.peer) {
                val lastMsg = list[0]
                val msg = getMessageSummary(lastMsg)
                conversationItem = ConversationItem()
                conversationItem.timConversation = timConversation
                conversationItem.peer = timConversation.peer//groupId
                conversationItem.hasDraft = timConversationExt.hasDraft()
                conversationItem.draftStr = timConversation.getDraftStr()
                conversationItem.message = msg
                conversationItem.time = lastMsg.timestamp()
            }
        }
        TIMConversationType.System -> {
        }
        else -> {
        }
    }
    return conversationItem
}


/**
 * The draft text comes from the draft's user-defined bytes, decoded with the platform default
 * charset, and is an empty string when there is no draft or no data.
 */
public fun TIMConversation.getDraftStr(): String {
    val timMessageDraft = TIMConversationExt(this).draft
    var str = ""
    if (timMessageDraft != null) {
        val bytes = timMessageDraft.userDefinedData
        if (bytes != null) {
            str = String(bytes)
        }
    }
    return str
}


/**
 * Only the first element decides the summary: sound and image get fixed labels, and other types
 * use the parsed message's convShowContent. The result is an empty string when there are no
 * elements or parsing returns null.
 */
private fun getMessageSummary(message: TIMMessage): String {
    var summary = ""
    if (message.elementCount <= 0) return summary

    when (message.getElement(0).type) {
        TIMElemType.Sound -> {
            return "[语音]"
        }
        TIMElemType.Image ->{
            return "[图片]"
        }
        TIMElemType.Custom, TIMElemType.GroupSystem -> {
            val msg = MessageReceiver.parseMessage(message)
            if (msg != null) return msg.convShowContent
        }
        else -> {
        }
    }
    // Fallback for other element types, or when a custom message could not be parsed
    val msg = MessageReceiver.parseMessage(message)
    if (msg != null) summary = msg.convShowContent
    return summary
}

public fun TIMConversation.convert(converter: TIMEXTConvert?) {

    val conversation = this
    val conversationExt = TIMConversationExt(this)
    // The request asks for 20 messages and passes null as the starting message.
    conversationExt.getMessage(20, null
        , object : TIMValueCallBack<List<TIMMessage>> {
            override fun onError(i: Int, errMsg: String?) {
                // A fetch error reaches the converter as null, exactly like "no item to show".
                converter?.convert(null)
            }

            override fun onSuccess(p0: List<TIMMessage>?) {
                converter?.convert(toConversationItem(p0, conversation, conversationExt))
            }

        })
}


/**
 * Compares the year and day of year. In the same year a difference of 0 gives today, 1 gives
 * yesterday, and anything larger is clamped to 2 for "MM/dd". For example, day 97 viewed on day
 * 100 gives 3, which becomes 2. A different year keeps -1, so 31 Dec seen on 1 Jan shows the full
 * date.
 */
fun formatConversationTime(l: Long): String {
    val instanceStart= Calendar.getInstance()
    instanceStart.setTimeInMillis(l)
    val instanceNow = Calendar.getInstance()
    val yearStart = instanceStart.get(Calendar.YEAR)
    val dayStart = instanceStart.get(Calendar.DAY_OF_YEAR)
    val yearNow = instanceNow.get(Calendar.YEAR)
    val dayNow = instanceNow.get(Calendar.DAY_OF_YEAR)
    var dur = -1
    instanceStart.clear()
    instanceNow.clear()
    if ((yearNow - yearStart) == 0) {
        dur = dayNow - dayStart
        if (dur > 1) dur = 2
    }
    when (dur) {
        0 -> return SimpleDateFormat("今天 HH:mm").format(l)
        1 -> return SimpleDateFormat("昨天 HH:mm").format(l)
        2 -> return SimpleDateFormat("MM/dd HH:mm").format(l)
        -1 -> return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(l)
    }
    // This line is reached when the difference is negative, meaning a timestamp later today's day
    // in the same year.
    return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(l)
}
