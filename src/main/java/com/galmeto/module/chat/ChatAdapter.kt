/*
 * Works out which messages in a chat list show a timestamp and maps each message to a row type
 * built from the view-holder factory. The init block gives each holder class a view type, and
 * getDefItemViewType looks the type up from that map. refreshTimeMessages walks new messages
 * against a baseline and records the IDs of those that show a time in shownTimeMsgIds. Callers
 * query that set through getMessageKey. When a message is removed with isTimeMsg set,
 * updateTimeAfterRemove hands its time label to a neighbouring message and repairs
 * lastTimeMessage.
 */
package com.galmeto.module.chat

import android.view.View
import com.galmeto.im.msg.IMMessage
import com.galmeto.module.chat.vh.MsgViewHolderBase
import com.galmeto.module.chat.vh.MsgViewHolderFactory

class ChatAdapter : BaseMsgMultiTypeAdapter(ArrayList()) {

    var keyword: String? = null

    /**
     * Can be read from outside but only assigned through setViewHolderEventListener, because the
     * setter is private.
     */
    var eventListener: ViewHolderEventListener? = null
        private set

    /**
     * Maps each view-holder class to the view type given to it in init.
     */
    private val viewTypeMap = HashMap<Class<out MsgViewHolderBase<*>>, Int>()

    /**
     * Types are numbered from 1 upward in the factory's order, so three classes get types 1, 2 and
     * 3. All of them share the chat_message_item layout.
     */
    init {
        var index = 0;
        val list = MsgViewHolderFactory.getAllViewHolderClasses();
        list.forEach {
            registerViewHolder(++index, R.layout.chat_message_item, it)
            viewTypeMap[it] = index
        }
    }

    fun setViewHolderEventListener(eventListener: ViewHolderEventListener) {
        this.eventListener = eventListener
    }

    fun clearData() {
        this.mData.clear()
    }

    fun getLastItemPosition(): Int {
        // With 1 header and 10 messages this gives 10; with no header and no messages it gives -1.
        return getHeaderLayoutCount() + this.mData.size - 1
    }

    @SuppressWarnings("unchecked")
    override fun getDefItemViewType(position: Int): Int {
        // The !! throws if the factory returns a class that was not registered in init.
        return viewTypeMap[MsgViewHolderFactory.getViewHolderClass(getItem(position))]!!
    }

    interface ViewHolderEventListener {

        fun onMessageAction(message: IMMessage<*>)

        fun onMessageLongClick(view: View, eventListener: MsgViewHolderBase<*>, message: IMMessage<*>): Boolean
    }


    /**
     * Holds the msgId of every message whose row currently shows a timestamp.
     */
    private val shownTimeMsgIds = HashSet<String>()
    /**
     * Five minutes in milliseconds, which is 300000.
     */
    private val timeInterval: Long = 5 * 60 * 1000

    /**
     * The newest message known to show a time; refreshTimeMessages uses it as the starting
     * baseline unless isImport is set.
     */
    private var lastTimeMessage: IMMessage<*>? = null

    private fun updateMsgId(message: IMMessage<*>, isAdd: Boolean) {
        if (isAdd) {
            shownTimeMsgIds.add(message.timMessage.msgId)
        } else {
            shownTimeMsgIds.remove(message.timMessage.msgId)
        }
    }

    public fun removeMessage(message: IMMessage<*>, isTimeMsg: Boolean) {
        var index = 0
        // Scans the whole list with isTheSame; if nothing matches, index ends up equal to the data
        // size.
        for (tempMsg in this.data) {
            if (tempMsg.isTheSame(message)) {
                break
            } else {
                index++
            }
        }

        if (index < getMessageCount()) {
            this.remove(index)
            // The time bookkeeping runs only when the caller marks the message as a time message.
            if (isTimeMsg) {
                updateTimeAfterRemove(message, index)
            }
        }
    }

    fun getMessageKey(message: IMMessage<*>): Boolean {
        return shownTimeMsgIds.contains(message.timMessage.msgId)
    }

    fun refreshTimeMessages(
        items: List<IMMessage<*>>,
        isImport: Boolean,
        updateLastMsg: Boolean
    ) {
        // With isImport the baseline starts empty, so the first item always shows its time.
        var lastIsHidden: IMMessage<*>? = if (isImport) null else lastTimeMessage
        for (msg in items) {
            // The baseline moves only to messages that show a time, so each gap is measured from
            // the last shown time, not from the previous message.
            if (shouldShowTime(msg, lastIsHidden)) {
                lastIsHidden = msg
            }
        }
        if (updateLastMsg) {
            lastTimeMessage = lastIsHidden
        }
    }

    private fun shouldShowTime(
        message: IMMessage<*>,
        lastMessage: IMMessage<*>?
    ): Boolean {
        return if (isTimeHidden(message)) {
            updateMsgId(message, false)
            false
        } else {
            // 第一条消息
            if (lastMessage == null) {
                updateMsgId(message, true)
                true
            } else {
                // Timestamps are turned into milliseconds here. Baseline 100 s and message 400 s
                // give 300000, which shows the time; 100 s and 399 s give 299000, which hides it.
                val interval = (message.timMessage.timestamp() * 1000) - (lastMessage.timMessage.timestamp() * 1000)
                when {
                    // 消息时间相等
                    interval == 0L -> {
                        updateMsgId(message, true)
                        // This branch also writes lastTimeMessage directly, whatever updateMsgId
                        // flag refreshTimeMessages was given.
                        lastTimeMessage = message
                        true
                    }
                    interval >= timeInterval -> {
                        updateMsgId(message, true)
                        true
                    }
                    else -> {
                        updateMsgId(message, false)
                        false
                    }
                }
            }
        }
    }

    /**
     * 移除某条消息后，更新时间节点
     *
     * @param message
     */
    private fun updateTimeAfterRemove(message: IMMessage<*>, index: Int) {
        // 如果需要显示，需要修改后面第一条消息
        // 移除最后一条消息
        if (getMessageKey(message)) {
            updateMsgId(message, false)
            if (this.getMessageCount() > 0) {
                // 下一条
                val nextMessage: IMMessage<*>? = if (index == this.getMessageCount()) {
                    this.getItem(index - 1)
                } else {
                    this.getItem(index)
                }
                if (isTimeHidden(nextMessage!!)) {
                    updateMsgId(nextMessage, false)

                    // 下一条也需要判断是不是当前显示的，同步刷新
                    if (lastTimeMessage != null && lastTimeMessage!!.isTheSame(message)) {
                        lastTimeMessage = null
                        for (i in this.getMessageCount() - 1 downTo 0) {
                            val otherMessage = this.getItem(i)
                            if (getMessageKey(otherMessage!!)) {
                                lastTimeMessage = otherMessage
                                break
                            }
                        }
                    }
                } else {
                    updateMsgId(nextMessage, true)
                    // The neighbour becomes the baseline when there was none, or when the removed
                    // message was the baseline.
                    if (lastTimeMessage == null || lastTimeMessage!!.isTheSame(
                            message
                        )
                    ) {
                        lastTimeMessage =
                            nextMessage
                    }
                }
            } else {
                // The list is now empty, so no baseline remains.
                lastTimeMessage = null
            }
        }
    }

    private fun isTimeHidden(message: IMMessage<*>): Boolean {
        var isHidden = false
        return isHidden
    }

}
