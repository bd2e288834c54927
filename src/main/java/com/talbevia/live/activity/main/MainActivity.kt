package com.talbevia.live.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.event.MessageEvent
import com.talbevia.live.R
import org.greenrobot.eventbus.Subscribe

/**
 * The main screen: a bottom bar of tabs, each showing its page. Its view model loads the user's
 * data and keeps the unread count.
 */
@Route(path = "/main/main")
class MainActivity : BaseActivity<MainViewModel>() {

    /** The tabs, in bar order: a title and the page it shows. */
    private val tabs = listOf<Pair<String, () -> Fragment>>(
        "首页" to { com.talbevia.live.activity.main.homepage.HomeFragment().apply { registerRefreshListener(object : com.talbevia.live.activity.main.homepage.HomeFragment.RefreshListener { override fun onRefresh(refresh: Boolean) = Unit }) } },
        "动态" to { com.quararen.moment.dynamic.MomentFragment() },
        "消息" to { (com.quararen.prouter.PRouter.getService("/message/conversation_fragment") as com.galmeto.base.bridge.IConversationProvider).requestConverListFragment("消息") },
        "公会" to { com.galmeto.module.entrance.RootFragment() },
        "我的" to { com.galmeto.moudule.user.MeFragment() },
    )

    private val pages = arrayOfNulls<Fragment>(tabs.size)

    override fun requestLayoutId() = R.layout.activity_main

    override fun isToolBarEnable() = false

    override fun initView(rootView: View?) {
        super.initView(rootView)
        val bar = findViewById<RadioGroup>(R.id.main_tabs)
        tabs.forEachIndexed { index, tab ->
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.text = tab.first
            button.tag = index
            bar.addView(button, RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        bar.setOnCheckedChangeListener { group, checkedId ->
            showPage(group.findViewById<View>(checkedId).tag as Int)
        }
        if (tabs.isNotEmpty()) {
            (bar.getChildAt(0) as RadioButton).isChecked = true
        }
    }

    private fun showPage(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEach { page -> page?.let { transaction.hide(it) } }
        val page = pages[index] ?: tabs[index].second().also {
            pages[index] = it
            transaction.add(R.id.main_container, it)
        }
        transaction.show(page).commitAllowingStateLoss()
    }

    override fun observeLiveData() {
        // Published only while today's sign-in is not done: the sign-in dialog then opens.
        viewModel.singListLiveData.observe(this, Observer { list ->
            com.talbevia.live.dialog.SignDialog.newInstance(list).show(supportFragmentManager, "sign")
        })
        // Published when the server holds a welfare campaign not yet shown today: its pop-up opens.
        viewModel.activeModel.observe(this, Observer { model ->
            com.talbevia.live.dialog.ActiveDialog.newInstance(model).show(supportFragmentManager, "active")
        })
        viewModel.unreadCountLiveData.observe(this, Observer { count ->
            findViewById<View>(R.id.main_unread).visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        registerEventBus(this)
        viewModel.registerListeners()
        viewModel.loadSignList()
        viewModel.loadRechargeStatus()
        viewModel.checkUpdate()
        viewModel.loadActiveModel()
    }

    /** Back in front, the Guild tab shows the guild list or the user's own guild, as the user's place now is. */
    override fun onResume() {
        super.onResume()
        showGuildPlace()
    }

    /** The guild's page tells of a leave or a dissolve: the Guild tab follows the user's place. */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.message == "refreshGuild") {
            showGuildPlace()
        }
    }

    private fun showGuildPlace() {
        pages.filterIsInstance<com.galmeto.module.entrance.RootFragment>().firstOrNull { it.view != null }?.let {
            if (com.galmeto.base.helper.GuildInfoManager.isNormal) it.switchToOrganize() else it.switchToGuildDetails()
        }
    }

    /** ralvotra://live/exitApp, sent when the session ends elsewhere, closes the app. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.data?.path == "/exitApp") {
            BaseApplication.exitAPP(false)
        }
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        viewModel.unregisterListeners()
        super.onDestroy()
    }
}
