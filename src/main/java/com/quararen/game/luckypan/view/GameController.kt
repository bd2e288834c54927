/*
 * Animates a prize wheel on background threads, reporting each frame as a wheel angle and pointer
 * offset through callback, while listener hears of start, each landed draw, pointer hits, the
 * final result and finish. startRun runs a whole spin on the cached pool: it picks a target slot
 * from the result, steps simulated time through a speed curve, calls moveTo at each step so the
 * pointer can be struck and pushed aside, then snaps angle to the target and lets decelerate
 * return the pointer. Frames are queued on one lazily created single-thread executor so they
 * arrive in order; stop() shuts it down and the next getExecutor() call builds a new one. A result
 * not yet displayed is persisted per key, restored in init and erased by clearStoredResult after
 * display unless the run was interrupted.
 */
package com.quararen.game.luckypan.view

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.quararen.game.GameManager
import com.quararen.game.R
import com.quararen.game.luckypan.result.LuckyResultDialog
import com.quararen.json.JsonUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.bean.LuckyPanResult

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * key suffixes the preference entry holding the undisplayed result, so controllers with different
 * keys keep separate entries.
 */
class GameController(var key: String) {

    var luckyPanResult: LuckyPanResult? = null
        private set

    var times = 1

    /**
     * sectorAngle divides 360 by this, and startRun refuses to start while it is zero.
     */
    var sectorCount = 7

    /**
     * Order that findTargetIndex falls back to and that the eco ending treats as not needing a
     * dialog; mapSectorOrder sends it to slot 1.
     */
    val defaultOrder = 7
    private var maxDistance = 5000f

    /**
     * Slept only between consecutive draws of a multi-draw run, not after the last.
     */
    private var delay = 2200L  //độ trễ xem kết quả hiện tại (ms)

    private val pool: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Queue for frame posts and spring-back loops; all callback invocations run on it, in posting
     * order.
     */
    private var executor: ExecutorService? = null

    private var acceleration = -30f //gia tốc

    /**
     * Rebuilds the queue after stop() has nulled it, so later posts go to a fresh executor.
     */
    fun getExecutor(): ExecutorService {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
        return executor!!
    }

    /**
     * Below this speed moveTo needs both hit conditions; decelerate(true) also takes twice this,
     * 0.36, off the offset per pass.
     */
    private val threshold = 0.18f //độ giảm tốc

    /**
     * Turns degrees rotated since the last hit into pointer offset in checkBoundary: 10 degrees
     * gives 52.
     */
    private var ratio = 5.2f //Tỷ lệ

    /**
     * Largest offset the pointer follows directly; past it checkBoundary bends the offset back
     * down.
     */
    private val limit = 80f //giới hạn khoảng cách

    var callback: ((rotate: Float, offset: Float) -> Unit)? = null

    /**
     * Set for the whole pool loop of a spin; a second startRun is refused while set, and
     * spring-back loops quit when it turns true.
     */
    @Volatile
    var running = false
        private set

    fun isRunning(): Boolean = running

    /** The draw button picked on the page: 1, 2 or 3 (one, ten or a hundred draws). */
    private var luckyClickIndex = 1

    fun getLuckyClickIndex(): Int = luckyClickIndex

    fun setLuckyClickIndex(index: Int) {
        luckyClickIndex = index
    }

    /**
     * The finger leaves the pan after turning it by hand: the pointer, pushed aside by the
     * turn, swings back to rest.
     */
    fun releaseTouch() {
        // A spin in progress owns the pointer, so a release during it does nothing.
        if (running) return
        pointPending = false
        // Offset falls by 5 every 10 ms, e.g. 12, 7, 2, 0, ending early if a spin starts.
        getExecutor().execute {
            while (offset > 0 && !running) {
                offset = if (offset > 5) offset - 5 else 0f
                callback?.invoke(angle, offset)
                Thread.sleep(10)
            }
        }
    }

    var listener: GameStatusListerner? = null

    /**
     * Set by stop() and cleared by startRun; while set, guarded frame posts and listener calls are
     * skipped, but the spin loop itself keeps going.
     */
    @Volatile
    var stopped = false

    /**
     * When set, spin loops end early, no result is reported, the stored result is kept and showTip
     * shows nothing.
     */
    var interrupted = false

    /**
     * With the default 7 slots this is about 51.43 degrees.
     */
    val sectorAngle: Float
        get() = 360f / sectorCount

