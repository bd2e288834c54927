/*
 * Binds a compact row that shows only the host's avatar, with the small round placeholder.
 */
package com.talbevia.live.activity.main.homepage.adapter

import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LiveModel
import kotlinx.android.synthetic.main.item_follow_palying.view.*

class FollowPlayingAdapter : BaseLiveOptionAdapter<Any, Any>(R.layout.item_follow_palying, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        // This call comes before any binding so that every row gets its transition name.
        super.convert(helper, item)
        ImageLoader.with(mContext)
                .e(item.host.avatar)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(helper.itemView.ivAvatar)
    }
}
