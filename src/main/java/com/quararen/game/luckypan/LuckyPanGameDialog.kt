/*
 * Builds the bottom-sheet lucky pan game dialog: a pager of two or three pan pages kept in step
 * with a radio-group tab bar, plus speed and music toggles, a coin balance, shortcut dialogs and a
 * rotating broadcast marquee. Setup runs in init(), which reads the arguments, builds the pages
 * and wires the listeners; initViews() then seeds the marquee and starts its timer. Shared game
 * state lives in GameManager, whose controllers this dialog stops before closing and whose music
 * flag it applies. Marquee text comes from GameImManager, which calls back through onBroadcast
 * while this dialog is registered as its listener. EventBus messages enable and disable the tabs
 * while a game runs.
 */
package com.quararen.game.luckypan

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.game.GameBrodacstAdapter
import com.quararen.game.GameImManager
import com.quararen.game.GameManager
import com.quararen.game.R
import com.quararen.game.fortified.FortifiedFurnaceDialogFragment
import com.quararen.game.luckypan.page.GoldPageFragment
import com.quararen.game.luckypan.page.LuckyPageFragment
import com.quararen.game.luckypan.page.SliverPageFragment
import com.quararen.game.luckypan.page.subpage.GameRankDialog
import com.quararen.game.luckypan.page.subpage.GameRecordDialog
import com.quararen.game.luckypan.page.subpage.PlayInstructionDialog
import com.quararen.game.luckypan.view.ScrollSpeedLinearLayoutManger
import com.quararen.logger.LogUtil
import com.quararen.ut.ScreenUtil
import com.quararen.ut.SpUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import kotlinx.android.synthetic.main.game_dialog_luckypan.*
import kotlinx.android.synthetic.main.game_view_popup_more.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import web.WebActivity
import web.WebDialogFragment

@NBSInstrumented
class LuckyPanGameDialog : BaseDialogFragment(),GameImManager.GameImMsgListener {

    init {
        applyGravityStyle(GravityEnum.Bottom)
    }


    /**
     * Readable from outside but set only from the "roomType" argument; the value 2 drops the lucky
     * page and shifts the silver and gold pages to indexes 0 and 1.
     */
    var roomType = 0
        private set
    var auid = 0
    /**
     * Page index from the arguments; init() applies it last, so it decides which page is shown
     * when the dialog opens.
     */
    var currentItem = 0
    var orderNum = 0
    private lateinit var panList: List<Fragment>
    var onDismissCallback: (() -> Unit)? = null
    var giftAnimationListener: ((GiftAnimationModel) -> Unit)? = null


    /**
     * Position in GameImManager.recentBrodcasts of the last entry the marquee rotation showed; it
     * wraps back to 0 past the end.
     */
    var broadcastIndex = 0

    /**
     * Created once in initViews() and reused for every rank tap, so dismissRankDialog() can reach
     * the instance that is showing.
     */
    var rankDialog: GameRankDialog? = null
    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the fragment; it only runs the delayed bgRan task.
     */
    private val handler: Handler = Handler()

    private val gameBrodacstAdapter by lazy { GameBrodacstAdapter() }


