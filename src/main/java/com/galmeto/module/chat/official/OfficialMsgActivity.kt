package com.galmeto.module.chat.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.OfficialMsgBean
import com.galmeto.base.constants.RouterConstant
import com.galmeto.module.chat.R
import com.galmeto.module.chat.ext.formatConversationTime

/**
 * The official assistant's notices, newest first, opened from the Messages tab's official row.
 */
@Route(path = RouterConstant.Message.Official)
class OfficialMsgActivity : BaseActivity<OfficialMsgViewModel>() {
    private val notices = mutableListOf<OfficialMsgBean>()
    private val adapter = NoticeAdapter()

    override fun requestLayoutId(): Int = R.layout.chat_activity_official

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle(R.string.chat_conv_official)
        val list = findViewById<RecyclerView>(R.id.officialRv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel.loadAndMarkRead()
    }

    override fun observeLiveData() {
        viewModel.officialListLiveData.observe(this, Observer {
            notices.clear()
            notices.addAll(it ?: emptyList())
            findViewById<View>(R.id.officialEmpty).visibility = if (notices.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        })
    }

    private inner class NoticeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_item_official, parent, false)) {}

        override fun getItemCount() = notices.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val notice = notices[position]
            holder.itemView.findViewById<TextView>(R.id.officialTitle).text = notice.title ?: ""
            holder.itemView.findViewById<TextView>(R.id.officialTime).text =
                if (notice.init_time > 0) formatConversationTime(notice.init_time * 1000) else ""
        }
    }
}
