/*
 * Collects incoming gifts in three queues and moves at most one head per queue per tick toward the
 * display channels. A new gift goes to pendingQueue; on its tick it is offered to idle channels
 * that accept it, and if none takes it, it moves to newQueue. There dispatchGiftLocal tries again,
 * and a gift still unplaced is merged into a matching readyQueue entry or appended. The readyQueue
 * head is retried each tick and removed only once placed; the queues have no locking, so addGift
 * should be called on the main thread like the loop.
 */
package com.galmeto.live.room.giftAnimation.anim

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.GiftAnimationModel
import java.util.LinkedList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Feeds gift animations to a set of display channels from one loop that runs only while work is
 * queued and restarts on the next addGift. The loop runs on the main thread: the channels start
 * animators and set views, which only a Looper thread may do.
 */
class AnimationFactory(private val giftViews: MutableList<IgiftView>) : LifecycleObserver {
    /**
     * Pause in milliseconds between ticks; it is read on every tick, so a change applies from the
     * next one.
     */
    var interval = 10L
    /**
     * Null means no loop is running; addGift starts one then, and the loop sets it back to null
     * when it runs out of work.
     */
    private var job: Job? = null
    private var destroyed = false
    private val readyQueue = LinkedList<GiftAnimationModel>()
    private val pendingQueue = LinkedList<GiftAnimationModel>()
    private val newQueue = LinkedList<GiftAnimationModel>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        if (job != null && job!!.isActive) {
            job?.cancel()
        }
        // clear() runs before giftViews is emptied so that every channel still gets its own clear
        // call.
        clear()
        giftViews.clear()
        readyQueue.clear()
        pendingQueue.clear()
    }

    private fun startJob() {
        // Started lazily so that job is assigned before the body runs; otherwise the body could
        // set job to null first, the assignment would then leave a finished job behind, and
        // addGift would never restart the loop.
        job = GlobalScope.launch(Dispatchers.Main, CoroutineStart.LAZY) {
            while (true) {

                if (destroyed) {
                    return@launch
                }

                //处理等待队列
                var dispathed = false
                pendingQueue.peek()?.let { giftTrackMode ->
                    giftViews.forEach {
                        //有空闲且有可在同一通道处理移动的礼物做限制
                        if (it.isIdle() && it.canHandle(giftTrackMode) ) {
                            it.display(giftTrackMode)
                            dispathed = true
                            Log.d("TrackManager", "在处理同一个礼物")
                        }
                    }
                    pendingQueue.pop()
                    if (!dispathed) {
                        //将剩下的等待中的入场队列展示到并发队列里
                        newQueue.add(giftTrackMode)
                    }

                }
                newQueue.peek()?.let { giftTrackMode ->
                    dispathed = dispatchGiftLocal(giftTrackMode)
                    newQueue.pop()
                    if (!dispathed) {
                        var amountAdd = false
                        readyQueue.forEach {
                            // A match needs the same uid and otherUid plus the same id or grabid;
                            // e.g. a queued amount 2 with mutil "3" meeting amount 1 with an empty
                            // mutil becomes amount 3 with mutil "3".
                            if (it.uid == giftTrackMode.uid
                                && it.otherUid == giftTrackMode.otherUid
                                && (it.id == giftTrackMode.id || it.data.grabid == giftTrackMode.data.grabid)
                            ) {
                                it.giftAmount += giftTrackMode.giftAmount
                                it.data.mutil =
                                    ((if (TextUtils.isEmpty(it.data.mutil)) 0 else it.data.mutil.toInt())
                                            + if (TextUtils.isEmpty(giftTrackMode.data.mutil)) 0 else giftTrackMode.data.mutil.toInt()
                                            ).toString()
                                amountAdd = true
                            }
                        }
                        //没有可合并的礼物时加入就绪队列
                        if (!amountAdd) {
                            readyQueue.add(giftTrackMode)
                        }
                    }
                }
                //仅处理就绪队列
                readyQueue.peek()?.let { giftTrackMode ->
                    val dispathed = dispatchGiftLocal(giftTrackMode)
                    // Stays at the head when no channel takes it, so later ready gifts wait behind
                    // it.
                    if (dispathed) {
                        readyQueue.pop()
                    }
                }
                //如果没有需要展示的弹幕,则关闭job
                if (readyQueue.isEmpty() && pendingQueue.isEmpty() && readyQueue.isEmpty()) {
                    // Cleared before returning so that the next addGift sees no job and launches a
                    // fresh loop.
                    job = null
                    return@launch
                }
                delay(interval)
            }
        }
    }

    private fun dispatchGiftLocal(giftTrackMode: GiftAnimationModel): Boolean {
        //先不考虑相同礼物一边展示一边累计
        var dispathed = false
        giftViews.forEach {
            //有空闲且有可在同一通道处理移动的礼物做限制
            if (it.isIdle() && it.canHandle(giftTrackMode)) {
                it.display(giftTrackMode)
                dispathed = true
                Log.d("TrackManager", "在处理同一个礼物")
            }
        }
        //如果同一个礼物已经不能加入到弹幕了，直接尝试放到第一个空闲的channel里面
        if (!dispathed) {
            // Second pass gives the gift to the first channel whose isIdle() returns false, and
            // stops after that one.
            giftViews.forEach {
                if (!dispathed && !it.isIdle()) {
                    it.display(giftTrackMode)
                    dispathed = true
                    Log.d("TrackManager", "空闲礼物")
                }
            }
        }
        return dispathed
    }

    fun addGiftView(trackView: IgiftView) {
        giftViews.add(trackView)
    }

    fun addGift(giftTrackMode: GiftAnimationModel) {
        Log.d("TrackManager", "onNewTrackArrive")
        pendingQueue.add(giftTrackMode)
        if (job == null) {
            startJob()
            job?.start()
        }
    }

    fun clear() {
        readyQueue.clear()
        pendingQueue.clear()
        giftViews.forEach {
            LogUtil.d(" normalGiftAnimationFactory.clear()3")
            it.clear()
        }
    }
}
