/*
 * Shows one guild's details for the id carried in the route extras and lets the user apply to join
 * it. setViewData injects organizeId first and then asks GuildInfoViewModel for the guild. Each
 * guildInfoLiveData emission is drawn by bindGuildInfo, which also refills the shared members list
 * behind the horizontal member row. Tapping apply calls applyToOrganize, and an
 * applyButtonLiveData emission then locks the button. Taps on the icon, the member row or the
 * member count open the member page with the same id.
 */
package com.galmeto.module.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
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
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.GuildInfoModel
import com.galmeto.module.R
import com.galmeto.module.info.GuildInfoViewModel
import kotlinx.android.synthetic.main.activity_organize_details.*
import kotlin.jvm.JvmField

@Route(path = "/guild/OrganizeDetailsActivity")
@NBSInstrumented
class OrganizeDetailsActivity : BaseActivity<GuildInfoViewModel>(), View.OnClickListener {

    /**
     * Assigned only in setViewData, so bindGuildInfo must not run before it, or the lateinit
     * access throws.
     */
    private lateinit var adapter: BaseQuickAdapter<GuildInfoModel.MemberBean, BaseViewHolder>;

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * Set from the "organize_id" extra by the injector in setViewData, and kept as "" when the
     * intent has no extras; later reads use !!, so it has to be non-null by then.
     */
    @JvmField
    @Autowired(name = "organize_id", required = true)
    var organizeId: String? = ""

    /**
     * One list is owned here and also handed to the adapter; bindGuildInfo clears and refills it
     * on every emission rather than replacing it.
     */
    private val members = mutableListOf<GuildInfoModel.MemberBean>()

