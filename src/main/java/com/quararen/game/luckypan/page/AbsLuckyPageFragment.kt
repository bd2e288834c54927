/*
 * Base fragment for a lucky-wheel page: it turns taps on the start button, on three tier buttons
 * and drags on the wheel into a purchase request, then animates the wheel when the purchase answer
 * arrives. A tap or a long enough drag runs the start checks, startGame calls
 * viewModel.buyTurnplate, and the buyTurnplateLiveData observer stores the result, starts the
 * controller run and emits a GiftAnimationModel. The controller, fetched from GameManager by
 * gameId, reports its progress back through the listener set in onActivityCreated, which plays
 * sounds and the win overlay. A separate energy LiveData drives the progress bar and a spinning
 * prize icon.
 */
package com.quararen.game.luckypan.page

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.quararen.game.GameManager
import com.quararen.game.R
import com.quararen.game.luckypan.GameConfig
import com.quararen.game.luckypan.LuckyPanViewModel
import com.quararen.game.luckypan.result.LuckyResultDialog
import com.quararen.game.luckypan.view.GameController
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.LuckyPanResult
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.soundpool.MediaManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.utils.Utility

import java.math.RoundingMode
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.game_lucky_page.*
import org.greenrobot.eventbus.EventBus
import web.WebDialogFragment

abstract class AbsLuckyPageFragment<T : LuckyPanViewModel>: BaseFragment<T>() {
    /**
     * Set in onDestroy; every listener callback returns early once it is true, and onDestroy also
     * detaches the listener from the controller.
     */
    private var destroyed = false
    var userId = 0
    var orderNum = 0
    /**
     * Lazy, so gameId, which a subclass supplies, is only read on first use rather than while the
     * base class is still being constructed.
     */
    protected val controller by lazy {
        GameManager.getController(gameId)
    }

    /**
     * Invoked once per buyTurnplate result with a model describing the draw, for whoever shows
     * gift animations.
     */
    var giftAnimationCallback: ((any:GiftAnimationModel)->Unit)? = null

    abstract val gameId:String
    abstract val gameType:Int

    // Plain functions, not open vars: the pages override them as getX()/setX(), which a property would clash with.
    private var circleRes = R.drawable.game_webp_win_circle
    private var winItemRes = R.drawable.game_webp_win_item
    /**
     * Zero means no progress animation, and startGame skips loading webp_progress.
     */
    private var progressRes = 0
    open fun getCircleResId() = circleRes
    open fun setCircleResId(resId: Int) { circleRes = resId }
    open fun getWinItemResId() = winItemRes
    open fun setWinItemResId(resId: Int) { winItemRes = resId }
    open fun getProgressResId() = progressRes
    open fun setProgressResId(resId: Int) { progressRes = resId }

    /**
     *  根据传递的点数 [luckyClickIndex] 计算转盘角度
     */
    abstract fun getPrizeAngle(luckyClickIndex:Int):Int


    /**
     *  点击幸运档位后调用
     */
    abstract fun spin()


    /**
     * Sum of the positive drag degrees since the last ACTION_DOWN; a release above 30 counts as
     * pressing start.
     */
    var touchAngle = 0F

    /**
     * 抽中结果后的通知
     */
    var resultCallback : (()->Unit)? = null

    abstract fun showTip(msg:String)

    abstract fun isSpecialMode():Boolean

