/*
 * Adapter for the item_newrecom layout. It keeps the base class binding for each LiveModel, then
 * hands the host avatar and default_square_middle to ImageLoader for the iv view.
 */
package com.talbevia.live.activity.main.homepage.adapter

import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LiveModel
import kotlinx.android.synthetic.main.item_newrecom.view.*

class NewrecomAdapter :
    BaseLiveOptionAdapter<Any, Any>(R.layout.item_newrecom, arrayListOf()) {
    override fun convert(holder: BaseViewHolder, liveModel: LiveModel) {
        super.convert(holder, liveModel)
        ImageLoader.with(mContext).e(liveModel.host.avatar).c(R.drawable.default_square_middle).into(holder.itemView.iv)
    }
}
