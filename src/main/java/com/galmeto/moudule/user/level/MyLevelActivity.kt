/*
 * Shows a user's level screen: current experience, the next threshold, the experience still
 * needed, a progress bar tinted by level band, a level badge and the avatar. setViewData runs
 * ARouter injection to fill userId from the "uid" route argument, falls back to the signed-in
 * user's id, picks the title by whether the id is the signed-in user's, and asks MyLevelViewModel
 * for data. That view model fills two LiveData streams, and the observers registered in
 * observeLiveData render the level and load the avatar as each result arrives, in either order.
 * The lifecycle overrides call the NBS tracing hooks around their super calls.
 */
package com.galmeto.moudule.user.level

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ProgressBar
import android.widget.TextView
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
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.bean.UserLevelModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.Utility
import com.galmeto.moudule.user.R
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.JvmField

@NBSInstrumented
@Route(path = "/userCenter/userLevel")
class MyLevelActivity : BaseActivity<MyLevelViewModel>() {
    /**
     * Filled by the generated injector from "uid"; it can still be null or empty, which
     * setViewData replaces with the signed-in user's id.
     */
    @Autowired(name = "uid", required = true)
    @JvmField
    var userId: String? = null

    @JvmField
    var traceUnit: NBSTraceUnit? = null
    override fun observeLiveData() {
        // A null level value is skipped here rather than rendered.
        viewModel.userLevelLiveData.observe(this, Observer { it ->
            //初始化页面的数据
            it?.run {
                this@MyLevelActivity.renderLevel(it)
            }
        })

        // This observer requires a non-null value; posting null would throw at the !! below.
        viewModel.userInfoLiveData.observe(this, Observer { it ->
            //初始化页面的数据
            this@MyLevelActivity.loadAvatar(it!!)
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_my_level
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Injection must run before userId is read, otherwise the route argument is ignored and
        // the fallback below always applies.
        ARouter.getInstance().inject(this)
        // For example, opening the route without "uid" shows the signed-in user's own level.
        if (TextUtils.isEmpty(userId)) {
            userId = UserInfoManager.getUserId().toString()
        }
        // The ids are compared as strings: the first title means "my level" and the second "their
        // level".
        if (userId == UserInfoManager.getUserId().toString()) {
            setTitle("我的等级")
        } else {
            setTitle("TA的等级")
        }
        // userId is non-null here because of the fallback above.
        viewModel.getUserLevel(userId!!)
    }

    private fun loadAvatar(userInfo: UserInfo) {
        userInfo.level
        // The same default drawable is passed twice to the loader builder below.
        var defId = R.drawable.default_circle_small
        val circleImageView: CircleImageView = findViewById(R.id.circleImageView)
        ImageLoader.with(this)
                .e(userInfo.avatar)
                .c(defId)
                .placeholder(defId)
                .into(circleImageView)
    }

    @SuppressLint("SetTextI18n")
    private fun renderLevel(userLevel: UserLevelModel) {
        findViewById<TextView>(R.id.tvNowExp).text = userLevel.exp.toString()
        // The next threshold is the current experience plus the remaining nextexp, for example exp
        // 300 and nextexp 200 give 500.
        findViewById<TextView>(R.id.tvNextExp).text = (userLevel.exp + userLevel.nextexp).toString()
        findViewById<TextView>(R.id.tvNeedExp).text = "距离下一等级还需${userLevel.nextexp}经验"
        Utility.getSmallLevelBg(userLevel.lev, findViewById(R.id.tvUserLevel))
        // The font is loaded from assets on every render.
        val mFace = Typeface.createFromAsset(assets, "DINCond-Bold.otf")
        findViewById<TextView>(R.id.tvUserLevel).typeface = mFace

        var progress = 0
        // When nextexp is 0 the bar stays at 0 even if exp is positive. Otherwise integer division
        // truncates: exp 300, nextexp 200 gives 30000 / 500 = 60.
        if (userLevel.nextexp != 0) {
            progress = (userLevel.exp * 100) / (userLevel.exp + userLevel.nextexp)
        }
        findViewById<ProgressBar>(R.id.levelProgressBar).progress = progress
        // Bands are 0–29, 30–59, 60–89 and 90–99; levels of 100 and above, and negative levels,
        // fall to the else colour.
        when (userLevel.lev) {
            in 0..29 -> findViewById<ProgressBar>(R.id.levelProgressBar).progressDrawable = resources.getDrawable(R.drawable.level_50b4ff_progressbar)
            in 30..59 -> findViewById<ProgressBar>(R.id.levelProgressBar).progressDrawable = resources.getDrawable(R.drawable.level_0cd986_progressbar)
            in 60..89 -> findViewById<ProgressBar>(R.id.levelProgressBar).progressDrawable = resources.getDrawable(R.drawable.level_d741ff_progressbar)
            in 90..99 -> findViewById<ProgressBar>(R.id.levelProgressBar).progressDrawable = resources.getDrawable(R.drawable.level_ff2e87_progressbar)
            else -> findViewById<ProgressBar>(R.id.levelProgressBar).progressDrawable = resources.getDrawable(R.drawable.level_ff4c24_progressbar)
        }

    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate, so the base class's creation work falls between
        // the start and end hooks.
        NBSTraceEngine.startTracing(MyLevelActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyLevelActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyLevelActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyLevelActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyLevelActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyLevelActivity::class.java.name)
        super.onStop()
    }

}
