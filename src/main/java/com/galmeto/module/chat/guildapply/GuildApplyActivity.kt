package com.galmeto.module.chat.guildapply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.ApplyMemberModel
import com.galmeto.base.constants.RouterConstant
import com.galmeto.module.chat.R
import com.galmeto.module.chat.ext.formatConversationTime
import com.quararen.imageloader.ImageLoader

/**
 * The guild's join requests, opened from the Messages tab's guild-apply row: each applicant with
 * accept and refuse.
 */
@Route(path = RouterConstant.Message.GuildApply)
class GuildApplyActivity : BaseActivity<GuildApplyViewModel>() {
    private val applies = mutableListOf<ApplyMemberModel>()
    private val adapter = ApplyAdapter()

    override fun requestLayoutId(): Int = R.layout.chat_activity_guild_apply

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle(R.string.chat_conv_guild_apply)
        val list = findViewById<RecyclerView>(R.id.guildApplyRv)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel.loadApplyList()
    }

    override fun observeLiveData() {
        viewModel.applyListLiveData.observe(this, Observer {
            applies.clear()
            applies.addAll(it ?: emptyList())
            findViewById<View>(R.id.guildApplyEmpty).visibility = if (applies.isEmpty()) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
        })
    }

    private inner class ApplyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_item_guild_apply, parent, false)) {}

        override fun getItemCount() = applies.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val apply = applies[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.applyName).text = apply.nickname ?: apply.uid.toString()
            view.findViewById<TextView>(R.id.applyTime).text =
                if (apply.init_time > 0) formatConversationTime(apply.init_time * 1000) else ""
            val avatar = view.findViewById<ImageView>(R.id.applyAvatar)
            if (!apply.avatar.isNullOrEmpty()) {
                ImageLoader.with(this@GuildApplyActivity).e(apply.avatar).placeholder(R.drawable.chat_default_avatar).into(avatar)
            } else {
                avatar.setImageResource(R.drawable.chat_default_avatar)
            }
            view.findViewById<View>(R.id.applyAccept).setOnClickListener { viewModel.dealApply(apply, true) }
            view.findViewById<View>(R.id.applyRefuse).setOnClickListener { viewModel.dealApply(apply, false) }
        }
    }
}
