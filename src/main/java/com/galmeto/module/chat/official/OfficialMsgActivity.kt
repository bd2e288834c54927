package com.galmeto.module.chat.official

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.SchemeHandler
import com.galmeto.base.bean.OfficialMsgBean
import com.galmeto.base.constants.RouterConstant
import com.galmeto.module.chat.ChatListActivity
import com.galmeto.module.chat.R
import com.galmeto.module.chat.ext.formatConversationTime

/**
 * The official assistant's notices, newest first, opened from the Messages tab's official row. A
 * notice with details opens its link (an app page or a web page) through SchemeHandler.
 */
@Route(path = RouterConstant.Message.Official)
class OfficialMsgActivity : ChatListActivity<OfficialMsgViewModel, OfficialMsgBean>() {
    override val titleRes = R.string.chat_conv_official
    override val itemLayout = R.layout.chat_item_official

    override fun listLiveData() = viewModel.officialListLiveData

    override fun load() = viewModel.loadAndMarkRead()

    override fun bindItem(view: View, item: OfficialMsgBean) {
        view.findViewById<TextView>(R.id.officialTitle).text = item.title ?: ""
        view.findViewById<TextView>(R.id.officialTime).text =
            if (item.init_time > 0) formatConversationTime(item.init_time * 1000) else ""
        view.setOnClickListener(if (item.isIs_show_detail && !item.href.isNullOrEmpty()) View.OnClickListener {
            SchemeHandler.parUrl(this, item.href)
        } else null)
    }
}
