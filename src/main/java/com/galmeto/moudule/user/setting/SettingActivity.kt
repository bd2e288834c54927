/*
 * Drives the settings screen: on setup it wires each row to a router path, web page or activity,
 * shows the family row only for authenticated users, and binds the push checkbox to JPush's
 * stopped state. The cache-size label is recomputed on every resume and set to zero on the spot
 * when the cache is cleared. Update results arrive through the view model's LiveData and are
 * compared with the local version number before being handed to UpdateHelper. The lifecycle
 * overrides bracket the superclass calls with NBS instrumentation hooks.
 */
package com.galmeto.moudule.user.setting

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.tortenex.woodpeckerlib.WoodpeckerManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.constants.AuthType
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.bzupdate.UpdateHelper
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.utils.CacheUtils
import web.WebActivity

/**
 * 设置
 */
@NBSInstrumented
@Route(path = "/userCenter/setting")
class SettingActivity : BaseActivity<SettingViewModel>() {
    /**
     * Local version number that checkUpdate compares the server's code against; a server code
     * greater than this counts as an update.
     */
    private var versionCode: Int = 0

    override fun observeLiveData() {
        // Null emissions are skipped, so checkUpdate only ever receives a real model.
        viewModel.updataLiveData.observe(this, Observer {
            it?.let { it1 ->
                checkUpdate(it1)
            }
        })
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SettingActivity::class.java.name)
        super.onResume()
        // Recomputed on each resume so the size is current after returning from other screens, and
        // after the label was forced to 0KB by a clear.
        val tvCacheSize = findViewById<TextView>(R.id.tvCacheSize)
        tvCacheSize.setText(CacheUtils().formatCacheSize())
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun requestLayoutId(): Int = R.layout.activity_setting

    /**
     * Builds all click wiring once per layout; rows that open other screens use router paths,
     * except account deletion (web page) and permissions (direct Intent).
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("设置")
        LogUtil.d("setViewDatasetViewData")
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.flFeelBack)
            .setOnClickListener {
                PRouter.navigation(this, "/userCenter/feedBack")
            }

        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.flClearData)
            .setOnClickListener {
                // The label is set to a fixed string rather than measured again; the next onResume
                // recomputes it through formatCacheSize.
                CacheUtils().clearCache()
                val tvCacheSize = findViewById<TextView>(R.id.tvCacheSize)
                tvCacheSize.setText("0KB")
            }

        val userInfo = UserInfoManager.getUserInfo()
        // A null user info fails this check, so both the family row and its divider are hidden;
        // the click listener below is still attached either way.
        if (userInfo?.authStatus == AuthType.OK.type) {
            val flFamily = findViewById<FrameLayout>(R.id.flFamily)
            flFamily.visibility = View.VISIBLE
            val view_div = findViewById<View>(R.id.view_div)
            view_div.visibility = View.VISIBLE
        } else {
            val flFamily = findViewById<FrameLayout>(R.id.flFamily)
            flFamily.visibility = View.GONE
            val view_div = findViewById<View>(R.id.view_div)
            view_div.visibility = View.GONE

        }
        findViewById<FrameLayout>(R.id.flFamily)
            .setOnClickListener {
                PRouter.navigation(this, "/userCenter/MyFamily")
            }

        findViewById<Button>(com.galmeto.moudule.user.R.id.llLoginOut)
            .setOnClickListener {
                logout()
            }

        //黑名单
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.flBackList)
            .setOnClickListener {
                PRouter.navigation(this, "/userCenter/BlackListActivity")
            }

        //账号注销
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.fmDelete)
            .setOnClickListener {
                // The deletion page is a web view opened with the configured URL and a fixed
                // title.
                var webTransportModel = WebTransportModel()
                webTransportModel.url = WebUrlConfig.logout
                webTransportModel.title = "账号注销"
                WebActivity.start(this, webTransportModel)
            }

        //网络检测
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.fmNetTest)
            .setOnClickListener {
                // Passes the host URL, user id and app id as strings to the network check tool.
                WoodpeckerManager.start2(
                    this,
                    EnvironmentConfig.HOST_URL,
                    UserInfoManager.getUserId().toString(),
                    BaseApplication.appId.toString()
                )
            }

        //关于我们
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.fmAboutMe)
            .setOnClickListener {
                PRouter.navigation(this, "/userCenter/aboutMe")
            }

        /**
         * 青少年模式
         */
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.teenMode)
            .setOnClickListener { PRouter.navigation(this, "/Youth/YouthStartActivity") }

        // 打开权限设置界面
        findViewById<FrameLayout>(com.galmeto.moudule.user.R.id.flProvice)
            .setOnClickListener {
                val intent = Intent(this@SettingActivity, PermissonSettingActivity::class.java)
                startActivity(intent)
            }

        //消息推送开关

        val isPushStopped = JPushInterface.isPushStopped(applicationContext)
        // The initial state is set before the listener is attached, so it does not trigger a stop
        // or resume call.
        findViewById<CheckBox>(R.id.cbJpush).setChecked(!isPushStopped)
        // Checked resumes JPush and unchecked stops it, so the box always mirrors the inverse of
        // isPushStopped.
        findViewById<CheckBox>(R.id.cbJpush).setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                JPushInterface.resumePush(applicationContext)
            } else {
                JPushInterface.stopPush(applicationContext)
            }
        }

    }

    //校验更新结果
    private fun checkUpdate(t: UpDataModel) {
        val code = t.code
        // parseInt throws NumberFormatException if the code is not numeric; for example a code of
        // "12" against a versionCode of 0 takes the update branch, while "0" shows the no-update
        // toast.
        if (Integer.parseInt(code) > versionCode) {
            // The authority is the package name plus ".fileProvider", which must match a
            // FileProvider declared for this app.
            val updateHelper = UpdateHelper(this, packageName + ".fileProvider")
            updateHelper.checkUpdate(t, true)
        } else {
            val toast = Toast.makeText(this, R.string.tips_no_updata, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun logout() {
        // Opens the login screen first, then calls onLogout with 1.
        PRouter
            .navigation(this, "/login/login")
        EnvironmentConfig.onLogout(1)

    }

    /**
     * Exposed as a plain Java field for the NBS instrumentation.
     */
    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * Tracing starts before super.onCreate so that setup done by the base class falls inside the
     * trace.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SettingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Each key press is reported to NBS before normal handling; the return value is the
     * superclass's.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            SettingActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Begin and end hooks bracket super.onRestart so the measurement covers only that call.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
            SettingActivity::class.java.name
        )
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * The state monitor is told of the start before super.onStart, and the end hook runs after.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
            SettingActivity::class.java.name
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Reports the stop to the state monitor before the superclass handles it.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
            SettingActivity::class.java.name
        )
        super.onStop()
    }
}