    var angle = 0f         //轮盘的当前位置
        private set

    private var stopAngle = 0f //指针停留位置

    private var pointValue = 0f

    var offset = 0f
        private set

    /**
     * Set on a hit; while set each moveTo step recomputes offset in checkBoundary, and decelerate,
     * releaseTouch or a fully bent-back offset clears it.
     */
    private var pointPending = false

    private var unusedAngle = 0f

    private var decelFactor = 0f      //减速因子

    private var triggerAngle = 0f

    private fun scaledAccel(): Float {
        return acceleration * 50
    }

    /**
     * An empty stored string means no result is pending.
     */
    init {
        val gameResultStr = SpUtil.getInstance("GameManager").getString("luckyPanResultUnShow" + key)
        if (!TextUtils.isEmpty(gameResultStr)) {
            luckyPanResult = JsonUtil.fromJson(gameResultStr, LuckyPanResult::class.java)
        }
    }


    /**
     * Ids 3 to 7 run backwards over slots 5 to 1, e.g. id 3 gives slot 5 and a target of 5 *
     * sectorAngle; id 2 and any unknown id share slot 6.
     */
    private fun mapSectorOrder(idx: Int): Int {
        // Translate backend sector id to slot index
        return when (idx) {
            1 -> 0
            3 -> 5
            4 -> 4
            5 -> 3
            6 -> 2
            7 -> 1
            else -> 6
        }
    }

    /**
     * Vòng quay返回阶段
     * offset>0 的情况下 减速移动
     */
    private fun decelerate(isExecutorNew: Boolean) {
        // Lowers offset linearly from its start x: i grows by 2 per pass, so each pass takes 2 *
        // decelFactor off. With true, an offset of 80 needs about 223 passes of roughly 1 ms; with
        // false it reuses decelFactor, the speed recorded at the last hit.
        var i = 0
        val x = offset
        var y: Float = offset
        while (y > 0) {

            if (isExecutorNew) {
                decelFactor = threshold
            }

            offset = x - decelFactor * i
            if (offset <= 0) {
                offset = 0f
            }

            i += 1

            getExecutor().execute {
                callback?.invoke(angle, offset)
            }
            Thread.sleep(1)

            i += 1

            y = offset
        }

        pointPending = false
    }

    /**
     * Lets queued frames drain for up to 500 ms before cancelling; the field is nulled first so
     * later posts get a new executor.
     */
    fun stop() {
        stopped = true
        val current = executor
        executor = null
        current?.shutdown()
        if (null != current) {
            if (!current.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                current.shutdownNow()
            }
        }

    }

    /**
     * After an interrupted run the undisplayed result survives for the next controller with this
     * key.
     */
    fun clearStoredResult() {
        if (!interrupted) {
            luckyPanResult = null
            Log.d("luckyPanResultUnShow", "clearLuckyPanResult")
            SpUtil.getInstance("GameManager").putString("luckyPanResultUnShow" + key, "")
        }
    }

    /**
     * Persisted as JSON so init can restore it if it is never displayed.
     */
    fun storeLuckyPanResult(luckyPanResultUnShow: LuckyPanResult) {
        Log.d("luckyPanResultUnShow", "storeLuckyPanResult")
        luckyPanResult = luckyPanResultUnShow
        SpUtil.getInstance("GameManager").putString("luckyPanResultUnShow" + key, JsonUtil.toJson(luckyPanResultUnShow))
    }

    fun release() {
    }


