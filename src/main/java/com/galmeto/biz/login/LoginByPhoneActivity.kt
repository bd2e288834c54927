/*
 * A login screen offering password login, plus one-key phone-number login through OauthManager for
 * app ids 72 and 150 only. Editing either field re-checks the button rule. A click disables the
 * button and calls viewModel.loginWithPassword. The listener set in observeLiveData hides the
 * dialog and then either re-enables the button or routes to /main/main and finishes. One-key login
 * prefetches the number with prepareNum before calling login. autoOneKeyLogin records whether a
 * later tap may skip that prefetch. The lifecycle overrides wrap their super calls with NBS
 * tracing calls.
 */
package com.galmeto.biz.login

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.PermissionChecker

import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.phone.live.phonelogin.ConfigUtils
import com.phone.live.phonelogin.OauthManager
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.utils.Utility

@NBSInstrumented
@Route(path = "/login/loginbyphone")
class LoginByPhoneActivity : BaseActivity<LoginViewModel>() {

    override fun requestLayoutId(): Int {

        return R.layout.login_phone_activity
    }

    /**
     * oneKeyEnabled turns true once tryOneKeyLogin passes the app id check. autoOneKeyLogin turns
     * false after a failed prefetch, or after a one-key failure whose code isn't listed in
     * onFailed. While it is false, tryOneKeyLogin prefetches again before logging in.
     */
    private var oneKeyEnabled = false
    private var autoOneKeyLogin = true

    /**
     * Both fields share this watcher, so an edit in either one re-evaluates the button.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            updateLoginButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    private fun updateLoginButton() {
        val etUserId = findViewById<EditText>(R.id.etUserId)
        val userIdStr = etUserId.text.toString()

        val psd = findViewById<EditText>(R.id.etPassWord)
        val psdStr = psd.text.toString()

        // The id needs at least 2 characters and the password at least 8. "ab" with "12345678"
        // enables the button, while "ab" with "1234567" keeps it disabled.
        val idValidate = userIdStr.length > 1

        val psdValidate = psdStr.length > 7

        val loginBtn = findViewById<Button>(R.id.btn_login)
        loginBtn.isEnabled = idValidate && psdValidate
    }

    override fun setViewData(savedInstanceState: Bundle?) {

        setTitle("登录")
        val etUserId = findViewById<EditText>(R.id.etUserId)

        etUserId.addTextChangedListener(textWatcher)
        val psd = findViewById<EditText>(R.id.etPassWord)
        psd.addTextChangedListener(textWatcher)

        val btn = findViewById<Button>(R.id.btn_login)
        btn.setOnClickListener {
            // Disabled before the request, so further taps send nothing more until onLoginError
            // re-enables it. On success the screen finishes instead.
            btn.isEnabled = false

            val userId = etUserId.text.toString()
            val pwd = psd.text.toString()

            viewModel.loginWithPassword(userId, pwd)

        }

        val tvForgetPsdBtn = findViewById<TextView>(R.id.btn_forgetPwd)
        tvForgetPsdBtn.setOnClickListener {
            PRouter.navigation(this, "/userCenter/modifyPwdByPhone")
        }

        // Prefetch at start only when permission is already granted. With a null callback this
        // just sets autoOneKeyLogin.
        if (hasPhoneStatePermission()) {
            fetchOneKeyNumber(null)
        }

        val tvOneKey = findViewById<TextView>(R.id.tvOneKey)
        tvOneKey.setOnClickListener {
            if (hasPhoneStatePermission()) {
                tryOneKeyLogin()
            } else {
                // Without permission, the request's grant path calls fetchOneKeyNumber with this
                // callback, and a successful prefetch then starts login. This path skips
                // tryOneKeyLogin, so oneKeyEnabled stays unchanged.
                requestPhoneStatePermission(object : Callback {
                    override fun onReady() {
                        startOneKeyLogin()
                    }
                })
            }
        }
    }

    /**
     * 尝试一键登录
     */
    private fun tryOneKeyLogin() {
        // For any other app id a tap on the one-key text does nothing.
        if (72 == BaseApplication.appId || 150 == BaseApplication.appId) {
            oneKeyEnabled = true
            if (autoOneKeyLogin) {
                startOneKeyLogin()
            } else {
                fetchOneKeyNumber(object : Callback {
                    override fun onReady() {
                        startOneKeyLogin()
                    }
                })
            }
        }
    }

