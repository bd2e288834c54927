/*
 * Shows one moment by hosting a DynamicCommentFragment for the id passed as momentId; the message
 * list opens this screen through its route path for type "1" items. setViewData injects the route
 * extras first, then builds, configures and adds the fragment and sets the title. The lifecycle
 * overrides only wrap the super calls with tracing hooks.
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
import com.galmeto.base.BaseActivity

@Route(
        path = "/Moment/MomentSingleActivity"
)
@NBSInstrumented
class MomentSingleActivity : BaseActivity<DynamicVm>() {

    var traceUnit: NBSTraceUnit? = null
    /**
     * Filled by ARouter.inject in setViewData and empty until then, so nothing may read it
     * earlier.
     */
    @Autowired(required = true)
    @JvmField
    var momentId: String = ""

    override fun requestLayoutId(): Int {
        return R.layout.activity_moment_single
    }

    override fun observeLiveData() {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Must run before newInstance, otherwise the fragment would be built with the empty
        // default id.
        ARouter.getInstance().inject(this)
        var fragment = DynamicCommentFragment.newInstance(momentId, "1")

        // Both fields are set before the transaction is committed, so the fragment has them when
        // the transaction runs.
        fragment.headerTag = momentId
        fragment.moment = true

        supportFragmentManager.beginTransaction().apply {
            add(R.id.fmRoot, fragment, "dynamicCommentFragment")
            show(fragment)
            // commitAllowingStateLoss does not throw if the activity's state is already saved, but
            // the transaction may then be lost.
            commitAllowingStateLoss()
        }
        setTitle("动态详情")
    }

    /**
     * Each override starts tracing or marks its phase before super and reports the phase's end
     * after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
