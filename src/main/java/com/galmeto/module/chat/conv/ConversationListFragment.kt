package com.galmeto.module.chat.conv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.BaseFragment
import com.galmeto.base.constants.RouterConstant
import com.galmeto.module.chat.R
import com.galmeto.module.chat.UnreadMsgHelper
import com.galmeto.module.chat.bean.ConversationItem
import com.galmeto.module.chat.ext.formatConversationTime
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack

/**
 * The Messages tab: the official notices, the guild's applications, the guild chat and the
 * private chats (pinned first, then the newest), each with its last message, time and unread
 * count. A tap opens the conversation, a long press offers pin, mark read and delete.
 */
class ConversationListFragment : BaseFragment<ConversationViewModel>() {

    /** One row: what it shows and what a tap opens. */
    private class Row(
        val name: String,
        val message: String,
        val time: Long,
        val unread: Long,
        val avatar: String?,
        val item: ConversationItem?,
        val open: () -> Unit
    )

    private val rows = mutableListOf<Row>()
    private val adapter = RowAdapter()

    override fun requestLayoutId() = R.layout.chat_fragment_conversation_list

    override fun initView(rootView: View?) {
        super.initView(rootView)
        rootView!!.findViewById<TextView>(R.id.convTitle).text = arguments?.getString(KEY_TITLE) ?: ""
        val list = rootView.findViewById<RecyclerView>(R.id.convRv)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun observeLiveData() {
        super.observeLiveData()
        val refresh = Observer<Any?> { rebuild() }
        viewModel.officialConvLiveData.observe(this, refresh)
        viewModel.guildApplyConvLiveData.observe(this, refresh)
        viewModel.guildConvLiveData.observe(this, refresh)
        viewModel.customConvListLiveData.observe(this, refresh)
        viewModel.unreadMomentMsgLiveData.observe(this, refresh)
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    private fun rebuild() {
        rows.clear()
        viewModel.officialConvLiveData.value?.let {
            rows.add(Row(getString(R.string.chat_conv_official), it.title ?: "", it.init_time * 1000, it.unreadCount.toLong(), null, null) {
                PRouter.navigation(context, RouterConstant.Message.Official)
            })
        }
        viewModel.guildApplyConvLiveData.value?.let {
            rows.add(Row(getString(R.string.chat_conv_guild_apply), getString(R.string.chat_conv_guild_apply_text, it.nickname), it.init_time * 1000, it.unreadCount.toLong(), it.avatar, null) {
                PRouter.navigation(context, RouterConstant.Message.GuildApply)
            })
        }
        viewModel.guildConvLiveData.value?.let { item ->
            rows.add(Row(item.timConversation.groupName ?: item.peer, item.message, item.time * 1000, item.unreadMessageNum, null, item) {
                open(RouterConstant.Message.GroupChat, item)
            })
        }
        viewModel.customConvListLiveData.value
            ?.sortedWith(compareByDescending<ConversationItem> { it.topType }.thenByDescending { it.time })
            ?.forEach { item ->
                rows.add(Row(item.userName.ifEmpty { item.peer }, item.message, item.time * 1000, item.unreadMessageNum, item.faceUrl, item) {
                    open(RouterConstant.Message.PrivateChat, item)
                })
                if (item.userName.isEmpty()) loadProfile(item)
            }
        view?.findViewById<TextView>(R.id.convEmpty)?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    /** The peer's name and face as the IM profile holds them. */
    private fun loadProfile(item: ConversationItem) {
        TIMFriendshipManager.getInstance().getUsersProfile(listOf(item.peer), false, object : TIMValueCallBack<List<TIMUserProfile>> {
            override fun onSuccess(profiles: List<TIMUserProfile>?) {
                val profile = profiles?.firstOrNull() ?: return
                if (profile.nickName.isNullOrEmpty() || !isAdded) return
                item.userName = profile.nickName
                item.faceUrl = profile.faceUrl ?: ""
                rebuild()
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    private fun open(path: String, item: ConversationItem) {
        PRouter.navigation(context, ARouter.getInstance().build(path)
            .withSerializable(RouterConstant.Message.KEY_ConvType, item.convType)
            .withString(RouterConstant.Message.KEY_Peer, item.peer))
    }

    private fun showMenu(anchor: View, item: ConversationItem) {
        ConversationPopMenu(requireContext(), anchor, item,
            topFun = {
                if (it.topType == 1) viewModel.addTopConv(it.peer) else viewModel.removeTopConv(it.peer)
                viewModel.loadConversationList()
            },
            markReadFun = {
                viewModel.loadConversationList()
                UnreadMsgHelper.fetchUnreadCount().refreshUnreadCount()
            },
            delFun = {
                viewModel.loadConversationList()
                UnreadMsgHelper.fetchUnreadCount().refreshUnreadCount()
            }).show()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_item_conversation, parent, false)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.convName).text = row.name
            view.findViewById<TextView>(R.id.convMessage).text = row.message
            view.findViewById<TextView>(R.id.convTime).text = if (row.time > 0) formatConversationTime(row.time) else ""
            val unread = view.findViewById<TextView>(R.id.convUnread)
            unread.visibility = if (row.unread > 0) View.VISIBLE else View.GONE
            unread.text = if (row.unread > 99) "99+" else row.unread.toString()
            val avatar = view.findViewById<ImageView>(R.id.convAvatar)
            if (!row.avatar.isNullOrEmpty()) {
                ImageLoader.with(context).e(row.avatar).placeholder(R.drawable.chat_default_avatar).into(avatar)
            } else {
                avatar.setImageResource(R.drawable.chat_default_avatar)
            }
            view.setOnClickListener { row.open() }
            view.setOnLongClickListener {
                val item = row.item
                if (item != null && item.convType == TIMConversationType.C2C) showMenu(it, item)
                item != null
            }
        }
    }

    companion object {
        private const val KEY_TITLE = "title"

        @JvmStatic
        fun newInstance(title: String?): ConversationListFragment = ConversationListFragment().apply {
            arguments = Bundle().apply { putString(KEY_TITLE, title) }
        }
    }
}
