/*
 * Drives the login screen: it loops a bundled background video, checks for an app update, shows an
 * optional routed tip, and gates the QQ, WeChat and phone login taps behind a protocol-agreement
 * checkbox restored from SpUtil. Clicks go to LoginViewModel for platform logins, or to
 * tryOneKeyLogin, which either runs OauthManager's one-key flow or navigates to the phone-number
 * screen. LoginViewModel reports back through the LoginResultListener registered in
 * observeLiveData, which drives the load dialog and, on success, stores the login and opens the
 * main screen. The oneKeyAvailable and pendingOneKeyLogin flags are shared by the click path, the
 * number pre-fetch in requestStoragePermissions and the one-key callbacks.
 */
package com.galmeto.biz.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.phone.live.phonelogin.ConfigUtils
import com.phone.live.phonelogin.OauthManager
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.prouter.PRouter
import com.quararen.renovace2.RenovaceException
import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SpUtil
import com.quararen.ut.helper.ActivityManager
import com.quararen.ut.helper.RequestCodeCreator
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.utils.Utility
import com.galmeto.bzupdate.UpdateHelper

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.login_activity.*

import web.WebActivity

/**
 * Registered under the route /login/login and used as the click listener for all five clickable
 * views, so onClick dispatches by comparing the clicked view's reference.
 */
@Route(path = "/login/login")
@NBSInstrumented
class LoginActivity : BaseActivity<LoginViewModel>(), View.OnClickListener {
    /**
     * Starts true, so the first phone tap tries one-key login. A failed pre-fetch, or a one-key
     * failure whose code is not 1011, 1022 or 1031, sets it false, and later phone taps then go
     * straight to /login/loginbyphone. A successful pre-fetch or one-key login sets it true again.
     */
    private var oneKeyAvailable: Boolean = true
    @JvmField
    var nbsTraceUnit: NBSTraceUnit? = null

    // 路由传入的提示内容，非空时进入页面即弹窗显示
    @Autowired(required = true)
    @JvmField
    var tip: String = ""
    /**
     * Set before startOneKeyLogin is called and never cleared, so it is already true whenever the
     * one-key failure callback reads it.
     */
    private var pendingOneKeyLogin = false

