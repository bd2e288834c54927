/*
 * Hosts a MomentDetailsFragment for one user, opened through the router path and given its uid and
 * name by router injection. setViewData injects the extras, builds the fragment from uid, puts it
 * in the fl container and sets the title from name. The other lifecycle overrides just call super
 * inside NBS tracing hooks, mostly with a begin marker before and an end marker after.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.moment.R
import com.galmeto.base.SimpleBaseActivity

import kotlin.jvm.JvmField

@NBSInstrumented
@Route(path = "/Moment/MomentDetailsActivity")
class MomentDetailsActivity : SimpleBaseActivity() {
    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * Filled from the intent extra "uid" by the inject call in setViewData. Until then it holds
     * the empty default, so nothing should read it earlier.
     */
    @Autowired(name = "uid", required = true)
    @JvmField
    var uid: String = ""

    @Autowired(name = "name", required = true)
    @JvmField
    var name: String = ""

    override fun isTitleCenter(): Boolean {
        return true
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_moment_details_actvity
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Injection has to run before newInstance and the title are built, or they would use the
        // empty defaults instead of the extras.
        ARouter.getInstance().inject(this)
        val frg = MomentDetailsFragment.newInstance(uid)
        // replace is used rather than add, so the fl container ends up holding a single fragment.
        supportFM.beginTransaction().replace(R.id.fl, frg).commit()
        // For example, a name of "host" gives the title "host的动态".
        val titleString = name + "的动态"
        title = titleString ?: "主播动态"
    }

    override fun isSupportDark(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base class's creation work is included
        // in the trace.
        NBSTraceEngine.startTracing(MomentDetailsActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key event is only recorded here; super still decides whether the key is handled.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MomentDetailsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MomentDetailsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MomentDetailsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MomentDetailsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MomentDetailsActivity::class.java.name)
        super.onStop()
    }
}
