/*
 * Fills each row's ivAvatar from the InvesterBean's avatar through ImageLoader; nothing else is
 * bound and no child clicks are registered.
 */
package com.galmeto.moudule.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.UserHomePageModel
import com.galmeto.moudule.user.R
import de.hdodenhof.circleimageview.CircleImageView

class RankTopThreeAdapter :
    BaseQuickAdapter<UserHomePageModel.InvesterBean, BaseViewHolder>(R.layout.item_rank_top, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: UserHomePageModel.InvesterBean) {
        helper.itemView.apply {
            // Unlike the other avatar loads, this chain sets no placeholder drawable.
            val ivAvatar = ImageLoader.with(mContext)
                .e(item.avatar)
            ivAvatar.into(findViewById<CircleImageView>(R.id.ivAvatar))
        }
    }
}
