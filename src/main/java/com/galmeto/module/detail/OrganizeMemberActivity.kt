/*
 * Shows an organization's members as two lists: a top list drawn by a nested RecyclerView inside a
 * header, and a bottom list in the main RecyclerView below it. initView creates both adapters over
 * the two backing lists. setViewData then injects organize_id, requests the member list and builds
 * a SmartRefreshHelper whose refresh callback repeats that request. Because setViewData passes the
 * lateinit adapter to the helper, initView has to run first. Each LiveData emission clears and
 * refills both lists and hands them back to their adapters, and MemberGuildAdapter renders each
 * member row.
 */
package com.galmeto.module.detail

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.GuildMember
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.utils.Utility
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.module.R
import com.galmeto.module.info.GuildInfoViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import kotlin.jvm.JvmField

/**
 * 成员
 */
@Route(path = "/guild/OrganizeMemberActivity")
@NBSInstrumented
class OrganizeMemberActivity : BaseActivity<GuildInfoViewModel>() {

    /**
     * Backing lists that the adapters are built over; the observer clears and refills them in
     * place rather than replacing them.
     */
    private val topMembers = mutableListOf<GuildMember>()
    private val bottomMembers = mutableListOf<GuildMember>()
    private lateinit var adapter: BaseQuickAdapter<GuildMember, BaseViewHolder>
    private lateinit var topAdapter: BaseQuickAdapter<GuildMember, BaseViewHolder>
    /**
     * Assigned only in setViewData, but the LiveData observer calls it, so an emission arriving
     * before setViewData would hit an uninitialized lateinit.
     */
    private lateinit var smartRefreshHelper: SmartRefreshHelper<GuildMember>
    @JvmField
    var nbsTraceUnit: NBSTraceUnit? = null
    /**
     * Filled by ARouter.inject in setViewData and read with !!, so a null value throws when the
     * list is requested.
     */
    @Autowired(name = "organize_id", required = true)
    @JvmField
    var organizeId: String? = ""

    override fun initView(contentView: View?) {
        super.initView(contentView)
        val layoutManager = LinearLayoutManager(this)
        adapter = MemberGuildAdapter(R.layout.item_member_guild, bottomMembers)
        topAdapter = MemberGuildAdapter(R.layout.item_member_guild, topMembers)
        // Inflated with a null parent; this header holds the nested RecyclerView that shows the
        // top members.
        val headerView =
            LayoutInflater.from(this).inflate(R.layout.guild_member_head, null, false)
        val rcvHead = headerView.findViewById<RecyclerView>(R.id.rcvHead)
        rcvHead.adapter = topAdapter
        rcvHead.layoutManager = LinearLayoutManager(this)
        // Adding the header to the bottom adapter makes the top list scroll with the main list,
        // above the bottom rows.
        adapter.addHeaderView(headerView)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
    }

    override fun observeLiveData() {
        viewModel.guildMemberLiveData.observe(this, Observer { bean ->
            smartRefreshHelper.onFetchDataFinish(bean!!.bottomList)
            bottomMembers.clear()
            bottomMembers.addAll(bean.bottomList)
            // setNewData gets the same list instance it already holds, now refilled, so the
            // adapter redraws the new contents.
            adapter.setNewData(bottomMembers)
            topMembers.clear()
            topMembers.addAll(bean.topList)
            topAdapter.setNewData(topMembers)
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_organize_member
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        setTitle("成员")
        // First load. The callback at the end of the helper's constructor repeats this same
        // request when the user pulls to refresh.
        viewModel.organizeUserList(organizeId!!)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val emptyView = findViewById<CommonEmptyView>(R.id.emptyView)
        smartRefreshHelper = SmartRefreshHelper<GuildMember>(adapter, recyclerView, refreshLayout, emptyView, 0, 0, false) {
            viewModel.organizeUserList(organizeId!!)
        }
    }

    // NBS performance tracing hooks
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override below calls super between NBS begin and end calls, so the base
        // behaviour is unchanged.
        NBSTraceEngine.startTracing(OrganizeMemberActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OrganizeMemberActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrganizeMemberActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrganizeMemberActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OrganizeMemberActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OrganizeMemberActivity::class.java.name)
        super.onStop()
    }

    /**
     * Adapter shared by both lists, so top and bottom members use the same row layout and binding.
     */
    class MemberGuildAdapter
    /**
     * @param layoutResId layoutId
     * @param data        数据
     */
        (layoutResId: Int, data: List<GuildMember>?) :
        BaseQuickAdapter<GuildMember, BaseViewHolder>(layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: GuildMember) {
            ImageLoader.with(mContext).e(item.avatar).a(CircleCrop()).placeholder(R.drawable.defult_cover)
                .into(helper.getView(R.id.ivAvatar))
            val tvTitle = helper.getView<TextView>(R.id.tvTitle)
            // Role badge by type: 3 shows "管理员" on guild_back_title2, 2 or 4 shows "会長" on
            // guild_back_title, and any other type hides the badge. Every branch sets visibility
            // because recycled rows keep their previous state.
            if (item.type == 3) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.setBackgroundResource(R.drawable.guild_back_title2)
                tvTitle.text = "管理员"
            } else if (item.type == 2 || item.type == 4) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.setBackgroundResource(R.drawable.guild_back_title)
                tvTitle.text = "会长"
            } else {
                tvTitle.visibility = View.GONE
            }
            helper.setText(R.id.tvName, item.nickname)
            // The activity value is appended to a fixed label, so activity 12 shows "近7日活跃度：12".
            helper.setText(R.id.tvActive, "近7日活跃度：${item.activity}")

            // Only sex == 1 gets the men icon; every other value, including unset ones, gets the
            // girl icon.
            if (item.sex == 1) {
                helper.setImageResource(R.id.ivSex, R.drawable.moments_label_icon_men)
            } else {
                helper.setImageResource(R.id.ivSex, R.drawable.moments_label_icon_girl)
            }
            // The level view is styled by Utility.getSmallLevelBg from item.level.
            Utility.getSmallLevelBg(item.level, helper.getView(R.id.tvLevel))
        }
    }
}
