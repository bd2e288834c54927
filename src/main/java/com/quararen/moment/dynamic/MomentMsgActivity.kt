/*
 * Shows the current user's interaction messages in a pull-to-refresh list and tells the server
 * they were read. setViewData wires MomentMsgAdapter and the RecyclerView into a
 * SmartRefreshHelper, whose callback runs fetcherData. fetcherData asks MomentMsgVm for a page and
 * hands the result back to the helper, reading the view model's hasMore only after the view model
 * has set it. Leaving with the back key sends another mark-as-read request before the activity
 * finishes. The lifecycle overrides add only tracing calls around the super calls.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.moment.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.MomentMsg
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.refresh.SmartRefreshHelper
import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*

/**
动态消息列表页
 */
@Route(
    path = "/Moment/MomentMsgActivity"
)
@NBSInstrumented
class MomentMsgActivity : BaseActivity<MomentMsgVm>() {

    var traceUnit: NBSTraceUnit? = null
    // Created in setViewData, and fetcherData's callback uses it, so no fetch may start before
    // setViewData has run.
    private lateinit var smartRefreshHelper: SmartRefreshHelper<MomentMsg>

    // The read request is sent before super so it still goes out while the activity is finishing;
    // the view model discards its result.
    override fun onBackPressed() {
        viewModel.markAsRead()
        super.onBackPressed()
    }

    override fun observeLiveData() {

    }

    override fun isTitleCenter(): Boolean = true

    override fun requestLayoutId(): Int = R.layout.layout_refresh_recyclerview


    override fun setViewData(savedInstanceState: Bundle?) {

        setTitle("互动消息")

        adapter.setEnableLoadMore(true)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        // The lambda receives an int from the helper and forwards it as cpi; the refresh() call
        // below triggers the first fetch.
        smartRefreshHelper = SmartRefreshHelper(adapter, recycler_view, refresh_layout, emptyView, 5, 5, true) {
            fetcherData(it)
        }
        smartRefreshHelper.refresh()

    }

    // A null list means the request failed and puts the helper in its error state. Any non-null
    // list, even an empty one, is reported as finished together with hasMore, which the view model
    // has already set to false for an empty page.
    private fun fetcherData(cpi: Int) {
        viewModel.getMomentMsgList(UserInfoManager.getUserId().toString(), cpi.toString(),
                LifeCircleCall(this) {

                    if (it == null) {
                        smartRefreshHelper.onFetchDataError()
                    } else {
                        smartRefreshHelper.onFetchDataFinish(it, viewModel.hasMore)
                    }
                }
        )
    }

    private val adapter: MomentMsgAdapter by lazy { MomentMsgAdapter() }

    // Each lifecycle override below brackets the super call with tracing hooks and adds no
    // behaviour of its own.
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