    /**
     * 开始抽奖
     */
    fun startRun(result: LuckyPanResult, times: Int, savingMode: Boolean) {
        // Reset before the running check, so even a call rejected because a spin is in progress
        // re-enables frame posts.
        this.stopped = false
        // Eco mode applies only to multi-draws: one short spin straight to the overall result
        // instead of one spin per draw.
        var isEco = savingMode && times > 1
        if (running || sectorCount == 0) return
        running = true
        interrupted = false

        var target = 0f
        pool.execute {
            if (!isEco) {
                var accelerated = false
                var speed = 0f
                for (i in 0 until times) {

                    listener?.onStart()

                    if (interrupted || accelerated) {
                        break
                    }
                    val idx = mapSectorOrder(result.list[i].order)
                    angle = angle % 360
                    // before is how far the wheel must still turn to reach 0, e.g. angle 300 gives
                    // 60.
                    val before = (360 - angle) % 360
                    target = sectorAngle * idx
                    // Jitter keeps the pointer off the slot centre: with 7 slots an integer 0 to
                    // 17, added when even and subtracted when odd.
                    val deviation = (Math.random() * sectorAngle / 3).toInt()
                    if (deviation % 2 == 0) {
                        target += deviation
                    } else {
                        target -= deviation
                    }
                    if (target < 0) {
                        target = 360f - target
                    }
                    // Slowing-phase distance: reach 0, six full turns, then the target.
                    val distance = target + before + 360 * 6
                    // Slowing from speed 1.44 to 0 covers speed * time / 2, so this backTime makes
                    // that phase cover exactly distance; distance 2262.86 gives backTime 3142.86
                    // and acc about -0.000458.
                    val backTime = distance / (1.44f / 2)
                    val acc = -1.44f / backTime
                    var startAngle = 4320f
                    // Speed-up phase: from rest at 0.00864 for 1000 time units the wheel turns
                    // 4320 degrees, twelve full turns.
                    val aStart = 4320f / (1000000f / 2)
                    acceleration = acc
                    val v0 = this.angle
                    // The slowing phase reaches speed 0 at this time.
                    maxDistance = backTime + 1000f

                    // y is simulated time stepped by 2; when y is a multiple of 26 a frame is
                    // posted and the thread sleeps 26 ms, so a unit is about a millisecond.
                    var y = 0
                    var loop = true
                    while (loop && !interrupted) {
                        //不加速
                        if (!isEco && GameManager.accelerateEnabled && times > 1) {
                            accelerated = true
                            break
                        }
                        val t = y.toFloat()
                        if (t <= 1000f) {
                            speed = aStart * t
                            angle = v0 + speed * t / 2
                            startAngle = angle
                        }
                        if (t <= maxDistance && t > 1000f) {
                            val dt = t - 1000f
                            angle = startAngle + (1.44f * dt + acc * 0.5f * dt * dt)
                            speed = dt * acc + 1.44f
                        }
                        if (t <= maxDistance) {
                            // Every step, framed or not, lets the pointer check for a hit at the
                            // current speed.
                            moveTo(t, speed, false)
                            y += 2
                            if (y % 26 == 0) {
                                if (stopped.not()) {
                                    getExecutor().execute {
                                        callback?.invoke(angle, offset)
                                    }
                                }
                                Thread.sleep(26)
                            }
                        } else {
                            loop = false
                        }
                    }
                    if (!accelerated) {
                        // Each phase adds a multiple of 360 to angle + before, so the end lies
                        // close to target modulo 360; the snap drops the accumulated turns.
                        angle = target
                        if (stopped.not()) {
                            getExecutor().execute {
                                callback?.invoke(angle, offset)
                            }
                        }
                        if (offset >= 0) {
                            // With false the pointer returns at the rate set by its last hit.
                            decelerate(false)
                        }

                        // onSectorReached fires on the main thread at once and the draw's message
                        // a second later, while the pool thread moves on.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (stopped.not()) {
                                listener?.onSectorReached(result, i)
                            }
                            delay(1000L)
                            val tip = result.list[i].msg
                            showTip(tip)
                        }
                        if (i < times - 1) {
                            Thread.sleep(delay)
                        }
                    }
                }
                // 中途开启加速后，直接转到最终结果
                if (accelerated) {
                    // From here the ending treats the run like eco mode and shows the overall
                    // result.
                    isEco = true
                    spin(result, speed)
                }
            } else {

                listener?.onStart()

                val idx = mapSectorOrder(findTargetIndex(result))
                angle = angle % 360
                val before = (360 - angle) % 360
                target = sectorAngle * idx
                val deviation = (Math.random() * sectorAngle / 3).toInt()
                if (deviation % 2 == 0) {
                    target += deviation
                } else {
                    target -= deviation
                }
                if (target < 0) {
                    target = 360f - target
                }
                // Accelerating from rest over 2000 units covers aEco * 2,000,000, so dividing the
                // distance by that ends the wheel on it at t = 2000, still speeding up.
                val aEco = (target + before + 360 * 6) / (1000 * 2 * 1000)
                acceleration = -aEco

                val v0 = this.angle

                var y = 0
                var loop = true
                while (loop && !interrupted) {
                    if (y <= 2000) {
                        val t = y.toFloat()
                        angle = aEco * 0.5f * t * t + v0
                        moveTo(t, aEco * t, false)
                        y += 2
                        // A frame and a 20 ms sleep every 10 steps, so the eco spin lasts about
                        // two seconds.
                        if (y % 20 == 0) {
                            if (stopped.not()) {
                                getExecutor().execute {
                                    callback?.invoke(angle, offset)
                                }
                            }
                            Thread.sleep(20)
                        }
                    } else {
                        loop = false
                    }
                }
                angle = target
                getExecutor().execute {
                    callback?.invoke(angle, offset)
                }
                if (offset >= 0) {
                    decelerate(true)
                }

            }