    companion object {
        /**
         * auid arrives as a String and is stored as an Int, so a non-numeric value throws
         * NumberFormatException here, before the dialog exists.
         */
        fun newInstance(auid: String, currentItem: Int, order_num: Int, roomType: Int): LuckyPanGameDialog {
            val fragment = LuckyPanGameDialog()
            val bundle = Bundle()
            bundle.putInt("auid", auid.toInt())
            bundle.putInt("currentItem", currentItem)
            bundle.putInt("order_num", order_num)
            bundle.putInt("roomType", roomType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewLayoutId(): Int = R.layout.game_dialog_luckypan


    override fun init() {

        // The addiction view observes this fragment's lifecycle; onStart() later asks it to start
        // its animation.
        lifecycle.addObserver(addictionView)
        addictionView.setUid(UserInfoManager.getUserId().toString())

        val bigGroupIds = arrayListOf<String>()
        bigGroupIds.add(EnvironmentConfig.IMSDK_BIGGROUDID)
        // the marquee hears the app-wide group's big prizes from when the pan first opens
        GameImManager.init()
        // Registering here is what routes onBroadcast calls to this dialog; onDismiss removes the
        // registration again.
        GameImManager.listeners.add(this)
        arguments?.let {
            auid = it.getInt("auid")
            currentItem = it.getInt("currentItem")
            orderNum = it.getInt("order_num")
            roomType = it.getInt("roomType")
        }
        vTemp.setOnClickListener {
            dismiss()
        }

        // Music resumes 1.2 s after setup and only if still enabled then; onDismiss cancels this
        // task, so a quick close never starts the music.
        handler.postDelayed(bgRan, 1200)
        val pageFragment1 = LuckyPageFragment.newInstance(auid, orderNum)
        val pageFragment2 = SliverPageFragment.newInstance(auid, orderNum)
        val pageFragment3 = GoldPageFragment.newInstance(auid, orderNum)

        // Every page gets the same callbacks, so a gift animation or a finished draw on any pan
        // reaches the host and refreshes the coin label.
        pageFragment1.giftAnimationCallback = giftAnimationListener
        pageFragment2.giftAnimationCallback = giftAnimationListener
        pageFragment3.giftAnimationCallback = giftAnimationListener
        pageFragment1.resultCallback = { updateCoins() }
        pageFragment2.resultCallback = { updateCoins() }
        pageFragment3.resultCallback = { updateCoins() }
        // Room type 2 has no lucky pan page
        if (roomType == 2) {
            panList = listOf(pageFragment2, pageFragment3)
            rbLucky.visibility = View.GONE
            rbSliver.isChecked = true
        } else {
            panList = listOf(pageFragment1, pageFragment2, pageFragment3)
            rbLucky.visibility = View.VISIBLE
            rbLucky.isChecked = true
        }
        vpLuckyPan.adapter = CommonPagerAdapter(panList, childFragmentManager)
        // A limit equal to the page count keeps every pan page alive off screen, so a running spin
        // keeps its fragment while the user swipes between tabs.
        vpLuckyPan.offscreenPageLimit = panList.size
        btnMusic.isSelected = GameManager.bgMusicEnabled
        btnSpeed.isSelected = GameManager.accelerateEnabled
        tvSpeed.text = if (btnSpeed.isSelected) "加速中" else "加速"
        tvMusic.text = if (btnMusic.isSelected) "声音关" else "声音开"
        btnSpeed.setOnClickListener {
            // While speed is on and any controller is playing, the tap is ignored, so acceleration
            // cannot be switched off in the middle of a draw.
            if (btnSpeed.isSelected && GameManager.isAnyControllerPlaying()) return@setOnClickListener
            if (GameManager.accelerateEnabled) {
                btnSpeed.isSelected = false
                tvSpeed.text = if (!btnSpeed.isSelected) "加速" else "加速中"
                GameManager.accelerateEnabled = false
            } else {
                // The first time speed is turned on, a confirmation dialog asks first; only its
                // positive button enables acceleration.
                if (SpUtil.getInstance("GameManager").getBoolean("isFirstShowbtnSpeed", true)) {
                    val tipDialog = CommonTipDialog.TipBuild()
                            .isNeedCancelBtn(true)
                            .setContent("尊贵的用户，" + "是否为您进行加速")
                            .setPositiveText("好的")
                            .setTittle("")
                            .setListener(object : BaseDialogFragment.BaseDialogListener {
                                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                                    super.onDialogNegativeClick(dialog, any)
                                }

                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    super.onDialogPositiveClick(dialog, any)
                                    btnSpeed.isSelected = true
                                    tvSpeed.text = if (!btnSpeed.isSelected) "加速" else "加速中"
                                    GameManager.accelerateEnabled = true
                                }

                                override fun onDismiss(dialog: DialogFragment, any: Any) {
                                    super.onDismiss(dialog, any)
                                    // The first-time flag clears on dismiss, whichever button
                                    // closed the tip, so later taps switch speed on directly in
                                    // the else branch.
                                    SpUtil.getInstance("GameManager").putBoolean("isFirstShowbtnSpeed", false)
                                }
                            })
                            .build()
                            .applyCancelable(false)
                    tipDialog.show(childFragmentManager)
                } else {
                    btnSpeed.isSelected = true
                    tvSpeed.text = if (!btnSpeed.isSelected) "加速" else "加速中"
                    GameManager.accelerateEnabled = true
                }

            }
        }
        btnMusic.setOnClickListener {
            // The new value is written to GameManager before the music is paused or resumed, so
            // bgRan and other readers see the same setting.
            val bgMusicEnabled = !GameManager.bgMusicEnabled
            GameManager.bgMusicEnabled = bgMusicEnabled
            btnMusic.isSelected = bgMusicEnabled
            if (bgMusicEnabled) {
                GameManager.resumeBgMusic()
            } else {
                GameManager.pauseBgMusic()
            }
            tvMusic.text = if (btnMusic.isSelected) "声音关" else "声音开"
        }
        // For each running controller, the tab and page of that pan are selected; with more than
        // one running, the last one in map iteration wins. The page set here is overwritten by the
        // argument page at the end of init().
        GameManager.managerMap.forEach { (type, controller) ->
            if (controller.isRunning()) {
                when (type) {
                    "1" -> {
                        rgPanModel.check(R.id.rbLucky)
                        vpLuckyPan.currentItem = 0
                    }
                    "2" -> {
                        rgPanModel.check(R.id.rbSliver)
                        vpLuckyPan.currentItem = 1
                    }
                    "3" -> {
                        rgPanModel.check(R.id.rbGold)
                        vpLuckyPan.currentItem = 2
                    }
                    else -> {
                        rgPanModel.check(R.id.rbLucky)
                        vpLuckyPan.currentItem = 0
                    }
                }
            }
        }
        vpLuckyPan.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page to tab sync; each check() is guarded so selecting an already checked button
            // does not fire the checked-change listener and bounce back into the pager.
            override fun onPageSelected(position: Int) {
                if (roomType == 2) {
                    when (position) {
                        0 -> if (rgPanModel.checkedRadioButtonId != R.id.rbSliver) rgPanModel.check(R.id.rbSliver)
                        1 -> if (rgPanModel.checkedRadioButtonId != R.id.rbGold) rgPanModel.check(R.id.rbGold)
                    }
                } else {
                    when (position) {
                        0 -> if (rgPanModel.checkedRadioButtonId != R.id.rbLucky) rgPanModel.check(R.id.rbLucky)
                        1 -> if (rgPanModel.checkedRadioButtonId != R.id.rbSliver) rgPanModel.check(R.id.rbSliver)
                        2 -> if (rgPanModel.checkedRadioButtonId != R.id.rbGold) rgPanModel.check(R.id.rbGold)
                    }
                }
            }
        })
        // Tab to page sync, the reverse of the pager listener; the mapping depends on roomType
        // because the lucky page is absent when roomType is 2.
        rgPanModel.setOnCheckedChangeListener { _, checkedId ->
            if (roomType == 2) {
                when (checkedId) {
                    R.id.rbSliver -> vpLuckyPan.currentItem = 0
                    R.id.rbGold -> vpLuckyPan.currentItem = 1
                }
            } else {
                when (checkedId) {
                    R.id.rbLucky -> vpLuckyPan.currentItem = 0
                    R.id.rbSliver -> vpLuckyPan.currentItem = 1
                    R.id.rbGold -> vpLuckyPan.currentItem = 2
                }
            }
        }

