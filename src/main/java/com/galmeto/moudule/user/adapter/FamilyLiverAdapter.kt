/*
 * Binds one family member per row: it loads the avatar and, for members who are live, plays a
 * looping "living" animation on ivState. For everyone else ivState is hidden.
 */
package com.galmeto.moudule.user.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.FamilyBean
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.moudule.user.R

class FamilyLiverAdapter : BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.item_liver, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: FamilyBean) {
        ImageLoader.with(mContext)
            .e(item.avatar)
            .placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small)
            .into(helper.itemView.findViewById(R.id.ivAvatar))

        // Both branches set ivState's visibility, so a recycled row never keeps the live badge of
        // the member it showed before.
        if (item.isIs_live) {
            helper.itemView.findViewById<ImageView>(R.id.ivState).visibility = View.VISIBLE
            // The animation comes from a bundled resource, so no network request is made for it.
            helper.itemView.findViewById<SimpleWebpView>(R.id.ivState).loadRes(R.drawable.living)
            helper.itemView.findViewById<SimpleWebpView>(R.id.ivState).setAutoPlay(true)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivState).visibility = View.GONE
        }

    }
}