            // Cleared before the main-thread ending runs, so a new spin may start while the result
            // is still being shown.
            running = false

            if (!interrupted) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (stopped.not()) {
                        listener?.onResultReady(result, isEco)
                        listener?.onFinish()
                    }
                    // Per-draw messages were already shown, so the stored result can go.
                    if (!isEco) {
                        clearStoredResult()
                    } else {
                        var isTop = false
                        // A dialog is shown when any total entry has an order other than
                        // defaultOrder.
                        for (i in result.total) {
                            if (i.order != defaultOrder) {
                                isTop = true
                            }
                        }

                        if (!isTop) {
                            // Otherwise only the first draw's message is toasted, a second later.
                            val lastMessage = result.list[0].msg
                            if (!TextUtils.isEmpty(lastMessage)) {
                                delay(1000L)
                                showTip(lastMessage)
                            }
                            clearStoredResult()
                        } else {
                            // The dialog needs an AppCompatActivity on top; without one the result
                            // is dropped.
                            val topActivity = ActivityManager.d().a()
                            if (topActivity !is AppCompatActivity) {
                                clearStoredResult()
                                return@launch
                            }
                            val supportFragmentManager = topActivity.supportFragmentManager

                            supportFragmentManager ?: return@launch

                            delay(1000L)
                            LuckyResultDialog.newInstance(result).show(supportFragmentManager, "gameresult")
                            // Cleared only after the dialog is shown, so a result lost before that
                            // is still restored by init.
                            clearStoredResult()
                        }


                    }
                }
            }
        }

    }

    fun showTip(str: String) {
        if (interrupted || TextUtils.isEmpty(str)) {
            return
        }
        val inflate = LayoutInflater.from(AppCache.getContext()).inflate(R.layout.game_toast, null)
        val tvTip = inflate.findViewById<View>(R.id.tvTip) as TextView
        tvTip.text = str
        val tip = AppCache.getContext().getString(R.string.win_tip)
        // A message containing win_tip is split on it; with exactly one occurrence and API 24 or
        // later, needed for FROM_HTML_MODE_LEGACY, the part after it is coloured.
        if (str.contains(tip)) {
            val split = str.split(tip)
            if (split.size == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvTip.text = Html.fromHtml(tip + "&nbsp<font color='#FF545E'>" + split[1] + "</font>", Html.FROM_HTML_MODE_LEGACY)
            }

        }
        // Only the possibly styled text is passed on; the inflated layout just builds it.
        ToastUtil.show(AppCache.getContext(), tvTip.text)

    }


    /**
     * 转盘移动状态变化的回调
     */
    interface GameStatusListerner {


        /**
         * 转盘开始运行
         */
        fun onStart()

        /**
         * 转盘停止
         */
        fun onFinish()

        /**
         * 转盘运行到某个扇区
         */
        fun onSectorReached(result: LuckyPanResult, currentRunTimes: Int)

        /**
         * 转盘跑完所有的次数
         */
        fun onResultReady(result: LuckyPanResult, EcoMode: Boolean)

        /**
         * 点碰到转盘，转盘产生碰撞
         */
        fun onPointHit()
    }

    /**
     * Position is init + v t + toCount t²/2, which at t = 2000 equals init + 2000 v + 2,000,000
     * toCount; toCount makes that before + to + 18 turns past init, landing on to modulo 360. If
     * 2000 v already exceeds that, toCount is negative and the wheel slows.
     */
    private fun spin(result: LuckyPanResult, v: Float) {
        val idx = mapSectorOrder(findTargetIndex(result))
        angle = angle % 360
        val before = (360 - angle) % 360
        val sectorTarget = sectorAngle * idx
        val deviation = (Math.random() * sectorAngle / 3f).toInt()
        val target = if (deviation % 2 == 0) sectorTarget + deviation else sectorTarget - deviation
        val to = if (target < 0) 360 - target else target
        val toCount = (before + to + 18 * 360 - 2000 * v) / (1000 * 2 * 1000)

        acceleration = -toCount

        val init = angle

        var i = 0
        var loop = true
        while (loop && !interrupted) {
            if (i <= 2000) {
                val t = i.toFloat()
                angle = v * t + init + 0.5f * toCount * t * t
                moveTo(t, v + toCount * t, false)
                i += 2
                if (i % 20 == 0) {
                    if (stopped.not()) {
                        getExecutor().execute { callback?.invoke(angle, offset) }
                    }
                    Thread.sleep(20)
                }
            } else {
                loop = false
            }
        }
        // The end equals to modulo 360 exactly, so this only drops the extra turns.
        angle = to
        getExecutor().execute { callback?.invoke(angle, offset) }

        if (offset >= 0) {
            decelerate(true)
        }
    }

    /**
     * Only the first total entry decides: an empty list or a first order of defaultOrder gives
     * defaultOrder, while a first order of 3 returns 3, slot 5 after mapSectorOrder.
     */
    private fun findTargetIndex(result: LuckyPanResult): Int {
        if (result.total.isEmpty()) {
            return defaultOrder
        }

        val t = result.total[0]
        if (t.order != defaultOrder) {
            return t.order
        }

        return defaultOrder
    }

    /**
     * Time 1 keeps moveTo from skipping the step, and speed 0 with b true means a hit needs both
     * the near and passed conditions.
     */
    fun addAngle(angle: Float) {
        this.angle += angle
        moveTo(1f, 0f, b = true)
        if (stopped.not()) {
            getExecutor().execute {
                callback?.invoke(this.angle, offset)
            }
        }
    }

    /**
     * Called at each simulated spin step and on each drag; time 0 is ignored, which skips the
     * first step of every spin loop.
     */
    private fun moveTo(current: Float, v: Float, b: Boolean = false) {
        if (current == 0f) {
            return
        }

        val sectorAngle = sectorAngle

        val n = angle % 360

        val stopPoint = stopAngle % 360
        // 自上次碰撞以来转过的角度
        val passedAngle = (if (n > stopPoint) n else n + 360) - stopPoint
        // Angle within the slot shifted half a slot: with 7 slots, angle 100 gives 125.71 - 102.86
        // = 22.86, near an offset of 20 since they differ by under 5.
        val remainder = (sectorAngle / 2 + angle) % sectorAngle
        val abs = Math.abs(remainder - offset)
        val near = abs < 5
        val passed = passedAngle >= sectorAngle

        // A fast spin, not a drag with v at least threshold, hits on either condition; a drag or
        // slow wheel needs both.
        val slowly: Boolean = if (!b && !(v < threshold)) {
            near || passed
        } else {
            near && passed
        }

        if (slowly) {
            // onPointHit runs on a Default worker, not the main thread.
            GlobalScope.launch(Dispatchers.Default) {
                listener?.onPointHit()
            }

            pointValue = current
            stopAngle = angle

            pointPending = true
            // The hit speed becomes the rate at which decelerate(false) later returns the pointer.
            decelFactor = v
            Log.d("pointAngleTemp", "pointAngleTemp 撞到 $v")

        }

        if (pointPending) {
            checkBoundary(current, b)
        }

    }

    private fun checkBoundary(current: Float, b: Boolean = false): Boolean {
        val target = (angle - stopAngle) * ratio
        if (target > limit) {

            // During a drag, passing the limit sends the pointer back to rest on the executor, 5
            // per 10 ms, unless a spin starts.
            if (b) {
                getExecutor().execute {
                    while (offset > 0) {
                        if (!running) {
                            offset -= 5
                            if (offset <= 0) {
                                offset = 0f
                            }
                            callback?.invoke(angle, offset)
                            Thread.sleep(10)
                        } else {
                            break
                        }
                    }

                }
            } else {
                triggerAngle = current
                // During a spin the pointer is pushed back as the wheel keeps turning: target 120
                // gives 80 - 12 = 68, and from 346.67 on it reaches 0 and the hit ends.
                val i = limit - 0.3f * (target - limit)
                offset = if (i <= 0) {
                    pointPending = false
                    0f
                } else {
                    i
                }
            }


            return true
        }
        // Below limit the pointer follows the rotation since the hit directly; the return value
        // tells whether limit was exceeded.
        offset = target
        return false
    }


}