        ivMeltingFurnace.setOnClickListener {
            val fortifiedFurnaceDialogFragment = FortifiedFurnaceDialogFragment.newInstance(auid.toString(), orderNum)
            // Closing the furnace dialog through this callback also closes the pan dialog and
            // notifies the host.
            fortifiedFurnaceDialogFragment.onDismissCallback = {
                dismiss()
                onDismissCallback?.invoke()
            }
            fortifiedFurnaceDialogFragment.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    super.onDialogPositiveClick(dialog, any)
                }

                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                    super.onDialogNegativeClick(dialog, any)
                }

                override fun onDismiss(dialog: DialogFragment, any: Any) {
                    super.onDismiss(dialog, any)
                    // The furnace dialog can change the balance, so the coin label is refreshed
                    // whenever it goes away.
                    updateCoins()
                }
            })
            fortifiedFurnaceDialogFragment.show(childFragmentManager)
        }
        ivMall.setOnClickListener {
            val webTransportModel = WebTransportModel()
            webTransportModel.url = WebUrlConfig.WEB_MALL
            webTransportModel.title = "商城"
            WebActivity.start(context, webTransportModel)
        }
        // The flag is cleared before the guide is shown, so the guide appears only on the first
        // opening, even if the dialog closes mid-animation.
        if (SpUtil.getInstance("GameManager").getBoolean("isFirst", true)) {
            SpUtil.getInstance("GameManager").putBoolean("isFirst", false)
            wenpGuide.visibility = View.VISIBLE
            wenpGuide.loadRes(R.drawable.game_pan_guide)
            wenpGuide.setPlayControRepeat(true, object : AnimationListener {
                override fun onAnimationReset(drawable: AnimatedDrawable2?) {
                }

                override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
                }

                override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                    // The guide view hides itself once its animation stops.
                    wenpGuide.visibility = View.GONE
                }

                override fun onAnimationStart(drawable: AnimatedDrawable2?) {
                }

                override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {

                }
            }
            )


        }
        initViews()
        // Set after the running-controller loop, so the page passed in the arguments takes
        // priority over the page of a running controller.
        vpLuckyPan.currentItem = currentItem
    }

    /**
     * Called on the main thread by EventBus while registered between onCreate and onDestroy; tabs
     * are locked during a game so the page cannot change mid-spin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disableTab(event: MessageEvent) {
        if (event.message.equals("GAME_RUNNING")) {
            LogUtil.d("ACTION_DOWN")
            rbLucky.isEnabled = false
            rbSliver.isEnabled = false
            rbGold.isEnabled = false
        } else if (event.message.equals("GAME_END")) {
            LogUtil.d("ACTION_UP")
            rbLucky.isEnabled = true
            rbSliver.isEnabled = true
            rbGold.isEnabled = true
        }
    }

    fun dismissRankDialog() {
        if (rankDialog != null) {
            rankDialog!!.dismiss()
        }
    }

    /**
     * The recharge type is reported to RechargeService before the payment web dialog opens as a
     * child of this dialog.
     */
    fun openRecharge() {
        val webTransportModel = WebTransportModel()
        webTransportModel.url = WebUrlConfig.ROOM_PAY;
        webTransportModel.title = getString(R.string.title_str_recharge)
        webTransportModel.isRecharge = true
        webTransportModel.auid = auid.toString()
        webTransportModel.rechargeType = RechargeType.Game
        RechargeService.recharge(webTransportModel.rechargeType.type)
        WebDialogFragment.newInstance().apply {
            setTransportModel(webTransportModel)
        }.show(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Cleanup for a close: cancels the delayed music task, drops the host callback, pauses music,
     * stops listening for broadcasts and stops the marquee rotation timer.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler.removeCallbacks(bgRan)
        onDismissCallback = null
        GameManager.pauseBgMusic()
        GameImManager.listeners.remove(this)
        mHandler.removeMessages(broadcastMsgWhat)
    }

    /**
     * Every close path here (back key, outside tap, pack and furnace buttons) goes through this
     * override, so running controllers are stopped first.
     */
    override fun dismiss() {
        Log.d("draw22222222222222", "dismiss ")
        // Stop every running game controller before the dialog goes away
        GlobalScope.launch(Dispatchers.Main) {
            for ((_, controller) in GameManager.managerMap) {
                controller.stop()
            }
            super.dismiss()
        }

    }


    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up balance changes made in screens opened from here,
        // such as the recharge or mall pages.
        updateCoins()
    }

    override fun onStart() {
        super.onStart()
        GameManager.inBackground = false
        // The zero dim amount leaves the content behind the bottom sheet undimmed.
        val window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.dimAmount = 0.0f
        window.attributes = layoutParams
        window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // Tied to lifecycleScope, so the one-second delayed animation check is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            addictionView.checkStartAnimal()
        }
    }

    private val bgRan = Runnable {
        if (GameManager.bgMusicEnabled) GameManager.resumeBgMusic()
    }

    private fun updateCoins() {
        // A missing user info shows "0".
        var coins = UserInfoManager.getUserInfo()?.coin ?: "0"
        // Show only the integer part of the balance
        if (coins.contains(".")) {
            // Splitting on a literal dot keeps the part before it, for example "1250.75" becomes
            // "1250".
            coins = coins.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
        tvMyCoins.text = coins.toString()
    }

    val broadcastMsgWhat = 102

    // Cycles through the recent broadcasts while no new one arrives
    private val mHandler = object : Handler() {
        // With zero or one recent broadcast this returns without rescheduling, so the rotation
        // stays stopped until onBroadcast restarts the timer.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (GameImManager.recentBrodcasts.isEmpty()) {
                return
            }
            if (GameImManager.recentBrodcasts.size == 1) {
                return
            }
            if (msg.what == broadcastMsgWhat) {
                // Wraparound example: with 3 broadcasts and broadcastIndex 2, it becomes 3, which
                // is greater than 2, so it resets to 0. The first tick shows entry 1, because
                // entry 0 is assumed to be on screen already.
                broadcastIndex ++
                if (broadcastIndex > GameImManager.recentBrodcasts.size - 1) {
                    broadcastIndex = 0
                }
                if (GameImManager.recentBrodcasts.size > 0) {
                    // Each tick appends the entry instead of replacing it, so the adapter's list
                    // grows and the scroll always targets the newest row.
                    gameBrodacstAdapter.addData(GameImManager.recentBrodcasts[broadcastIndex])
                    recyBroadcast.smoothScrollToPosition(gameBrodacstAdapter.data.size - 1)
                }
                // Reschedules itself, so the rotation keeps running every intervalMillis until the
                // message is removed in onDismiss or restarted by onBroadcast.
                sendEmptyMessageDelayed(broadcastMsgWhat, GameImManager.intervalMillis)
            }
        }
    }

    private fun initViews() {
        recyBroadcast.layoutManager = ScrollSpeedLinearLayoutManger(context)
        recyBroadcast.adapter = gameBrodacstAdapter
        // The marquee starts with the most recent broadcast received before the dialog opened.
        gameBrodacstAdapter.addData(GameImManager.lastBrodcastStr)
        if (null == rankDialog) {
            rankDialog = GameRankDialog()
        }
        tvMore.setOnClickListener {
            showMorePopup()
        }
        ivMore.setOnClickListener {
            showMorePopup()
        }
        tvRecord.setOnClickListener {
            // A new record dialog is built on every tap, unlike the shared rank dialog.
            GameRecordDialog().show(childFragmentManager)
        }
        ivRecord.setOnClickListener {
            GameRecordDialog().show(childFragmentManager)
        }
        tvRank.setOnClickListener {
            rankDialog!!.show(childFragmentManager)
        }
        ivRank.setOnClickListener {
            rankDialog!!.show(childFragmentManager)
        }
        ivPack.setOnClickListener {
            // The host callback runs only when no lottery is running. Because dismiss() defers the
            // actual close, this check sees the state from before the controllers are stopped.
            dismiss()
            if (!GameManager.lotteryRunning) {
                onDismissCallback?.invoke()
            }
        }
        tvPack.setOnClickListener {
            dismiss()
            if (!GameManager.lotteryRunning) {
                onDismissCallback?.invoke()
            }
        }
        tvMyCoins.setOnClickListener {
            openRecharge()
        }
        tvMyCoinsTip.setOnClickListener {
            openRecharge()
        }

        ivGoCharge.setOnClickListener {
            openRecharge()
        }
        // Starts the rotation loop handled by mHandler.
        mHandler.sendEmptyMessageDelayed(broadcastMsgWhat, GameImManager.intervalMillis)
    }

    /**
     * Called by GameImManager for each new broadcast; the null check skips calls that arrive when
     * the synthetic view lookup finds no view.
     */
    override fun onBroadcast(msg: String) {
        if (null == recyBroadcast) {
            return
        }
        gameBrodacstAdapter.addData(msg)
        recyBroadcast?.smoothScrollToPosition(gameBrodacstAdapter.data.size - 1)
        // Resetting the timer gives a fresh message a full interval on screen before the rotation
        // resumes.
        mHandler.removeMessages(broadcastMsgWhat)
        mHandler.sendEmptyMessageDelayed(broadcastMsgWhat, GameImManager.intervalMillis)
    }

    override fun onPause() {
        // The performance-session hook reports the pause before the superclass handles it.
        NBSFragmentSession.getInstance().fragmentSessionPause(LuckyPanGameDialog::class.java.name, this.isVisible)
        super.onPause()
    }

    private fun showMorePopup() {
        val location = IntArray(2)
        view5.getLocationOnScreen(location)
        val view = LayoutInflater.from(context).inflate(R.layout.game_view_popup_more, null)
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // The popup is anchored below view5, shifted right by ScreenUtil.h() minus 99 dp and
        // lifted 68 dp by the negative y offset.
        val x = ScreenUtil.h() - ViewUtil.dp2px(99f)
        val y = ViewUtil.dp2px(68f)
        view.tv_explain.setOnClickListener {
            // The popup closes before the instruction dialog opens, so the two never stack.
            popupWindow.dismiss()
            PlayInstructionDialog().show(childFragmentManager)
        }
        popupWindow.showAsDropDown(view5, x, -y)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(LuckyPanGameDialog::class.java.name, "com.quararen.game.luckypan.LuckyPanGameDialog", container)
        // The back key is consumed here and sent through the dismiss() override, so controllers
        // are stopped instead of the dialog being cancelled by the framework.
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { p0, keyCode, p2 ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    true
                }
                else -> {
                    false
                }
            }
        })
        // The superclass inflates the layout; the session hooks surround it to time view creation.
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(LuckyPanGameDialog::class.java.name, "com.quararen.game.luckypan.LuckyPanGameDialog")
        return onCreateView
    }
}
