/*
 * Binds one blocked user per row with an avatar and a nickname. It registers tvUnBlack as a child
 * view, so taps on that view go to the host's item-child click listener.
 */
package com.galmeto.moudule.user.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.BlackListModel
import com.galmeto.moudule.user.R

class BlackListAdapter : BaseQuickAdapter<BlackListModel.ListBean, BaseViewHolder>(R.layout.item_black_list, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: BlackListModel.ListBean) {

        // The default circle image is shown both while the avatar loads and when it fails.
        ImageLoader.with(mContext)
            .e(item.avatar)
            .placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small)
            .into(helper.itemView.findViewById(R.id.ivAvatar))

        val tvName : TextView = helper.itemView.findViewById(R.id.tvName)
        tvName.text = item.nickname

        helper.addOnClickListener(R.id.tvUnBlack)
    }
}
