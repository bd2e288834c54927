/*
 * Shows one avatar per row: each item string is handed to ImageLoader with the adapter's context
 * and drawn into the row's ivAvatar view.
 */
package com.galmeto.moudule.user

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

class MyRankTopAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rank_top, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.with(mContext).e(item)
                .into(helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar))
    }
}