    /**
     * One full turn per second around the view's own center, repeating without end until
     * resetPrizeAnimal cancels it.
     */
    private val prizeAnimal by lazy {
        RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F
        ).also {
            // 让动画在fillAfter的作用下，保存在最后一帧的位置
            it.fillAfter = true
            // 设置动画重复的次数
            it.repeatCount = -1
            // 设置动画的时间
            it.duration = 1000L
            // 设置动画的插值器
            it.interpolator = LinearInterpolator()

        }
    }

    /**
     * ivPrizeAnimal.isEnabled doubles as the "animation running" flag, set false by
     * startPrizeAnimal, so this only acts once per run. Writing 0.0 to the energy LiveData reruns
     * the observer, which calls back here, but the flag is already true, so it does not loop.
     */
    private fun resetPrizeAnimal() {
        if (!ivPrizeAnimal.isEnabled) {
            ivPrizeAnimal.isEnabled = true
            prizeAnimal.cancel()
            ivPrizeAnimal.clearAnimation()
            ivPrizeAnimal.visibility = View.GONE
            viewModel.energyProcessLiveData.value = 0.0
        }
    }

    private fun playWinAnimation() {
        // Pivot at the bottom center, so the overlay swings around its base.
        winWebpView.pivotX = winWebpView.width / 2f
        winWebpView.pivotY = winWebpView.height.toFloat()
        // Folds the wheel angle to its offset from the nearest sector boundary, in [-sector/2,
        // sector/2). For example, with sectorAngle 45 an angle of 100 leaves 10 and tilts by 10,
        // while 130 leaves 40, which is at least 22.5, so it tilts by -5.
        var angleLeft = controller.angle % controller.sectorAngle
        if (angleLeft >= controller.sectorAngle / 2f) {
            angleLeft -= controller.sectorAngle
            Log.d("loadWebP", "超过了$angleLeft")
        } else {
            Log.d("loadWebP", "没超过了$angleLeft")
        }
        winWebpView.rotation = angleLeft
        winWebpView.start()
        circleWebpView.loadRes(getCircleResId())
        winWebpView.loadRes(getWinItemResId())
        // Stopping either webp re-enables the start button that onStart disabled and hides the
        // circle.
        winWebpView.setPlayControRepeat(true, object : AnimationListener {
            override fun onAnimationStart(drawable: AnimatedDrawable2?) {

            }

            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                //关闭
                winWebpView.clearAnimation()
                ivStart.isClickable = true
                circleWebpView.clearAnimation()
                circleWebpView.visibility = View.GONE
            }

            override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {

            }

            override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
            }

            override fun onAnimationReset(drawable: AnimatedDrawable2?) {
            }
        })
        circleWebpView.visibility = View.VISIBLE
        circleWebpView.setPlayControRepeat(true, object : AnimationListener {
            override fun onAnimationStart(drawable: AnimatedDrawable2?) {
            }

            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                circleWebpView.clearAnimation()
                circleWebpView.visibility = View.GONE
                ivStart.isClickable = true
                Log.d("onAnimationStop", "onAnimationStop")
            }

            override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {

            }

            override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
            }

            override fun onAnimationReset(drawable: AnimatedDrawable2?) {
            }
        })
    }

    /**
     * Asks whether to recharge; confirming records a Game-type recharge and opens the pay web page
     * in a dialog, passing userId as auid.
     */
    private fun showRechargeDialog() {
        CommonTipDialog.TipBuild()
            .isNeedCancelBtn(true)
            .setContent("金币余额不足，是否前往充值")
            .setPositiveText("去充值")
            .setTittle("")
            .setListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    super.onDialogPositiveClick(dialog, any)
                    val model = WebTransportModel()
                    model.url = WebUrlConfig.ROOM_PAY
                    model.title = getString(R.string.title_str_recharge)
                    model.isRecharge = true
                    model.auid = userId.toString()
                    model.rechargeType = RechargeType.Game
                    RechargeService.recharge(model.rechargeType.type)
                    val fragment = WebDialogFragment.newInstance()
                    fragment.setTransportModel(model)
                    fragment.show(childFragmentManager)
                }
            }).build()
            .applyCancelable(true)
            .show(childFragmentManager)
    }

    override fun requestLayoutId(): Int {
        return R.layout.game_lucky_page
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so userId and orderNum stay 0 without arguments.
     */
    override fun initData(argments: Bundle?) {
        argments?.let {
            userId = it.getInt("auid")
            orderNum = it.getInt("order_num")
        }
    }

    override fun initView(rootView: View?) {
        // The wheel view is a lifecycle observer, so it follows this fragment's lifecycle events.
        lifecycle.addObserver(vLuckyPanView)
        vLuckyPanView.setGameKey(gameId)
        ivStart.setOnClickListener {
            // While GameManager.lotteryRunning is set, every start attempt ends in a toast.
            if (GameManager.lotteryRunning) {
                LogUtil.d("直播已结束,切换直播间才能再次游戏")
                ToastUtil.show(AppCache.getContext(), "切换直播间才能再次游戏")
                return@setOnClickListener
            }
            if (!controller.isRunning()) {
                // Type 1 always starts; other types start only in special mode and otherwise offer
                // a recharge.
                if (gameType == 1) {
                    startGame()
                } else {
                    if (this.isSpecialMode()) {
                        startGame()
                    } else {
                        showRechargeDialog()
                    }

                }

            }
        }
        hideLuckyTexts()
        // Each tier stores its index, 1 to 3, before the subclass spins; startGame later turns
        // that index into the prize angle.
        rl_luck_one.setOnClickListener {
            controller.setLuckyClickIndex(1)
            this.spin()
        }
        rl_luck_two.setOnClickListener {
            controller.setLuckyClickIndex(2)
            this.spin()
        }
        rl_luck_three.setOnClickListener {

            controller.setLuckyClickIndex(3)
            this.spin()
        }
        vLuckyPanView.setOnTouchListener(object : View.OnTouchListener {
            var downX = 0F
            var downY = 0F
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (GameManager.lotteryRunning) {
                    return false
                }
                // With the wheel running or the start button locked, returning false leaves the
                // event unhandled, so no drag is tracked.
                val response = !controller.isRunning() && ivStart.isClickable
                if (!response) {
                    return response
                }
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        touchAngle = 0f //每次都是第一次点击开始，初始化角度
                        EventBus.getDefault().post(MessageEvent("GAME_RUNNING"))
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val upX = event.x
                        val upY = event.y
                        var moveAngle = 0F
                        // Both points need a horizontal offset from the center, since each slope
                        // divides by it.
                        if (upX - vLuckyPanView.centerX != 0F && downX - vLuckyPanView.centerX != 0F) {
                            // Each slope becomes an angle through atan, and the wheel moves by
                            // their difference. For example, a down point at (cx+10, cy) gives 0°,
                            // a move to (cx+10, cy+10) gives 45°, and so moveAngle is 45.
                            val lineA = (upY - vLuckyPanView.centerY) / (upX - vLuckyPanView.centerX)
                            //直线2的斜率
                            val lineB =
                                (downY - vLuckyPanView.centerY) / (downX - vLuckyPanView.centerX)
                            //求两个角度的 差值
                            moveAngle = Math.toDegrees(Math.atan(lineA.toDouble())).toFloat() - Math.toDegrees(
                                Math.atan(lineB.toDouble())
                            ).toFloat()
                        }
                        // Only positive deltas turn the wheel, so dragging the other way has no
                        // effect.
                        if (moveAngle > 0) {
                            controller.addAngle(moveAngle)
                            Log.d("controller", "controller touchAngle$touchAngle")
                            touchAngle += moveAngle
                        }
                        // The reference point moves with every event, so each delta covers only
                        // the last step.
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {

                        controller.releaseTouch()
                        if (touchAngle > 30) {
                            // performClick runs the same lottery, running and mode checks as a
                            // tap.
                            ivStart.performClick()
                        }
                        EventBus.getDefault().post(MessageEvent("GAME_END"))
                    }
                    // Unlike ACTION_UP, no GAME_END event is posted here.
                    MotionEvent.ACTION_CANCEL -> {
                        controller.releaseTouch()
                        if (touchAngle > 30) {
                            ivStart.performClick()
                        }
                    }
                }
                // True here keeps the view receiving the rest of the gesture.
                return response
            }
        })
    }

    fun hideLuckyTexts() {
        tv_luck_one.visibility = View.GONE
        tv_luck_two.visibility = View.GONE
        tv_luck_three.visibility = View.GONE
    }

    /**
     * Loads the progress animation when a resource is set, then buys a spin only when
     * checkFastDoubleClick returns true. gameId goes through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private fun startGame() {
        if (getProgressResId() != 0) {
            webp_progress.loadRes(getProgressResId())
            webp_progress.setAutoPlay(true)
        }
        if (Utility.checkFastDoubleClick()) {
            viewModel.buyTurnplate(
                Integer.parseInt(gameId),
                getPrizeAngle(controller.getLuckyClickIndex()),
                gameType
            )
        } else {
            ToastUtil.show(AppCache.getContext(), "操作太快啦，稍等片刻哦!")
        }
    }

    override fun observeLiveData() {
        viewModel.energyProcessLiveData.observe(this, Observer {
            it?.let {
                var process = it
                // Values above 1 are clamped, so the bar never passes 100%.
                if (process > 1) {
                    process = 1.0
                }
                // Two decimals with HALF_DOWN rounding; for example, 0.5 shows as "50.00%".
                val df = DecimalFormat("0.00")

                df.roundingMode = RoundingMode.HALF_DOWN

                val layoutParams = ivEnergySecondProgress.layoutParams
                tvProgress.text = df.format(process * 100) + "%"
                // This view covers the unfilled part: with process 0.25 and a card 400 px wide it
                // becomes 300 px.
                layoutParams.width = ((1 - process) * cardEnergySecondProgress.width).toInt()
                ivEnergySecondProgress.layoutParams = layoutParams
                ivEnergySecondProgress.requestLayout() // 刷新 ui
                if (process >= 1.0) {
                    startPrizeAnimal()
                } else {
                    resetPrizeAnimal()
                }
            }

        })

        // Order matters: the result is stored before the run starts, so setViewData can show it
        // later. The gift model uses fixed field values plus the result image, a name picked by
        // whether gameId is "3", and user fields read with !!, which throw if UserInfoManager has
        // no user.
        viewModel.buyTurnplateLiveData.observe(this, Observer {
            it?.let {
                controller.storeLuckyPanResult(it.luckyPanResult)
                resultCallback?.invoke()
                controller.startRun(
                    it.luckyPanResult,
                    it.drawNum, GameManager.accelerateEnabled
                )
                giftAnimationCallback?.invoke(GiftAnimationModel().apply {
                    id = "1"
                    giftCount = 1
                    giftAmount = it.drawNum;
                    setIs_luck(false)
                    setMulti_click(false)
                    coinType = "0"
                    setIsUp("1")
                    category = "1"
                    setCid("1")
                    img = it.luckyPanResult.getInfo().getImage()
                    name = if (gameId == "3") "闪亮之星" else "幸运之星"
                    userName = UserInfoManager.getUserInfo()!!.nickname
                    userIconUrl = UserInfoManager.getUserInfo()!!.avatar
                    vipLevel = UserInfoManager.getUserInfo()!!.vip.level
                    setGrab_shell_price("0")
                    uid = UserInfoManager.getUserInfo()!!.uid
                    setLevel(UserInfoManager.getUserInfo()!!.level.toString())
                    data = GiftAnimationModel.DataBean().apply {
                        setMedals("")
                        setAnnounce("")
                        mutil = ""
                        remainCoins = ""
                        showMsg = ""
                        dailyShell = ""
                        chargeAssign = ""
                    }
                })
            }
        }) // 购买转盘次数回调
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replaces any listener already on the controller.
        controller.listener = object : GameController.GameStatusListerner {
            override fun onFinish() {
                if (destroyed) return
            }

            override fun onPointHit() {
                if (destroyed) return
                if (GameManager.bgMusicEnabled) {
                    GameManager.playClickSound()
                }
            }

            // Plays the stop sound only when music is enabled, but the win overlay plays every
            // time.
            override fun onSectorReached(result: LuckyPanResult, index: Int) {
                if (destroyed) return
                if (GameManager.bgMusicEnabled) {
                    MediaManager.playSound(GameConfig.luckyStopRes)
                }
                playWinAnimation()
            }

            // Sound and overlay both happen only for a win.
            override fun onResultReady(result: LuckyPanResult, isWin: Boolean) {
                if (destroyed) return

                if (GameManager.bgMusicEnabled && isWin) {
                    MediaManager.playSound(GameConfig.luckyStopRes)
                }

                if (isWin) {
                    playWinAnimation()
                }
            }

            override fun onStart() {
                if (destroyed) return
                // Locks the start button, and this also blocks drags through the touch listener's
                // check.
                ivStart.isClickable = false
                if (GameManager.bgMusicEnabled) {
                    MediaManager.playSound(GameConfig.luckyStartRes)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        controller.listener = null
    }

    /**
     * Clears the controller's stopped flag and, if a stored result exists while the wheel is idle,
     * shows it once and clears it. isNoGift is true when any total entry's order differs from
     * defaultOrder; if none does, or total is empty, a tip shows the first list message or a
     * fallback text, and result.list[0] throws on an empty list. Otherwise the result dialog opens
     * after 500 ms. The page data is then requested by gameId.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        controller.stopped = false
        val result = controller.luckyPanResult
        if (result != null && !controller.isRunning()) {
            val isNoGift = result.total.any { it.order != controller.defaultOrder }
            if (!isNoGift) {
                val msg = result.list[0].getMsg();
                controller.clearStoredResult()
                controller.showTip(if (TextUtils.isEmpty(msg)) "很遗憾，本次未获得奖励" else msg)
            } else {
                ivStart.postDelayed({
                    LuckyResultDialog.newInstance(result).show(childFragmentManager)
                    controller.clearStoredResult()
                }, 500)
            }
        }
        viewModel.getTurnplateTechfit(gameId)
    }

    private fun startPrizeAnimal() {
        // Disabling marks the animation as running for resetPrizeAnimal.
        ivPrizeAnimal.isEnabled = false
        ivPrizeAnimal.visibility = View.VISIBLE
        ivPrizeAnimal.startAnimation(prizeAnimal)
    }

}
