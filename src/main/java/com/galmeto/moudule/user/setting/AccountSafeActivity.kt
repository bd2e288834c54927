/*
 * Shows the account security screen and routes each row to its own flow. Labels for WeChat
 * binding, phone binding and identity status are read from the cached user in UserInfoManager.
 * They are refreshed in onResume, so coming back from a child screen re-reads the user, and again
 * whenever the view model's bindWxLiveData emits. setViewData wires the click handlers and then
 * hands the activity to the view model. The lifecycle overrides wrap each super call with NBS
 * tracing calls.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.prouter.PRouter
import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.constants.AuthType
import com.galmeto.base.ext.phoneFormat
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_account_safe.*

@Route(path = "/userCenter/AccountSafeActivity")
@NBSInstrumented
class AccountSafeActivity : BaseActivity<SettingViewModel>() {
    @JvmField
    var traceUnit: NBSTraceUnit? = null

    // getUserInfo is called once per field, and a null user shows both rows as unbound. A
    // cellphone of 11 or more characters is shown through phoneFormat; a 10-character value, or
    // null, shows the unbind label.
    private fun updateBindStatus() {
        //微信绑定状态
        val bindWx = UserInfoManager.getUserInfo()?.isUidBindWeiXin
        // isUidBindWeiXin is nullable, so comparing with true makes both null and false count as
        // unbound.
        if (bindWx == true) {
            wxBindStatus.text = getString(R.string.has_bind)
        } else {
            wxBindStatus.text = getString(R.string.unbind)
        }
        //手机绑定状态
        val cellphone = UserInfoManager.getUserInfo()?.cellphone
        if (cellphone != null && cellphone.length >= 11) {
            phoneBindStatus.text = cellphone.phoneFormat()
        } else {
            phoneBindStatus.text = getString(R.string.unbind)
        }
    }

    // Any emission re-renders the binding rows; the emitted value itself is ignored.
    override fun observeLiveData() {
        viewModel.bindWxLiveData.observe(this) {
            updateBindStatus()
        }
    }

    // Refreshing here, not in setViewData, picks up changes made on the phone, identity or
    // password screens this activity opens.
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountSafeActivity::class.java.name)
        super.onResume()
        updateBindStatus()
        updateIdentityStatus()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_account_safe
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("账号与安全")

        flModifyPwd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                PRouter.navigation(this@AccountSafeActivity, "/userCenter/modifyPwdByPhone")
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        //绑定手机
        flBindPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                val phone = UserInfoManager.getUserInfo()?.cellphone
                // This uses the same 11-character rule as updateBindStatus. A number that is shown
                // as bound goes to /userCenter/bindPhone, and anything shorter or null goes to
                // /userCenter/bindPhoneNew.
                if (phone != null && phone.length >= 11) {
                    PRouter.navigation(this@AccountSafeActivity, "/userCenter/bindPhone")
                } else {
                    PRouter.navigation(this@AccountSafeActivity, "/userCenter/bindPhoneNew")
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        //绑定微信
        flBindWeChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // If UShare.a returns false for Platform.Wechat, only a toast appears and no login
                // call is made.
                if (!UShare.a(this@AccountSafeActivity, Platform.Wechat)) {
                    ToastUtil.show(this@AccountSafeActivity, "您还未安装微信客户端")
                } else {
                    viewModel.loginWithWechat()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        //实名认证
        flIdentity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The postcard is built before the check so one extra can be attached. Only an OK
                // status passes AuthType.OK.value, and every other status, including null,
                // auditing and not submitted, passes NotPass.value.
                val postcard = ARouter.getInstance().build("/userCenter/identityAuth")
                if (UserInfoManager.getUserInfo()?.authStatus == AuthType.OK.type) {
                    postcard.withString("authStatus", AuthType.OK.value)
                } else {
                    postcard.withString("authStatus", AuthType.NotPass.value)
                }
                PRouter.navigation(this@AccountSafeActivity, postcard)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // This runs after every listener is set, as the last step of view setup.
        viewModel.bindActivityHandler(this)
    }

    /**
     * 实名状态
     */
    fun updateIdentityStatus() {
        // The status is mapped onto one of four labels. A value matching none of the four types,
        // such as null, leaves tvIdentityStatus with whatever text it already had.
        val authStatus = UserInfoManager.getUserInfo()?.authStatus

        if (authStatus == AuthType.OK.type) {
            tvIdentityStatus.text = AuthType.OK.value
        } else if (authStatus == AuthType.NotPass.type) {
            tvIdentityStatus.text = AuthType.NotPass.value
        } else if (authStatus == AuthType.Auditing.type) {
            tvIdentityStatus.text = AuthType.Auditing.value
        } else if (authStatus == AuthType.NotSubmit.type) {
            tvIdentityStatus.text = AuthType.NotSubmit.value
        }

        if (UserInfoManager.getUserInfo()?.authStatus == AuthType.OK.type) {
            ivIdentityBack.visibility = View.VISIBLE
        } else {
            ivIdentityBack.visibility = View.VISIBLE
        }
    }

    // Tracing starts before super.onCreate and ends after it, so the base class's setup, including
    // setViewData, runs inside the traced span.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AccountSafeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Key events are only recorded and then passed on, so the default back-key handling is
    // unchanged.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AccountSafeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AccountSafeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountSafeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountSafeActivity::class.java.name)
        super.onStop()
    }

}
