/*
 * Shows the user's blacklist as a paged list and lets each row be removed. Pages are requested
 * through the view model with an index and timestamp cursor that each response replaces. Loaded
 * pages and failures come back through LiveData and go to SmartRefreshHelper, while a cancel
 * result drops that row from the adapter.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.BlackListModel
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.BlackListAdapter
import kotlinx.android.synthetic.main.activity_black_list.*

@Route(path = "/userCenter/BlackListActivity")
@NBSInstrumented
class BlackListActivity : BaseActivity<BlackListViewModel>() {

    private lateinit var adapter: BaseQuickAdapter<BlackListModel.ListBean, BaseViewHolder>
    private lateinit var smartRefreshHelper: SmartRefreshHelper<BlackListModel.ListBean>

    // Paging index sent with each request. It is taken from the response's inx and reset to 0 when
    // page 0 is loaded.
    private var index: Int = 0;
    // Paging cursor in seconds, replaced by the server's seq after each page
    private var timestamp: Long = System.currentTimeMillis() / 1000

    override fun observeLiveData() {
        viewModel.blackListLiveData.observe(this, Observer {
            it?.run {
                // A null response leaves both cursor fields unchanged but is still passed to the
                // helper as a null list.
                index = this.inx
                timestamp = this.seq.toLong()
            }
            smartRefreshHelper.onFetchDataFinish(it?.list)
            // The tip is hidden while the list is empty and shown once any row exists. The check
            // runs after the helper has taken the new page.
            if (adapter.data.isEmpty()) {
                findViewById<TextView>(R.id.tvBlackTip).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvBlackTip).visibility = View.VISIBLE
            }
        })

        viewModel.blackListErrorLiveData.observe(this, Observer {
            smartRefreshHelper.onFetchDataError()
        })

        viewModel.cancelBlackLiveData.observe(this, Observer {
            // Removes the cancelled entry from the adapter's backing list by equality, then
            // redraws the whole list. Nothing changes if the item is absent.
            adapter.data.remove(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_black_list
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("黑名单")

        adapter = BlackListAdapter()

        val linearLayoutManager = LinearLayoutManager(this)

        recycler_view.adapter = adapter
        recycler_view.layoutManager = linearLayoutManager

        emptyView.setSupportDark(false)
        smartRefreshHelper = SmartRefreshHelper(
            adapter,
            recycler_view,
            refresh_layout,
            emptyView,
            5,
            5,
            true
        ) {
            loadPage(it)
        }

        smartRefreshHelper.refresh()

        // AppCache.a() and refresh_layout.setEnableRefresh() are called as they stand; their effect is
        // not shown here.
        refresh_layout.setEnableRefresh(false)

        adapter.setOnItemChildClickListener { _, _, position ->
            run {
                // This only sends the request. The row leaves the list when cancelBlackLiveData
                // reports success.
                viewModel.cancelBlack(this.adapter.data[position])
            }
        }
    }

    private fun loadPage(page: Int) {

        // Page 0 restarts the index but keeps the timestamp from the last response.
        if (page == 0) {
            index = 0
        }

        viewModel.fetchBlackList(index, timestamp)
    }

}