    /**
     * 开始一键登录
     */
    private fun startOneKeyLogin() {
        // This dialog is hidden by onOtherLogin, by onFailed, or by the view model's result
        // listener after oneKeyLogin reports back.
        this@LoginByPhoneActivity.showLoadDialog("")
        OauthManager.getInstance().login(this@LoginByPhoneActivity, 2, object : ConfigUtils.OtherLoginCallBack {
            override fun onOtherLogin() {
                hideLoadDialog()
            }

        }, object : OauthManager.OauthCallBack {

            override fun onSuccess(accessToken: String) {
                LogUtil.d("onekeyLogin sign received")
                autoOneKeyLogin = true
                // The received token goes to the view model with two literal strings. The success
                // or error is then handled by the listener registered in observeLiveData.
                viewModel.oneKeyLogin("ONE_KEY_APP_ID", "ONE_KEY_APP_KEY", accessToken)

            }

            override fun onFailed(code: Int, message: String?) {
                hideLoadDialog()
                LogUtil.d("onekeyLogin code-->$code$message")
                // Codes 1011, 1022 and 1031 leave autoOneKeyLogin as it was. Any other code forces
                // the next tap to prefetch first.
                if (1011 != code && 1022 != code && 1031 != code) {
                    autoOneKeyLogin = false
                    if (oneKeyEnabled) {
                    }
                }
            }

        })
    }

    override fun observeLiveData() {

        // Both the handler and the listener are registered here, so results from either login path
        // reach this activity.
        viewModel.setActivityHandler(this)

        viewModel.setResultListener(object : LoginViewModel.LoginResultListener {
            override fun onLoginStart() {
                showLoadDialog("")
            }

            override fun onLoginError(e: Throwable) {
                hideLoadDialog()
                ToastUtil.show(this@LoginByPhoneActivity,"登录失败\n${Utility.getErrMsg(e.message)}")
                findViewById<Button>(R.id.btn_login).isEnabled = true
            }

            override fun onLoginSuccess(loginData: LoginModel) {
                hideLoadDialog()

                // Login data is handed to EnvironmentConfig before navigating to the main screen.
                EnvironmentConfig.onLogin(loginData)

                PRouter.navigation(this@LoginByPhoneActivity, "/main/main")
                //手动关闭登录界面
                ActivityManager.b(LoginActivity::class.java)?.finish()
                this@LoginByPhoneActivity.finish()
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // whole creation.
        NBSTraceEngine.startTracing(LoginByPhoneActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LoginByPhoneActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LoginByPhoneActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoginByPhoneActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginByPhoneActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginByPhoneActivity::class.java.name)
        super.onStop()
    }

    /**
     * Returns true only when READ_PHONE_STATE is granted. Any other PermissionChecker result,
     * including a denied app op, counts as false.
     */
    protected fun hasPhoneStatePermission(): Boolean {
        return PermissionChecker.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED
    }

    private fun fetchOneKeyNumber(callback: Callback?) {
        // The same app id gate as tryOneKeyLogin. For other ids nothing is requested and the
        // callback never runs.
        if (72 == BaseApplication.appId || 150 == BaseApplication.appId) {
            OauthManager.getInstance().prepareNum(this, object : OauthManager.PrepareNumCallBack {
                override fun onSuccess() {
                    LogUtil.d("getNumSucc")

                    autoOneKeyLogin = true
                    // The callback is null for the startup prefetch and non-null when a tap is
                    // waiting to start login.
                    if (callback != null) {
                        callback.onReady()
                    }
                }

                override fun onFailed(code: Int, msg: String) {
                    LogUtil.d("getNumFair$code----$msg")
                    // The callback isn't run on failure, so a waiting tap ends with only this log
                    // entry.
                    autoOneKeyLogin = false
                }

            })
        }
    }

    private fun requestPhoneStatePermission(callback: Callback?) {
        // The permission is passed with its display label. The no-argument override prefetches and
        // forwards the callback. The two-argument override only shows a toast, so the callback
        // never runs there.
        getPermissionHelper()
                .a(
                        mapOf(
                                Manifest.permission.READ_PHONE_STATE to "读取手机状态"
                        ),
                        object : PermissionCallback {
                            override fun a() {
                                fetchOneKeyNumber(callback)
                            }

                            override fun a(permission: String?, msg: String?) {
                                Toast.makeText(this@LoginByPhoneActivity, "一键登录获取手机号失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                )
    }

    /**
     * The step run after a successful number prefetch, which in every caller here is
     * startOneKeyLogin.
     */
    interface Callback {
        fun onReady()
    }
}
