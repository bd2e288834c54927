/*
 * Shows the race rules and a countdown to the race start for the current room. init first asks for
 * the server time to compute timeOffset, then asks for the race info of
 * BaseLiveRoomActivity.roomId. In the reply, the parameter values inside the explain and condition
 * texts are highlighted in white. The expiry time then picks either the started state or a
 * countdown that updates on each tick. Both the race-info and countdown subscriptions are disposed
 * in onDestroyView, so their callbacks stop touching the view afterwards. Like the result dialog,
 * it is centred, cancelable and undimmed.
 */
package com.galmeto.live.room.dialog

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.lib.rx.RxTimer
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.RaceStartBean
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.live.R
import com.galmeto.live.room.BaseLiveRoomActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 比赛开始弹窗，显示说明与倒计时
 */
class RaceStartDialog : BaseDialogFragment() {

    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Center)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.race_start_dialog
    }

    @SuppressLint("CheckResult")
    override fun init() {
        requireView().findViewById<ImageView>(R.id.ivSure).setOnClickListener { dismiss() }
        // Started before the race-info request so that timeOffset can correct the clock. Until its
        // reply arrives, timeOffset is 0 and the local clock is used as is.
        syncServerTime()
        raceInfoDisposable = ReposityManager.getInstance().getReposity(LiveReposity::class.java)
            .luckDexctxt(BaseLiveRoomActivity.roomId)
            .subscribe(object : Consumer<RaceStartBean> {
                override fun accept(bean: RaceStartBean) {
                    // Each parameter string found in explain is wrapped in a white font tag,
                    // case-sensitively. For example, "win 100 coins" with params ["100"] becomes
                    // "win <font color='#FFFFFF'>100</font> coins". With no params, the text is
                    // shown unchanged.
                    var explain = bean.content.explain
                    val explainParams = bean.content.explainParams
                    for (s in explainParams) {
                        explain = explain.replace(
                            s,
                            "<font color='#FFFFFF'>$s</font>",
                            false
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvTip1).text = Html.fromHtml(explain)
                    // The entry condition text gets the same highlighting as explain.
                    var condition = bean.content.condition
                    val conditionParams = bean.content.conditionParams
                    for (s in conditionParams) {
                        condition = condition.replace(
                            s,
                            "<font color='#FFFFFF'>$s</font>",
                            false
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvTip2).text =
                        Html.fromHtml(condition)
                    // Server-corrected now, in whole seconds, which is the unit it is compared in
                    // against expire_time. For example, local 1,000,000 ms plus an offset of 5,000
                    // gives 1005.
                    val current = (System.currentTimeMillis() + timeOffset) / 1000
                    // Already past expiry, so no timer is started and the started panel and title
                    // image are shown directly. If current equals expire_time, the else branch
                    // runs with 0.
                    if (current > bean.expire_time) {
                        requireView().findViewById<RelativeLayout>(R.id.rlTime).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.rlStarted).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ivState)
                            .setImageResource(R.drawable.live_activity_time_pop_img_title)
                    } else {
                        // Remaining seconds. With current 1005 and expire_time 1065 this is 60,
                        // which is passed to RxTimer.a as an Int.
                        val time: Long = bean.expire_time - current
                        countDownDisposable = RxTimer.a(time.toInt())
                            .subscribe(object : Consumer<Long> {
                                override fun accept(aLong: Long) {
                                    LogUtil.d("倒计时 $aLong")
                                    // A tick of 0 or less switches to the same started state as
                                    // the expired branch. Any higher tick is shown as the
                                    // remaining count.
                                    if (aLong <= 0) {
                                        requireView().findViewById<RelativeLayout>(R.id.rlTime).visibility =
                                            View.GONE
                                        requireView().findViewById<RelativeLayout>(R.id.rlStarted).visibility =
                                            View.VISIBLE
                                        requireView().findViewById<ImageView>(R.id.ivState)
                                            .setImageResource(R.drawable.live_activity_time_pop_img_title)
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tvTime).text =
                                            aLong.toString()
                                    }
                                }
                            }) { throwable: Throwable? ->
                                LogUtil.d("倒计时 出错")
                                // A timer error closes the dialog instead of leaving the count
                                // stuck on its last value.
                                dismiss()
                            }
                    }
                }
            }) { throwable: Throwable? -> throwable?.printStackTrace() }
    }

    /**
     * The countdown and race-info subscriptions are kept for disposal. The server-time request is
     * not kept; its callback only sets timeOffset and does not touch the view.
     */
    private var countDownDisposable: Disposable? = null

    private var raceInfoDisposable: Disposable? = null

    // 服务器时间与本地时间的差值（毫秒）
    protected var timeOffset: Long = 0


    /**
     * Sets timeOffset to server time minus local time, reading the reply's message as
     * milliseconds. For example, server 1,005,000 and local 1,000,000 give 5000, which is later
     * added to the local clock in init.
     */
    @SuppressLint("CheckResult")
    fun syncServerTime() {
        val nowReposity = ReposityManager.getInstance().getReposity(RoomReposity::class.java)
        nowReposity.getSanguoTime().subscribe(object : Consumer<CommonListResult<String>> {
            override fun accept(stringCommonResult: CommonListResult<String>) {
                val serverTime = stringCommonResult.message.toLong()
                val localTime = System.currentTimeMillis()
                timeOffset = serverTime - localTime
            }
        }) { throwable: Throwable? -> throwable?.printStackTrace() }
    }


    /**
     * Does nothing when no countdown was started or the countdown is already disposed.
     */
    private fun stopCountDown() {
        if (countDownDisposable != null && !countDownDisposable!!.isDisposed) {
            countDownDisposable!!.dispose()
        }
    }

    /**
     * Disposing before super.onDestroyView stops pending callbacks, which call requireView, from
     * running after the view is gone.
     */
    override fun onDestroyView() {
        stopCountDown()
        raceInfoDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Same undimmed window as the result dialog. It runs in onStart, once the dialog window
        // exists.
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.dimAmount = 0f
        window.attributes = lp
    }

    override fun createViewModelAndObserveLiveData() {

    }

}
