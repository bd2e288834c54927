/*
 * Test screen that inflates a one-button layout and reports lifecycle, key and click events to the
 * performance monitoring agent. Each lifecycle override brackets the superclass call with begin
 * and end hooks, so the agent measures the time spent inside it. The button handler only records
 * click enter and exit, and observeLiveData observes nothing.
 */
package com.quararen.game

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.game.luckypan.LuckyPanViewModel
import com.galmeto.base.BaseActivity

@NBSInstrumented
class GameTestActivity : BaseActivity<LuckyPanViewModel>() {
    override fun requestLayoutId(): Int {
        return R.layout.activity_game_test
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        var mBtn = findViewById<View>(R.id.button) as Button
        mBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Enter and exit are recorded back to back with no action between them, so a click
                // produces only the instrumentation events.
                NBSActionInstrumentation.onClickEventEnter(
                    v,
                    this
                )
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun observeLiveData() {
    }

    @JvmField
    var traceUnit: NBSTraceUnit? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base activity's setup falls inside the
        // trace, and the end hook follows it.
        NBSTraceEngine.startTracing(GameTestActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            GameTestActivity::class.java.getName()
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GameTestActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GameTestActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // onStart and onStop notify the application state monitor before calling super; onStart
        // also marks its end afterwards, while onStop has no end hook.
        NBSApplicationStateMonitor.getInstance()
            .activityStarted(GameTestActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance()
            .activityStopped(GameTestActivity::class.java.getName())
        super.onStop()
    }
}
