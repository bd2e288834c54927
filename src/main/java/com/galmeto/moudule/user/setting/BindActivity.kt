/*
 * Binds a phone number with an SMS code. Edits in the phone or code field recompute whether the
 * send-code and bind buttons are enabled. Tapping send-code asks the view model for an SMS, and
 * each showTimeCountLiveData emission starts a 60-second countdown that shows the remaining
 * seconds on the button. Bind submits through bindPhone or bindNewPhone depending on the routed
 * type extra, and the screen finishes when bindPhoneLivedata emits true. timeCountUtil must be
 * created before any text change reaches updateButtonState.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.galmeto.base.BaseActivity
import com.galmeto.base.utils.TimeCountUtil
import com.galmeto.base.utils.VerificationUtils
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_bind.*

import kotlin.jvm.JvmField

/**
 * 绑定手机
 */
@Route(path = "/userCenter/bindPhoneNew")
@NBSInstrumented
class BindActivity : BaseActivity<PhoneBindViewModel>() {
    /**
     * With required = false, a missing extra leaves this at 0. It is only filled by ARouter.inject
     * in setViewData, so it reads 0 before that call.
     */
    @JvmField
    @Autowired(name = "type", required = false)
    var bindType = 0//0旧手机绑定 1：新手机绑定

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * A single watcher is shared by both fields, and only afterTextChanged does anything.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateButtonState()
        }
    }
    /**
     * This is assigned in setViewData before the watchers are attached. A text change before that
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var timeCountUtil: TimeCountUtil

    /**
     * While the countdown runs, send-code stays disabled whatever the phone field holds. Otherwise
     * it follows machPhoneNum. Bind needs both a matching phone and a non-empty code, so a valid
     * phone with an empty code keeps bind disabled.
     */
    private fun updateButtonState() {//更新验证码和提交按钮状态
        val mobileActive = VerificationUtils.machPhoneNum(etPhone.text)
        if (timeCountUtil.isCountDownTimering()) {
            tvCode.isEnabled = false
            tvCode.isClickable = false
        } else {
            tvCode.isEnabled = mobileActive
        }
        val codeActive = !TextUtils.isEmpty(etCode.text.toString())
        btnBind.isEnabled = (mobileActive && codeActive)
    }

    override fun observeLiveData() {
        // Every emission starts the countdown and its value is ignored. A false from
        // bindPhoneLivedata keeps the screen open.
        viewModel.showTimeCountLiveData.observe(this) {
            timeCountUtil.start()
        }
        viewModel.bindPhoneLivedata.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_bind
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        setTitle("绑定手机")
        // 60 * 1000 = 60000 ms. The timer is also registered as an observer of this activity's
        // lifecycle.
        timeCountUtil = TimeCountUtil(60 * 1000)
        lifecycle.addObserver(timeCountUtil)
        // Both buttons start disabled until the watchers see valid input.
        tvCode.isEnabled = false
        btnBind.isEnabled = false

        etPhone.addTextChangedListener(textWatcher)
        etCode.addTextChangedListener(textWatcher)

        tvCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                viewModel.sendSmsCode(etPhone.text.toString(), "4")
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        btnBind.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // 0 calls bindPhone and any other value calls bindNewPhone, both with the raw
                // field texts.
                if (bindType == 0) {
                    viewModel.bindPhone(etPhone.text.toString(), etCode.text.toString())
                } else {
                    viewModel.bindNewPhone(etPhone.text.toString(), etCode.text.toString())
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // onTick shows whole seconds left, so 59400 ms shows "59". onFinish restores the label and
        // lets updateButtonState refresh the bind button. The two lines after that leave tvCode
        // enabled and clickable whatever the phone field holds.
        timeCountUtil.setTimeCountUtilListener(object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() {
                tvCode.text = getString(R.string.str_send_code)
                updateButtonState()
                tvCode.isClickable = true
                tvCode.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tvCode.text = "${millisUntilFinished / 1000}"
                tvCode.isEnabled = false
                tvCode.isClickable = false
            }
        })
    }

    /**
     * Tracing brackets super.onCreate, so setViewData, the injection and the timer setup run
     * inside the traced span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(BindActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BindActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BindActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BindActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BindActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BindActivity::class.java.name)
        super.onStop()
    }

}
