/*
 * Shows one red packet in a slot: bind stores the packet and callback, marks the slot pending,
 * then fetches the server time to decide how long to wait. A positive wait shows a per-second
 * number driven by a timer subscription; otherwise the open button appears at once and a delayed
 * runnable later hides the slot and reports a timeout. Clicking open calls the repository, hides
 * the slot, clears pending and shows a result dialog through a routed provider. The pending flag
 * is what the owning container reads to decide whether this slot is free.
 */
package com.galmeto.live.room.redpack

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.lib.rx.RxTimer
import com.quararen.lib.rx.RxUtil
import com.quararen.lib.rx.RxViewUtil
import com.quararen.prouter.PRouter
import com.galmeto.base.bean.RedpacketModel
import com.galmeto.base.bean.RoomRedpackOpenResult
import com.galmeto.base.bridge.IRedPackProvider
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.redenvelopes.RedEnvelopesReposity
import com.galmeto.live.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.net.URL
import java.util.Date

class RedpackItemView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * Starts as the inflating context and can be replaced by setContext; the result dialog casts
     * it to FragmentActivity, so it must be one by the time a packet is opened.
     */
    private var ctx: Context = mContext
    private val rootView: View = View.inflate(ctx, R.layout.liveroom_redpack_view_item, this)
    private val countDownView = rootView.findViewById<View>(R.id.countDownView)
    private val countDownTv = rootView.findViewById<TextView>(R.id.countDownTv)
    private val openBtn = rootView.findViewById<ImageButton>(R.id.openBtn)
    private var model: RedpacketModel? = null
    private var callback: EventCallback? = null
    /**
     * Grows the countdown digit from its centre to 1.2x over 800 ms; built once on first use and
     * restarted for every new value.
     */
    private val scaleAnimation: ScaleAnimation by lazy {
        ScaleAnimation(1f, 1.2f, 1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 800
            interpolator = DecelerateInterpolator()
        }
    }
    private var timerDisposable: Disposable? = null
    /**
     * True from bind until the packet is opened, the hide runnable runs, or reset is called;
     * RedpackView treats a slot that is not pending as free.
     */
    private var pending = false
    /**
     * Posted on openBtn so removeCallbacks on the same view can cancel it; pending is cleared
     * before onTimeout so the container can bind the next queued packet into this same slot.
     */
    private val hideRunnable = Runnable {
        pending = false
        visibility = View.GONE
        callback?.onTimeout(this)
    }

    companion object {
        private var hideDelaySeconds = 16
    }

    /**
     * Disposes any earlier timer first so two subscriptions never write the same text. Emitted
     * values above zero are shown as the number, zero or less switches to the open button, and a
     * timer error goes to onError without changing visibility.
     */
    private fun startCountDown(sec: Long) {
        visibility = View.VISIBLE
        cancelTimer()
        countDownView.visibility = View.VISIBLE
        openBtn.visibility = View.GONE
        timerDisposable = RxTimer.a(sec.toInt()).subscribe({
            if (it <= 0) {
                showOpenButton()
            } else {
                showCountDown(it.toInt())
            }
        }, {
            callback?.onError(this)
        })
    }

    private fun showCountDown(second: Int) {
        countDownTv.text = second.toString()
        countDownTv.startAnimation(scaleAnimation)
    }

    init {
        RxViewUtil.clicks(openBtn, Consumer<Any> {
            openRedpack()
        })
    }

    private fun openRedpack() {
        // A click with no bound model does nothing. The button is disabled on subscribe so
        // repeated taps do not send a second open; the error and completion handlers enable it
        // again.
        model?.let { item ->
            ReposityManager.getInstance().getReposity(RedEnvelopesReposity::class.java).openRoomRedPack(UserInfoManager.getUserId(), item.flag)
                .doOnSubscribe {
                    openBtn.isEnabled = false
                }.subscribe({ result ->
                    visibility = View.GONE
                    pending = false
                    // The dialog below is shown whatever the result code; only a successful result
                    // reaches onOpened.
                    if (result.isSuccess()) {
                        // the peer uid is embedded in the packet flag
                        val peerId = item.flag.substring(2, item.flag.length - 11)
                        callback?.onOpened(peerId, result.data)
                    }
                    val drv = PRouter.getService("/redenvelopes/open") as IRedPackProvider
                    drv?.let {
                        val dialog = it.getRoomOpenDialog(result.code, result.data)
                        dialog.show((getRedpackContext() as FragmentActivity).supportFragmentManager, "getRoomOpenDialog")
                    }
                }, {
                    openBtn.isEnabled = true
                }, {
                    openBtn.isEnabled = true
                })

        }
    }

    private fun cancelTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private fun showOpenButton() {
        visibility = View.VISIBLE
        countDownView.visibility = View.GONE
        openBtn.visibility = View.VISIBLE
        // After hideDelaySeconds the view hides itself and frees the slot, even if the packet was
        // already opened; it is dropped when the slot is bound again or reset.
        openBtn.removeCallbacks(hideRunnable)
        // Removing first keeps at most one hide queued, so calling this again does not fire
        // onTimeout twice.
        openBtn.postDelayed(hideRunnable, hideDelaySeconds * 1000L)
    }

    /**
     * Only the timer is disposed; a posted hide runnable and an open request already sent are left
     * running.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }

    fun getRedpackContext(): Context {
        return ctx
    }


    /**
     * Frees the slot at once without calling onTimeout, so unlike a timeout no queued packet is
     * pulled into it.
     */
    fun reset() {
        cancelTimer()
        openBtn.removeCallbacks(hideRunnable)
        pending = false
        visibility = View.GONE
    }

    fun isPending(): Boolean {
        return pending
    }

    fun setContext(c: Context) {
        this.ctx = c
    }

    fun bind(item: RedpacketModel, h: EventCallback?) {
        this.model = item
        this.callback = h
        // Drops a hide left from the previous packet so it cannot hide this one; pending is set
        // before the async time fetch so the slot already counts as busy.
        openBtn.removeCallbacks(hideRunnable)
        pending = true
        getWebsiteDatetime()
    }

    private fun getWebsiteDatetime() {
        // The countdown is based on the Date header of the app's server's response, not the device
        // clock, so a wrong phone clock does not shift when the packet opens.
        RxUtil.a(EnvironmentConfig.HOST_URL, Function<String, Long> {
            val uc = URL(EnvironmentConfig.HOST_URL).openConnection()
            uc.connect()
            Date(uc.date).time
        }, Consumer<Long> { now ->
            this.model?.let {
                // seconds left until the packet can be opened
                var shootTs = it.endTS.toLong() - now / 1000 - hideDelaySeconds
                if (shootTs > 0) {
                    startCountDown(shootTs)
                } else {
                    // A packet already inside its last hideDelaySeconds skips the countdown and
                    // still gets the full hideDelaySeconds of button time.
                    showOpenButton()
                }
            }
        })
    }

    /**
     * onTimeout comes from the hide runnable, onOpened only after a successful open, and onError
     * from a timer error.
     */
    interface EventCallback {
        fun onTimeout(view: RedpackItemView)
        fun onOpened(peerUid: String, result: RoomRedpackOpenResult)
        fun onError(view: RedpackItemView)
    }

}
