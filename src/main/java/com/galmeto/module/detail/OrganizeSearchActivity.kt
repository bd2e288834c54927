/*
 * Searches guilds by keyword, and from each result lets the user apply to the guild or open its
 * details. The IME search action sends the typed text to searchOrganizeList. Each result emission
 * replaces searchResults and shows a toast when the list is empty. Tapping the apply view calls
 * applyGuild with the row's model and view; a success emission sets that model's status to "1" and
 * redraws the list, and applyButtonLiveData disables the emitted view. Tapping the row content
 * routes to the detail page with the guild's uid.
 */
package com.galmeto.module.detail

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.GuildListModel
import com.galmeto.module.R
import com.galmeto.module.entrance.ApplyGuildViewModel
import com.galmeto.module.entrance.GuildListAdapter

import kotlin.jvm.JvmField

/**
 * 公会搜索
 */
@Route(path = "/guild/OrganizeSearchActivity")
@NBSInstrumented
class OrganizeSearchActivity : BaseActivity<ApplyGuildViewModel>(), BaseQuickAdapter.OnItemChildClickListener {

    private val searchResults = mutableListOf<GuildListModel>()
    private lateinit var adapter: BaseQuickAdapter<GuildListModel, BaseViewHolder>
    @JvmField
    var nbsTraceUnit: NBSTraceUnit? = null
    /**
     * Optional route extra that defaults to true. It is passed to GuildListAdapter, so it must be
     * injected before the adapter is built.
     */
    @Autowired(name = "is_ShowApply", required = false)
    @JvmField
    var showApply: Boolean = true

    override fun initView(contentView: View?) {
        // Injection comes before adapter creation because showApply is read a few lines below.
        ARouter.getInstance().inject(this)
        super.initView(contentView)
        val layoutManager = LinearLayoutManager(this)
        adapter = GuildListAdapter(R.layout.item_guild, searchResults, showApply)

        findViewById<RecyclerView>(R.id.rcvSearch).adapter = adapter
        findViewById<RecyclerView>(R.id.rcvSearch).layoutManager = layoutManager
        adapter.setOnItemChildClickListener(this)
        // The listener returns true only for IME_ACTION_SEARCH. Other actions return false and get
        // the default editor handling.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.searchOrganizeList(findViewById<EditText>(R.id.etSearch).text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun observeLiveData() {
        viewModel.searchGuildListLiveData.observe(this, Observer {
            // An empty result shows a toast and still clears the old rows, so stale results never
            // stay on screen. A null list throws because of !!.
            if (it!!.size==0){
                ToastUtil.show(this,"抱歉！找不到呢")
            }
            searchResults.clear()
            searchResults.addAll(it)
            adapter.setNewData(searchResults)
        })

        viewModel.applyGuildLiveData.observe(this, Observer {
            ToastUtil.show(this, "申请成功")
            // The emitted model's status is set to "1", then every row is redrawn so the change
            // can show.
            it!!.status = "1"
            adapter.notifyDataSetChanged()
        })

        viewModel.applyButtonLiveData.observe(this, Observer {
            // Sets isEnabled false on whatever applyButtonLiveData emits.
            it!!.isEnabled = false
        })
    }

    /**
     * Two separate when blocks each match one view id. The apply branch reads adapter.data and the
     * content branch reads searchResults. These are the same list, because the adapter was built
     * over searchResults and setNewData passes it back. For example, tapping rl_content at
     * position 2 opens the detail page with searchResults[2].uid as organize_id.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.tv_apply -> {
                viewModel.applyGuild(adapter!!.data[position] as GuildListModel,view)
            }
        }
        when(view.id){
            R.id.rl_content->PRouter.navigation(this, ARouter.getInstance().build("/guild/OrganizeDetailsActivity").withString("organize_id", searchResults[position].uid))
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_organize_search

    }

    /**
     * Only the title is set here; no search runs, so the list stays empty until the user submits a
     * query.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("公会搜索")
    }

    // NBS performance tracing hooks
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(OrganizeSearchActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OrganizeSearchActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrganizeSearchActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrganizeSearchActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OrganizeSearchActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OrganizeSearchActivity::class.java.name)
        super.onStop()
    }
}