    override fun observeLiveData() {
        // The !! means a null posted to guildInfoLiveData throws instead of being skipped.
        viewModel.guildInfoLiveData.observe(this, Observer<GuildInfoModel> { guildInfoModel -> bindGuildInfo(guildInfoModel!!) })
        // Any emission means the application went through, so the button switches to the same
        // locked state as status 1.
        viewModel.applyButtonLiveData.observe(this, Observer<Unit> {
            ivIc.visibility = View.GONE
            tv_apply.text = "已申请"
            rlApply.isEnabled = false
            rlApply.setBackgroundResource(R.drawable.guild_apply_back3)
        }
        )
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Compares the clicked view with the views registered below, so any of the three opens the
        // member page and other views do nothing.
        if (v == findViewById<ImageView>(R.id.ivIcon) || v == findViewById<RecyclerView>(R.id.rcvMember) || v == findViewById<TextView>(R.id.tvMemberNmb)) {
            PRouter.navigation(this, ARouter.getInstance()
                    .build("/guild/OrganizeMemberActivity")
                    .withString("organize_id", organizeId))
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_organize_details
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Must run before the request on the next line, which reads organizeId.
        ARouter.getInstance().inject(this)
        viewModel.getOrganizeInfo(organizeId!!)
        title = "公会信息"
        //初始化Adapter
        val manager = LinearLayoutManager(this)
        // Members are laid out as one sideways-scrolling row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rcvMember.layoutManager = manager
        adapter = MemberAdapter(R.layout.item_guild_member2, members)
        rcvMember.adapter = adapter
        tvMemberNmb.setOnClickListener(this)
        rcvMember.setOnClickListener(this)
        ivIcon.setOnClickListener(this)
        // A separate listener keeps apply taps out of onClick's navigation check; the button only
        // changes state when applyButtonLiveData emits.
        rlApply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                viewModel.applyToOrganize(organizeId!!);
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    fun bindGuildInfo(guildInfoModel: GuildInfoModel) {
        ImageLoader
                .with(this)
                .e(guildInfoModel.cover)
                .c(R.drawable.defult_cover)
                .a(CircleCrop())
                .into(ivAvatar)
        // Status picks the button state: 0 shows the icon and enables it, 1 and 8 disable it with
        // different labels, and any other value hides the whole button.
        if (guildInfoModel.status == 0) {
            ivIc.visibility = View.VISIBLE
            rlApply.setBackgroundResource(R.drawable.guild_apply_back2)
            tv_apply.text = "申请入会"
            rlApply.isEnabled = true
        } else if (guildInfoModel.status == 1) {
            ivIc.visibility = View.GONE
            tv_apply.text = "已申请"
            rlApply.isEnabled = false
            rlApply.setBackgroundResource(R.drawable.guild_apply_back3)

        } else if (guildInfoModel.status == 8) {
            ivIc.visibility = View.GONE
            tv_apply.text = "公会已满"
            rlApply.isEnabled = false
            rlApply.setBackgroundResource(R.drawable.guild_apply_back3)
        } else {
            rlApply.visibility = View.GONE
        }
        tvName.text = guildInfoModel.name
        // Levels 1 to 4 each pick a small badge drawable; any other level hides the badge.
        if (guildInfoModel.level == 1) {
            ivGuildLevelImg.setImageResource(R.drawable.guild_level1_small)
        } else if (guildInfoModel.level == 2) {
            ivGuildLevelImg.setImageResource(R.drawable.guild_level2_small)
        } else if (guildInfoModel.level == 3) {
            ivGuildLevelImg.setImageResource(R.drawable.guild_level3_small)
        } else if (guildInfoModel.level == 4) {
            ivGuildLevelImg.setImageResource(R.drawable.guild_level4_small)
        } else {
            ivGuildLevelImg.visibility = View.GONE
        }
        tvActive.text = String.format("今日活跃度: %s", guildInfoModel.today_active)
        // A null, empty or "0" bonus shows the fixed zero text instead of formatting the raw
        // value.
        if (TextUtils.isEmpty(guildInfoModel.today_get) || guildInfoModel.today_get == "0") {
            tvGuildWard.text = "今日公会奖金: 0金币"
        } else {
            tvGuildWard.text = String.format("今日公会奖金: %s金币", guildInfoModel.today_get)
        }
        tvMemberNmb.text = String.format("%s人", guildInfoModel.sexratio.total)
        tvMan.text = String.format("男：%s人", guildInfoModel.sexratio.man)
        tvWoman.text = String.format("女：%s人", guildInfoModel.sexratio.woman)
        tvStatement.text = guildInfoModel.statement
        // Clearing then adding all keeps the list the adapter holds in step with the newest data
        // before it is told to redraw.
        members.clear()
        members.addAll(guildInfoModel.member)
        adapter.setNewData(members)
        // The bar shows the women's share of the total as a percentage, for example 3 women of 8
        // gives 3/8 = 0.375, shown as 37 because toInt truncates. The first two branches give
        // fixed 0 or 100 without dividing, which also covers a total of 0 when both counts are 0.
        if (guildInfoModel.sexratio.woman == 0) {
            pro_member.setProgress(0)
        } else if (guildInfoModel.sexratio.man == 0) {
            pro_member.setProgress(100)
        } else {
            val progress = guildInfoModel.sexratio.woman.toDouble()
            val total = guildInfoModel.sexratio.total.toDouble()
            val number = progress / total
            pro_member.setProgress((number * 100).toInt())
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // creation.
        NBSTraceEngine.startTracing(OrganizeDetailsActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OrganizeDetailsActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrganizeDetailsActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrganizeDetailsActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OrganizeDetailsActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OrganizeDetailsActivity::class.java.name)
        super.onStop()
    }

    /**
     * Binds each member's avatar and a role tag: type 3 gets one background and label, types 2 and
     * 4 share another, and any other type hides the tag. The hide branch matters because views are
     * recycled and would otherwise keep a previous member's tag.
     */
    class MemberAdapter(layoutResId: Int, data: List<GuildInfoModel.MemberBean>?) : BaseQuickAdapter<GuildInfoModel.MemberBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: GuildInfoModel.MemberBean) {
            ImageLoader
                    .with(this.mContext)
                    .e(item.avatar)
                    .a(CircleCrop())
                    .c(R.drawable.defult_cover)
                    .into(helper.getView<ImageView>(R.id.ivAvatar))
            val tv = helper.getView<TextView>(R.id.tvTitle)
            if (item.type == 3) {
                tv.visibility = View.VISIBLE
                tv.setBackgroundResource(R.drawable.guild_back_title2)
                tv.text = "管理员"
            } else if (item.type == 2 || item.type == 4) {
                tv.visibility = View.VISIBLE
                tv.setBackgroundResource(R.drawable.guild_back_title)
                tv.text = "会长"
            } else {
                tv.visibility = View.GONE
            }
        }
    }
}