    override fun isToolBarEnable() = false
    override fun setViewData(savedInstanceState: Bundle?) {
        // Must run before tip is read further down; otherwise tip keeps its empty default and no
        // tip dialog is shown.
        ARouter.getInstance().inject(this)

        loginByQQ.setOnClickListener(this)
        loginByWeixin.setOnClickListener(this)
        btnPhone.setOnClickListener(this)
        // 消费根布局的长按事件
        mRootView.setOnLongClickListener {
            true
        }

        tvUserPrivate.setOnClickListener(this)
        tvUserAgreement.setOnClickListener(this)
        //初始化、加载视频
        val videoUri = Uri.parse("android.resource://$packageName/raw/${R.raw.login_bg_video}")
        videoView.apply {
            setOnCompletionListener {
                videoView.setVideoURI(videoUri)
                videoView.seekTo(0)
                videoView.start()
            }
            setVideoURI(videoUri)
            start()
        }
        // The result arrives through updataLiveData, observed in observeLiveData.
        viewModel.checkUpdate()
        if (!TextUtils.isEmpty(tip)) {
            val errorDialog = CommonTipDialog.TipBuild()
                    .setTittle("")
                    .setContent(tip)
                    .isNeedCancelBtn(false)
                    .build()
            errorDialog.show(supportFM)
        }
        // Restored from the isReadProtocol key of the protocolConfig preferences, with unchecked
        // as the default when the key is absent.
        cbAgree.setChecked(SpUtil.getInstance("protocolConfig").getBoolean("isReadProtocol", false))
        if (!cbAgree.isChecked()) {
            // The protocol dialog opens right away when the box is unchecked. Both buttons
            // initialise UShare with the channel, but only the positive one ticks the box and, if
            // either permission is missing, requests them. The negative path leaves the box
            // unchecked, so every later login tap shows the dialog again.
            showProtocolDialog(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                    dialog.dismiss()
                    UShare.init(AppCache.getContext(), BaseApplication.newShareConfig().setChannel(BaseApplication.chanic))
                }

                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    dialog.dismiss()
                    UShare.init(AppCache.getContext(), BaseApplication.newShareConfig().setChannel(BaseApplication.chanic))
                    cbAgree.setChecked(true)

                    if (!hasRequiredPermissions()) {
                        requestStoragePermissions()
                    }
                }
            })
        } else {
            // When agreement is already recorded, UShare is set up through BaseApplication's
            // helper, and no permission request or number pre-fetch starts from here.
            BaseApplication.initUShare(AppCache.getContext())
        }
    }


    /**
     * Agreement is read from the checkbox state each time it is called, so once any path has
     * ticked the box, all three login clicks go ahead.
     */
    fun isProtocolAgreed() = cbAgree.isChecked()


    /**
     * Each caller passes its own listener, so the dialog's buttons decide what follows: startup
     * setup, or continuing the login that was tapped.
     */
    fun showProtocolDialog(listener: BaseDialogFragment.BaseDialogListener) {
        val dialog = ProtocolTipDialog.TipBuild().withListener(listener).build()
        dialog.showInActivity(supportFM, this)
    }

    override fun requestLayoutId() = R.layout.login_activity

    override fun observeLiveData() {
        viewModel.setActivityHandler(this)
        viewModel.setResultListener(object : LoginViewModel.LoginResultListener {
            override fun onLoginStart() {
                LogUtil.d("lgoin--onLoginStart")
                // The dialog shown here is closed by the error or success callback, by a cancelled
                // activity result, by onPause, or by the delayed runnable posted in onResume.
                showLoadDialog("")
            }

            override fun onLoginError(e: Throwable) {
                LogUtil.d("lgoin--onLoginFailed")
                // A RenovaceException with code 500 gets a dialog with no cancel button instead of
                // a toast. Any other code, and any other exception type, shows a toast with the
                // message passed through Utility.getErrMsg.
                if (e is RenovaceException) {
                    if (e.code == 500) {
                        val errorDialog = CommonTipDialog.TipBuild()
                                .setTittle("提示")
                                .setContent("您好，您是尊贵的新用户，请您使用微信或QQ进行首次登录，手机一键登陆仅支持已绑定手机号的用户登录，感谢您的理解")
                                .isNeedCancelBtn(false)
                                .build()
                        errorDialog.show(supportFM)
                    } else {
                        ToastUtil.show(this@LoginActivity, "登录失败\n" + Utility.getErrMsg(e.message))
                    }
                } else {
                    ToastUtil.show(this@LoginActivity, "登录失败\n" + Utility.getErrMsg(e.message))
                }
                hideLoadDialog()
            }

            override fun onLoginSuccess(loginData: LoginModel) {
                LogUtil.d("lgoin--onLoginSuccess")
                hideLoadDialog()
                // Login data is stored before navigating. Finishing afterwards removes this
                // screen, so going back from the main screen does not return here.
                EnvironmentConfig.onLogin(loginData)
                PRouter.navigation(this@LoginActivity, "/main/main")
                this@LoginActivity.finish()
            }
        })

        // Null emissions are ignored. The FileProvider authority is the package name plus
        // .fileProvider, and false is passed as checkUpdate's second argument.
        viewModel.updataLiveData.observe(this, Observer<UpDataModel> { model ->
            if (model != null) {
                UpdateHelper(this@LoginActivity, packageName + ".fileProvider").checkUpdate(model, false)
            }
        })

    }


    //======   登录部分

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d("lgoin--onActivityResult $requestCode --- $resultCode")
        // Results carrying this class's generated requestCode are kept from UShare, and every
        // other code is passed on. A cancelled result of any code also hides the load dialog, so
        // an abandoned login does not leave the dialog up.
        if (requestCode != LoginActivity.requestCode) {
            UShare.onActivityResult(requestCode, resultCode, data)
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            hideLoadDialog()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back runs only finishAll.
        ActivityManager.d().finishAll()
    }

    override fun onClick(v: View?) {
        // The enter call here and the exit call at the end wrap every branch, so a return added
        // between them would skip the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // The three login branches follow one pattern: go ahead if the box is already ticked,
        // otherwise show the protocol dialog and go ahead only from its positive button.
        if (v == loginByQQ) {
            if (isProtocolAgreed()) {
                viewModel.loginByPlatform(Platform.QQ)
            } else {
                showProtocolDialog(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                        dialog.dismiss()
                    }

                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        dialog.dismiss()
                        cbAgree.setChecked(true)
                        viewModel.loginByPlatform(Platform.QQ)
                    }
                })
            }
        } else if (v == loginByWeixin) {
            if (isProtocolAgreed()) {
                viewModel.loginByPlatform(Platform.Wechat)
            } else {
                showProtocolDialog(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                        dialog.dismiss()
                    }

                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        dialog.dismiss()
                        dialog.dismiss()
                        cbAgree.setChecked(true)
                        viewModel.loginByPlatform(Platform.Wechat)
                    }
                })
            }
        } else if (v == btnPhone) {
            if (isProtocolAgreed()) {
                tryOneKeyLogin()
            } else {
                showProtocolDialog(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                        dialog.dismiss()
                    }

                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        dialog.dismiss()
                        tryOneKeyLogin()
                        cbAgree.setChecked(true)
                    }
                })
            }
        } else if (v == tvUserPrivate) {
            var model = WebTransportModel()
            model.title = "隐私声明"
            // Only a country of exactly CN gets the Ch URL. Every other value, an empty country
            // included, gets the Hk URL.
            if (resources.configuration.locale.country.equals("CN")) {
                model.url = WebUrlConfig.privacyscCh
            } else {
                model.url = WebUrlConfig.privacyscHk
            }
            WebActivity.start(this@LoginActivity, model)
        } else if (v == tvUserAgreement) {
            var model = WebTransportModel()
            model.title = "用户协议"
            if (resources.configuration.locale.country.equals("CN")) {
                model.url = WebUrlConfig.lanprotocolscCh
            } else {
                model.url = WebUrlConfig.lanprotocolscHk
            }
            WebActivity.start(this@LoginActivity, model)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Only app ids 72 and 150 can use one-key login, and every other id always goes to
     * /login/loginbyphone. For those two ids, the flag left by earlier results decides. For
     * example, after a pre-fetch failure oneKeyAvailable is false, so the tap navigates straight
     * to the phone screen without calling OauthManager.
     */
    private fun tryOneKeyLogin() {
        if (BaseApplication.appId == 72 || BaseApplication.appId == 150) {
            pendingOneKeyLogin = true
            if (oneKeyAvailable) {
                startOneKeyLogin()
            } else {
                PRouter.navigation(this@LoginActivity, "/login/loginbyphone")
            }
        } else {
            PRouter.navigation(this@LoginActivity, "/login/loginbyphone")
        }
    }

    /**
     * The load dialog is shown before the SDK call and hidden in the other-login and failure
     * callbacks. On success it stays up, to be hidden by the login result listener or the
     * lifecycle paths.
     */
    private fun startOneKeyLogin() {
        showLoadDialog("")
        OauthManager.getInstance().login(this@LoginActivity, 2, object : ConfigUtils.OtherLoginCallBack {
            override fun onOtherLogin() {
                hideLoadDialog()
                PRouter.navigation(this@LoginActivity, "/login/loginbyphone")
            }

        }, object : OauthManager.OauthCallBack {
            override fun onFailed(code: Int, msg: String?) {
                hideLoadDialog()
                LogUtil.d("onekeyLogin code-->" + code + msg)
                // Codes 1011, 1022 and 1031 only hide the dialog and keep one-key login enabled,
                // so the next tap retries it. Any other code disables one-key login and sends the
                // user to the phone screen.
                if (1011 == code || 1022 == code || 1031 == code) {
                    // 这几种错误码不标记一键登录不可用
                } else {
                    oneKeyAvailable = false
                    if (pendingOneKeyLogin) {
                        PRouter.navigation(this@LoginActivity, "/login/loginbyphone")
                    }
                }
            }

            override fun onSuccess(sign: String) {
                LogUtil.d("onekeyLogin sign-->" + sign)
                oneKeyAvailable = true
                // The sign from the SDK is handed to the view model along with the id and key, and
                // the outcome comes back through the LoginResultListener.
                viewModel.oneKeyLogin("YOUR_APP_ID", "YOUR_APP_KEY", sign)
            }

        })
    }


    private fun showProtocolTip() {
        CommonTipDialog.TipBuild()
                .setContent("若不同意协议则无法继续登录哦")
                .setTittle("提示")
                .setPositiveText("确定")
                .build().show(supportFM)
    }

    /**
     * Asks for the storage-write and phone-state permissions together. Each map value is the
     * description text passed along with its permission.
     */
    private fun requestStoragePermissions() {
        getPermissionHelper().a(mapOf(
                "android.permission.WRITE_EXTERNAL_STORAGE" to "文件读写权限",
                "android.permission.READ_PHONE_STATE" to "读取手机状态"
        ), object : PermissionCallback {
            override fun a() {
                LogUtil.d("获取文件读取权限,手机状态权限成功")
            }

            override fun a(permission: String?, description: String?) {
                LogUtil.d("获取文件读取权限,手机状态权限失败")
                Toast.makeText(this@LoginActivity, "APP需要获取相关权限才能运行", Toast.LENGTH_SHORT).apply {
                    show()
                }
                // The two-argument override shows a toast and then opens PhonePemissionDialog. The
                // no-argument override above only logs.
                PhonePemissionDialog().show(supportFragmentManager)
            }
        })
        // The number pre-fetch starts right after the request is issued, without waiting for it to
        // be granted. If the pre-fetch fails, the next phone tap skips one-key login.
        if (BaseApplication.appId == 72 || BaseApplication.appId == 150) {
            // 预取号，结果决定一键登录是否可用
            OauthManager.getInstance().prepareNum(this@LoginActivity, object : OauthManager.PrepareNumCallBack {
                override fun onSuccess() {
                    oneKeyAvailable = true
                }

                override fun onFailed(code: Int, msg: String) {
                    LogUtil.e("getNumFair" + code + "----" + msg)
                    oneKeyAvailable = false
                }
            })
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LoginActivity::class.java.getName())
        super.onResume()

        videoView.resume()
        // Removing before posting keeps a single pending close, so repeated resumes restart the
        // 3000 ms countdown instead of stacking posts.
        if (null != loadDialog && loadDialog!!.isShowing) {
            MainThreadHelper.removeCallbacks(hideDialogRunnable)
            MainThreadHelper.postDelayed(hideDialogRunnable, 3000)
        }
        LogUtil.d("lgoin--onResume")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onPause() {
        super.onPause()
        videoView.suspend()
        // The pending close is dropped and the dialog is hidden at once, so nothing stays posted
        // against a paused screen.
        MainThreadHelper.removeCallbacks(hideDialogRunnable)

        hideLoadDialog()
        LogUtil.d("lgoin--onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is suspended again and then stopped after super.onDestroy.
        videoView.suspend()
        videoView.stopPlayback()
    }

    // 页面恢复时若加载框仍在显示，延时关闭
    private val hideDialogRunnable = HideRunnable()

    /**
     * An inner class, so it can reach the activity's hideLoadDialog. A single instance is kept in
     * hideDialogRunnable, so removeCallbacks can find the posted runnable.
     */
    inner class HideRunnable : Runnable {

        override fun run() {
            hideLoadDialog()
        }
    }

    /**
     * Tracing starts before super.onCreate and the create trace ends after it, so the base class's
     * create work falls inside the trace.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LoginActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LoginActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LoginActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LoginActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LoginActivity::class.java.getName())
        super.onStop()
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // On API 21 and above, the layout extends under a transparent status bar and the bar stays
        // visible. Older versions hide the status bar with the fullscreen flag instead.
        if (Build.VERSION.SDK_INT >= 21) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }


    companion object {
        /**
         * Generated once, when the companion object is initialised. onActivityResult compares
         * against it so this screen's own results are not passed to UShare.
         */
        val requestCode = RequestCodeCreator.generate()
    }

    /**
     * True only when both the storage-write and phone-state permissions are granted. It is checked
     * only after agreement from the startup dialog, where a missing permission triggers the
     * combined request.
     */
    protected fun hasRequiredPermissions(): Boolean{
        return (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED
                )
    }

}
