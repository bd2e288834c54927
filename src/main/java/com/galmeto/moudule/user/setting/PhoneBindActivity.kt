/*
 * Handles the first step of changing the bound phone number: the user proves they own the current
 * number with an SMS code. setViewData reads the stored number, shows it formatted, wires
 * send-code and next to the view model, and sets up a 60-second countdown. observeLiveData closes
 * the loop. A send event starts the countdown. A true check result cancels the countdown, finishes
 * this screen and routes to "/userCenter/bindPhoneNew" with type 1.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.ext.phoneFormat
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.TimeCountUtil
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_phone_bind.*

/**
 * @ClassName         PhoneBindActivity
 * @Description       绑定手机号
 */
@NBSInstrumented
@Route(path = "/userCenter/bindPhone")
class PhoneBindActivity : BaseActivity<PhoneBindViewModel>() {
    var traceUnit: NBSTraceUnit? = null

    // Assigned in setViewData; refreshButtonState and the timer listener would throw if they ran
    // before that.
    private lateinit var timeCountUtil: TimeCountUtil

    override fun requestLayoutId(): Int = R.layout.activity_phone_bind

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("更换绑定手机号")
        timeCountUtil = TimeCountUtil(60 * 1000L)
        lifecycle.addObserver(timeCountUtil)

        // The !! throws NullPointerException when there is no user info or no cellphone, so this
        // screen needs a logged-in user with a bound number.
        val phone = UserInfoManager.getUserInfo()?.cellphone!!

        strPhone.text = phone.phoneFormat()
        etPhone.setText(phone.phoneFormat())

        // The screen starts on IsBind; btnUnBind later swaps to layoutBind.
        layoutBind.visibility = View.GONE
        IsBind.visibility = View.VISIBLE

        // etPhone only displays the current number. btnNext stays disabled until textWatcher sees
        // a non-empty code.
        etPhone.isEnabled = false
        btnNext.isEnabled = false

        etCode.addTextChangedListener(textWatcher)

//        1.验证原手机号，获取原手机号验证码
        tvCode.setOnClickListener {
                // Sends the raw number, not the formatted text, with the fixed type argument "6".
                viewModel.sendSmsCode(phone, "6")
        }

        btnNext.setOnClickListener {
                viewModel.checkOldPhone(phone, etCode.text.toString())
        }

        btnUnBind.setOnClickListener {
            layoutBind.visibility = View.VISIBLE
            IsBind.visibility = View.GONE
        }
        timeCountUtil.setTimeCountUtilListener(object : TimeCountUtil.TimeCountUtilListener {
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left: 42 500 ms displays "42". Clicks stay blocked while the
                // countdown runs.
                tvCode.text = (millisUntilFinished / 1000).toString()
                tvCode.isClickable = false
            }

            override fun onFinish() {
                // Restores the label and re-enables tvCode, which the showTimeCountLiveData
                // observer had disabled.
                tvCode.text = getString(R.string.str_send_code)

                refreshButtonState()

                tvCode.isEnabled = true
                tvCode.isClickable = true
            }
        })
    }


    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            refreshButtonState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    // Only emptiness is checked, so a one-character code such as "1" already enables btnNext.
    // While the countdown runs, tvCode is also kept unclickable.
    private fun refreshButtonState() {

        if (timeCountUtil.isCountDownTimering()) {
            tvCode.isClickable = false
            tvCode.isClickable = false
        }

        btnNext.isEnabled = !TextUtils.isEmpty(etCode.text.toString())
    }

    override fun observeLiveData() {
        // Disables tvCode before starting the countdown; the timer's onFinish re-enables it.
        viewModel.showTimeCountLiveData.observe(this, Observer {
            tvCode.isEnabled = false
            timeCountUtil.start()
        })
        viewModel.checkPhoneLivedata.observe(this, Observer {
            // it!! throws if null is posted. A false result leaves the user here to retry. The
            // timer is cancelled before finish so no further ticks write to this screen's views.
            if (it!!) {
                timeCountUtil.cancel()
                finish()
                val postcard = ARouter.getInstance().build("/userCenter/bindPhoneNew")
                    .withInt("type", 1)
                PRouter.navigation(this, postcard)
            }
        })
    }

    // Instrumentation brackets each lifecycle super call, as in the other settings screens.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PhoneBindActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode : Int, event : KeyEvent?) : Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PhoneBindActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PhoneBindActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhoneBindActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PhoneBindActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PhoneBindActivity::class.java.name)
        super.onStop()
    }
}
