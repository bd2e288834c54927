package com.galmeto.module.chat.guildapply

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.bean.ApplyMemberModel
import com.galmeto.base.constants.RouterConstant
import com.galmeto.module.chat.ChatListActivity
import com.galmeto.module.chat.R
import com.galmeto.module.chat.ext.formatConversationTime
import com.quararen.imageloader.ImageLoader

/**
 * The guild's join requests, opened from the Messages tab's guild-apply row: each applicant with
 * accept and refuse.
 */
@Route(path = RouterConstant.Message.GuildApply)
class GuildApplyActivity : ChatListActivity<GuildApplyViewModel, ApplyMemberModel>() {
    override val titleRes = R.string.chat_conv_guild_apply
    override val itemLayout = R.layout.chat_item_guild_apply

    override fun listLiveData() = viewModel.applyListLiveData

    override fun load() = viewModel.loadApplyList()

    override fun bindItem(view: View, item: ApplyMemberModel) {
        view.findViewById<TextView>(R.id.applyName).text = item.nickname ?: item.uid.toString()
        view.findViewById<TextView>(R.id.applyTime).text =
            if (item.init_time > 0) formatConversationTime(item.init_time * 1000) else ""
        val avatar = view.findViewById<ImageView>(R.id.applyAvatar)
        if (!item.avatar.isNullOrEmpty()) {
            ImageLoader.with(this).e(item.avatar).placeholder(R.drawable.chat_default_avatar).into(avatar)
        } else {
            avatar.setImageResource(R.drawable.chat_default_avatar)
        }
        view.findViewById<View>(R.id.applyAccept).setOnClickListener { viewModel.dealApply(item, true) }
        view.findViewById<View>(R.id.applyRefuse).setOnClickListener { viewModel.dealApply(item, false) }
    }
}
