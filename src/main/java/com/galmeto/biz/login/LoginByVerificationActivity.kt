/*
 * Implements an SMS-code login screen. One text watcher on the phone and code fields re-runs
 * updateButtons, which decides whether the send and login buttons are enabled. Tapping send asks
 * the view model for a code, and the view model's live data then either starts a 60-second
 * countdown or closes the screen. Login goes through submitCode, and its result listener shows or
 * hides a loading dialog, stores the login data in EnvironmentConfig and opens the main route.
 * timeCountUtil is lateinit and is only set in setViewData, so any callback that reads it must run
 * after that.
 */
package com.galmeto.biz.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.utils.TimeCountUtil
import com.galmeto.base.utils.VerificationUtils

@Route(path = "/login/loginbyverification")
class LoginByVerificationActivity : BaseActivity<LoginViewModel>() {

    /**
     * Created in setViewData with a 60000 ms span and registered as a lifecycle observer. Its
     * isCountDownTimering flag lets updateButtons keep the send button enabled during a countdown.
     */
    private lateinit var timeCountUtil: TimeCountUtil

    // Send-code button follows the phone number (or stays enabled while counting down);
    // login button needs an 11-digit phone number and a 4-digit code.
    private fun updateButtons() {
        val phoneEditable: Editable? = findViewById<EditText>(R.id.et_login_phonenum).text
        val codeEditable: Editable? = findViewById<EditText>(R.id.et_login_verification).text
        val mobileNoMatches = VerificationUtils.machPhoneNum(phoneEditable)
        // While counting down, the send button stays enabled, but onTick has made it unclickable,
        // so taps are still ignored.
        if (timeCountUtil.isCountDownTimering) {
            findViewById<TextView>(R.id.tv_login_sendverification).isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_login_sendverification).isEnabled = mobileNoMatches
        }
        // Only lengths are checked here: 11 phone characters with a 3-character code leaves login
        // disabled. The phone format itself is checked only for the send button.
        if (phoneEditable?.length == 11 && codeEditable?.length == 4) {
            findViewById<Button>(R.id.bt_login_vertification).isEnabled = true
        } else {
            findViewById<Button>(R.id.bt_login_vertification).isEnabled = false
        }
    }

    /**
     * Both fields share this watcher, and only afterTextChanged acts, so an edit in either field
     * re-evaluates both buttons.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateButtons()
        }
    }

    override fun observeLiveData() {
        viewModel.showTimeCountLiveData.observe(this, Observer {
            timeCountUtil.start()
        })
        viewModel.finishLiveData.observe(this, Observer {
            finish()
        })
        viewModel.setActivityHandler(this)
        viewModel.setResultListener(object : LoginViewModel.LoginResultListener {
            override fun onLoginStart() {
                showLoadDialog("")
            }

            override fun onLoginError(e: Throwable) {
                hideLoadDialog()
                ToastUtil.show(this@LoginByVerificationActivity, "登录失败:" + e.message)
                // Re-enables the login button so the user can try again after an error.
                findViewById<Button>(R.id.bt_login_vertification).isEnabled = true
            }

            override fun onLoginSuccess(loginData: LoginModel) {
                hideLoadDialog()
                // Stores the session before navigating to /main/main, then finish removes this
                // screen from the back stack.
                EnvironmentConfig.onLogin(loginData)
                PRouter.navigation(this@LoginByVerificationActivity, "/main/main")
                finish()
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_login_by_verification
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("短信登录")
        // 60000 ms gives a 60-second countdown.
        timeCountUtil = TimeCountUtil(60000L)
        lifecycle.addObserver(timeCountUtil)
        // Starts disabled until a phone number that passes machPhoneNum is typed.
        findViewById<TextView>(R.id.tv_login_sendverification).isEnabled = false
        findViewById<EditText>(R.id.et_login_phonenum).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_login_verification).addTextChangedListener(mTextWatcher)
        findViewById<TextView>(R.id.tv_login_sendverification).setOnClickListener {

            val phoneNum: String = findViewById<EditText>(R.id.et_login_phonenum).text.toString()
            viewModel.sendSmsCode(phoneNum)
        }
        findViewById<Button>(R.id.bt_login_vertification).setOnClickListener {
            // Disabling send while a login is submitted blocks new code requests during the
            // attempt.
            findViewById<TextView>(R.id.tv_login_sendverification).isEnabled = false
            val phoneNum: String = findViewById<EditText>(R.id.et_login_phonenum).text.toString()
            val code: String = findViewById<EditText>(R.id.et_login_verification).text.toString()
            viewModel.submitCode(phoneNum, code)
        }

        timeCountUtil.setTimeCountUtilListener(object : TimeCountUtil.TimeCountUtilListener {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59500 ms remaining shows as 59s.
                findViewById<TextView>(R.id.tv_login_sendverification).text = (millisUntilFinished / 1000).toString() + "s"
                findViewById<TextView>(R.id.tv_login_sendverification).isEnabled = true
                findViewById<TextView>(R.id.tv_login_sendverification).isClickable = false
            }

            override fun onFinish() {
                // After resetting the label, updateButtons re-enables send only if the phone
                // number still matches, and clickability is restored last.
                findViewById<TextView>(R.id.tv_login_sendverification).text = "重新获取"
                updateButtons()
                findViewById<TextView>(R.id.tv_login_sendverification).isClickable = true
            }
        })

    }

}
