/*
 * Tracks whether the current user is muted from chat, and counts down the remaining mute time for
 * registered listeners. checkBanned fetches the mute record, keeps it in bannedTalk, resets
 * hourElapsed and starts an Rx interval timer. The timer ticks in hours when more than 3600
 * seconds remain, and in minutes otherwise. While ticking in hours, each tick records the elapsed
 * seconds in hourElapsed, and the minute countdown later subtracts that amount. Every tick is
 * delivered on the main thread to all listeners. A single shared instance is reached through
 * instance.
 */
package com.calrovel.live.silent

import android.annotation.SuppressLint
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.BannedTalkBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.guild.GuildReposity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class BannedChatHelper private constructor() {

    /**
     * 用户是否处于禁言期
     */
    @Volatile
    var isForbidden = false
        private set

    /**
     * 禁言时间信息
     */
    private var bannedTalk: BannedTalkBean? = null

    /**
     * 倒计时器
     */
    private var timerDisposable: Disposable? = null

    /**
     * 小时计数阶段已经过去的秒数
     */
    @Volatile
    private var hourElapsed = 0L

    /**
     * 监听器
     */
    private val listeners: MutableList<BannedChangeListener> = CopyOnWriteArrayList()

    /**
     * 获取时间单位（小时/分钟）
     */
    private fun resolveTimeUnit(): TimeUnit? {
        // With no record fetched yet there is no unit, so getUnitLabel falls back to minutes and
        // startCountdown must not be called.
        bannedTalk ?: return null
        //大于1小时，那么使用小时计数
        return if (bannedTalk!!.left_time > 3600) {
            TimeUnit.HOURS
        } else {
            TimeUnit.MINUTES
        }
    }

    /**
     * 获取时间单位标签
     */
    fun getUnitLabel(): String {
        val timeUnit = resolveTimeUnit()
        return if (timeUnit == TimeUnit.HOURS) "小时" else "分钟"
    }

    /**
     * 取消定时器
     */
    fun cancelTimer() {
        // Safe to call repeatedly, because clearing the field makes later calls do nothing.
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
            timerDisposable = null
        }
    }

    /**
     * 获取禁言状态
     */
    @SuppressLint("CheckResult")
    fun checkBanned() {
        // Only a non-null result updates the state and restarts the countdown; errors are only
        // logged here.
        ReposityManager.getInstance().getReposity(GuildReposity::class.java)
                .checkIsForbidden(UserInfoManager.getUserId().toString())
                .subscribe({ bannedTalkBean: BannedTalkBean? ->
                    if (bannedTalkBean == null) {
                        return@subscribe
                    }
                    bannedTalk = bannedTalkBean
                    isForbidden = bannedTalk!!.is_forbidden
                    // Clearing this stops a new minute countdown from subtracting hours counted by
                    // an earlier timer.
                    hourElapsed = 0L
                    //开始计时
                    startCountdown(resolveTimeUnit())
                }, { e: Throwable ->
                    LogUtil.withTag("BannedChatHelper").d("check banned failed $e")
                })
    }

    /**
     * 启动计时器
     */
    private fun startCountdown(b: TimeUnit?) {
        //取消任何一个正在计时的计时器，重新设置计时器
        cancelTimer()
        //设置新的计时器
        timerDisposable = Observable.interval(0, 1, b!!)
                .map<Int> { it ->
                    if (bannedTalk == null) return@map it.toInt()
                    // interval emits 0 at once and then counts up once per unit, so it is the
                    // number of whole units that have passed.
                    return@map if (TimeUnit.HOURS == b) {
                        // Example: left_time 7300 gives ceil(7300/3600)=3, then 2, then
                        // ceil(100/3600)=1 with hourElapsed 7200, which triggers the switch to
                        // minutes.
                        hourElapsed = it * 3600
                        Math.ceil(((bannedTalk!!.left_time - it * 3600)).toDouble() / 3600).toInt()
                    } else {
                        // Continuing the example, 7300-7200=100 gives ceil(100/60)=2, then
                        // ceil(40/60)=1, then ceil(-20/60)=0, which ends the mute.
                        Math.ceil((bannedTalk!!.left_time - hourElapsed - it * 60).toDouble() / 60).toInt()

                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { integer: Int ->
                    var unit = b
                    // At 1 hour or less the timer restarts in minutes, counting from the time
                    // left after the elapsed hours.
                    if (TimeUnit.HOURS == unit) {
                        //用小时计数的时候，当小于等于1，切换到分钟计数器
                        if (integer <= 1) {
                            unit = TimeUnit.MINUTES
                            // startCountdown disposes this hour timer first, so for this tick
                            // listeners get the hour count of 1 with the unit already set to
                            // minutes.
                            startCountdown(unit)
                        }
                    } else if (integer <= 0) {
                        // Any count of zero or less ends the mute, and listeners get isForbidden
                        // false on this same tick.
                        isForbidden = false
                        cancelTimer()
                        LogUtil.withTag("BannedChatHelper").d("banned finish")
                    } else {
                        LogUtil.withTag("BannedChatHelper").d("banned time refresh $integer $unit")
                    }

                    // Because the list is copy-on-write, listeners may register or unregister from
                    // inside the callback without breaking the loop.
                    for (listener in listeners) {
                        listener.onBannedChanged(integer, unit, isForbidden)
                    }
                })
    }

    /**
     * Adding the same listener twice makes it fire twice per tick, and each remove call takes away
     * only one copy.
     */
    fun registerListener(listener: BannedChangeListener, register: Boolean) {
        if (register) {
            listeners.add(listener)
        } else {
            listeners.remove(listener)
        }
    }

    /**
     * 禁言信息发生了改变
     */
    interface BannedChangeListener {
        /**
         * 禁言状态修改回调
         * value 倒计时剩余时间
         * unit 倒计时时间单位（小时/分钟）
         * isForbidden 用户当前是否处于禁言状态
         */
        fun onBannedChanged(value: Int, unit: TimeUnit?, isForbidden: Boolean)
    }

    /**
     * The Kotlin object is set up on first access, so the helper is created the first time
     * instance is read.
     */
    private object Holder {
        val instance = BannedChatHelper()
    }

    companion object {
        val instance: BannedChatHelper
            get() = Holder.instance

        /**
         * Uses the same threshold and rounding up as the countdown: 3601 gives 2小时, 3600 gives
         * 60分钟 and 61 gives 2分钟.
         */
        fun formatDuration(s: Int):String{
            return if((if (s > 3600) TimeUnit.HOURS else TimeUnit.MINUTES) == TimeUnit.HOURS){
                "${Math.ceil((s).toDouble() / 3600).toInt()}小时"
            }else{
                "${Math.ceil((s).toDouble() / 60).toInt()}分钟"
            }
        }
    }
}
