/*
 * Stacks three RedpackItemView slots vertically and hands each incoming packet to the first slot
 * that is not pending. When all three are busy, packets wait in a queue capped at maxCacheSize and
 * are dropped once it is full. A slot timing out pulls the next queued packet into the freed slot,
 * and a successful open looks up the sender's nickname to build a tip string for the open
 * listener. reset clears every slot and the queue together.
 */
package com.galmeto.live.room.redpack

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.quararen.logger.LogUtil
import com.quararen.ut.callback.Callback
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.bean.RoomRedpackOpenResult
import com.galmeto.base.bean.UinfoModelWrap
import com.galmeto.base.helper.UserInfoCache
import com.galmeto.live.R
import java.util.concurrent.ConcurrentLinkedQueue

class RedpackView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    private var ctx: Context = mContext
    private val rootView: View = View.inflate(ctx, R.layout.liveroom_redpack_view, this)
    private val redpackItem1: RedpackItemView = rootView.findViewById(R.id.redpack01)
    private val redpackItem2: RedpackItemView = rootView.findViewById(R.id.redpack02)
    private val redpackItem3: RedpackItemView = rootView.findViewById(R.id.redpack03)
    /**
     * Caps the waiting queue only; with three busy slots and three queued, up to six packets are
     * held at once.
     */
    private var maxCacheSize = 3
    private val pendingQueue = ConcurrentLinkedQueue<RedpacketModel>()
    private var openListener: ((peerUid: String, tips: String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    private val eventCallback = object : RedpackItemView.EventCallback {

        // Only a timeout pulls from the queue; a slot freed by opening stays empty until the next
        // show call.
        override fun onTimeout(view: RedpackItemView) {
            optNext()
        }

        override fun onOpened(peerUid: String, result: RoomRedpackOpenResult) {

            UserInfoCache.instance.getUserinfo(peerUid, object : Callback<UinfoModelWrap>() {
                override fun a(t: UinfoModelWrap?) {
                    t?.let {
                        // The tip is sent only when the coin amount parsed as an integer is above
                        // zero, and a null user info result sends nothing.
                        if (Integer.parseInt(result.coin) > 0) {
                            val format = context.getString(R.string.str_open_packet)
                            // The formatted coin text is followed by the sender's nickname in
                            // double quotes.
                            openListener?.invoke(peerUid, String.format(format, result.coin) + "\"" + it.nickname + "\"")
                        }
                    }
                }
            })

        }

        override fun onError(view: RedpackItemView) {
        }
    }

    private fun optNext() {
        if (pendingQueue.isEmpty()) {
            LogUtil.d("optNext cache isEmpty")
            return
        }
        LogUtil.d("optNext start")
        // The slot whose hide runnable triggered this has already cleared its pending flag, so
        // show can bind the polled packet to it.
        show(pendingQueue.poll())
    }

    fun reset() {
        redpackItem1.reset()
        redpackItem2.reset()
        redpackItem3.reset()
        pendingQueue.clear()
    }

    fun getRedpackContext(): Context {
        return ctx
    }

    fun isQueueFull(): Boolean {
        return pendingQueue.size >= maxCacheSize
    }

    fun setContext(c: Context) {
        this.ctx = c
    }

    /**
     * Returns the slot that was bound, or null when the packet was queued, dropped or null. Slots
     * are tried in order 1, 2, 3; for example with slots 1 and 3 busy, slot 2 is bound.
     */
    fun show(model: RedpacketModel?) : View? {
        if (model != null) {
            if (!redpackItem1.isPending() || !redpackItem2.isPending() || !redpackItem3.isPending()) {
                if (!redpackItem1.isPending()) {
                    bindItem(model, redpackItem1)
                    return redpackItem1
                } else if (!redpackItem2.isPending()) {
                    bindItem(model, redpackItem2)
                    return redpackItem2
                } else {
                    bindItem(model, redpackItem3)
                    return redpackItem3
                }
            } else {
                // With all slots busy and three packets already queued, the new packet is lost
                // with only this log line.
                if (isQueueFull()) {
                    LogUtil.d("queue is full, will be drop")
                } else {
                     LogUtil.d("queue is not full, will be add to cache")
                    pendingQueue.add(model)
                }
            }
        }
        return null
    }

    private fun bindItem(model: RedpacketModel, view: RedpackItemView) {
        view.bind(model, eventCallback)
    }

    fun setOpenListener(g : ((peerUid: String, tips: String) -> Unit)?) {
        this.openListener = g;
    }


}
