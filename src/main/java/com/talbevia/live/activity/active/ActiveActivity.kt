/*
 * setViewData builds the list and asks the view model for the tabs; observeLiveData fills the
 * shared items list with each result, refreshes the adapter and shows the empty text when nothing
 * came. A load error only shows a toast and leaves the list as it was. Tapping a row opens its url
 * in WebActivity, with the row's title.
 */
package com.talbevia.live.activity.active

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.ActiveTabModel
import com.galmeto.base.constants.RouterConstant
import com.quararen.toast.ToastUtil
import com.talbevia.live.R
import web.WebActivity
import com.galmeto.base.bean.WebTransportModel

/**
 * Welfare page: lists the active columns (ActiveViewModel.loadActiveTabs) and opens a tapped
 * column's url in WebActivity.
 */
@Route(path = RouterConstant.Main.FU_LI_ACTIVE)
class ActiveActivity : BaseActivity<ActiveViewModel>() {
    /**
     * Backing list of the adapter. Only the tab observer changes its contents, and each bind reads
     * from it.
     */
    private val items = ArrayList<ActiveTabModel>()

    override fun requestLayoutId(): Int = R.layout.activity_active

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.game_active_title))
        val list = findViewById<RecyclerView>(R.id.rvActive)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Rows are plain holders; each bind looks up its views by id.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_active_tab, parent, false)) {}

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                holder.itemView.findViewById<TextView>(R.id.tvActiveTitle).text = item.title
                holder.itemView.findViewById<TextView>(R.id.tvActiveTime).text =
                    "${item.start_time ?: ""} - ${item.end_time ?: ""}"
                // The listener captures this row's item, so a rebind replaces it with the new one.
                holder.itemView.setOnClickListener { open(item) }
            }
        }
        viewModel.loadActiveTabs(0)
    }

    override fun observeLiveData() {
        viewModel.activeTabLiveData.observe(this, Observer {
            items.clear()
            // A null result clears the list, which then shows the empty text.
            items.addAll(it ?: emptyList())
            findViewById<RecyclerView>(R.id.rvActive).adapter?.notifyDataSetChanged()
            findViewById<View>(R.id.tvActiveEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.activeTabErrorLiveData.observe(this, Observer {
            ToastUtil.show(this, R.string.game_active_load_failed)
        })
    }

    private fun open(item: ActiveTabModel) {
        // A row with no url does nothing when tapped.
        if (item.url.isNullOrEmpty()) return
        WebActivity.start(this, WebTransportModel().apply {
            url = item.url
            title = item.title
        })
    }
}
