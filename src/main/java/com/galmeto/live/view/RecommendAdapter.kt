/*
 * Binds each recommended LiveModel into item_recommend: the host name, the location address and
 * the watch count as text, plus the host avatar.
 */
package com.galmeto.live.view

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.widget.SquareImageView
import com.galmeto.live.R

/**
 * Starts empty; LiverEndDialog supplies the rows through setNewData.
 */
class RecommendAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(
    R.layout.item_recommend,
    arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        item.host.let {
            helper.itemView.findViewById<TextView>(R.id.tvName).text = it.username
        }

        item.lbs.let {
            helper.itemView.findViewById<TextView>(R.id.tvAddress).text = it.address
        }

        item.watchCount.let {
            helper.itemView.findViewById<TextView>(R.id.tvCount).text = it
        }

        // The avatar URL goes through the ImageLoader chain built on the adapter's context and
        // ends in rivAvatar.
        ImageLoader.with(mContext).e(item.host.avatar).into(helper.itemView.findViewById<SquareImageView>(R.id.rivAvatar))
    }


}
