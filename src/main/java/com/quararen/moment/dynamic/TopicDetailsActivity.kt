/*
 * Shows the moments of one topic: the TopicBean comes in through ARouter under the key
 * "topicBean", the toolbar gets a sort menu, and a TopicDetailsFragment is placed in the
 * container. The last sort key is read from shared preferences into the view model and handed to
 * the fragment before it is committed. Each later pick in the popup updates the view model, saves
 * the key to preferences and calls the fragment's applySort.
 */
package com.quararen.moment.dynamic

import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.moment.R
import com.quararen.ut.ClickUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.utils.DarkModeManager
import kotlinx.android.synthetic.main.activity_topic_details_actvity.*

@Route(path = "/Moment/TopicDetailsActivity")
class TopicDetailsActivity : BaseActivity<TopicDetailsVm>() {

    @Autowired
    @JvmField
    var topicBean: TopicBean? = null

    var fragment: TopicDetailsFragment? = null

    companion object {
        fun start(context: Context, topicBean: TopicBean) {
            ARouter.getInstance().build("/Moment/TopicDetailsActivity").withParcelable("topicBean",topicBean).navigation(context)

        }
    }
    override fun requestLayoutId(): Int {
        return R.layout.activity_topic_details_actvity
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        if (DarkModeManager.isDarkMode()) {
            tool_bar.setNavigationIcon(R.drawable.nav_dark_arrow_night)
        } else {
            tool_bar.setNavigationIcon(R.drawable.btn_back_black)
        }

        // This has to run before topicBean is read below; without it the non-null assertions there
        // throw.
        ARouter.getInstance().inject(this)
        tool_bar.setOnMenuItemClickListener { pop_layout.show(viewModel.sort); true }

        ivReturn.setOnClickListener {
            finish()
        }
        tool_bar.setNavigationOnClickListener {
            if (ClickUtil.a()) {
                onBackPressed()
            }
        }

        // Throws if the activity was opened without a "topicBean" extra.
        toolbar_title_tv!!.text = topicBean!!.content
        tool_bar.inflateMenu(R.menu.topic_toolbar_menu)
        tool_bar.setOnMenuItemClickListener { pop_layout.show(viewModel.sort); true }

        //读取上次保存的排序方式
        viewModel.sort =
            SpUtil.getInstance(SPConstant.AppConfig.spName).getString("topicBean", TopicDetailsVm.sortLike)
        // Saves under the same preference key that is read just above, so the choice is restored
        // the next time the page opens.
        pop_layout.selectListener = {
            viewModel.sort = it
            SpUtil.getInstance(SPConstant.AppConfig.spName).putString("topicBean", it)

            fragment?.applySort(it)

        }
        lifecycle.addObserver(pop_layout)
        fragment = TopicDetailsFragment.newInstance(topicBean!!)
        // Set before the commit so the first load uses the restored key rather than the fragment's
        // default of sortNew.
        fragment?.sortOrder = viewModel.sort
        val transaction = supportFM.beginTransaction()
        transaction.replace(R.id.fl, fragment!!)
        transaction.commit()

        // A menu item with its own action view takes its own clicks, so the popup also needs this
        // listener.
        tool_bar.menu.findItem(R.id.menu_item).actionView.setOnClickListener {
            pop_layout.show(viewModel.sort)
        }
    }

    override fun observeLiveData() {
    }
    override fun isToolBarEnable(): Boolean {
        return false
    }
}
