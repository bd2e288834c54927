/*
 * Shows each photo's image from item.path with Glide, cut to rounded corners, and overlays rl_mask
 * when the item's status is "1". The default square drawable fills in while the image loads and
 * when loading fails.
 */
package com.galmeto.moudule.user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.moudule.user.R

/**
 * Description: 照片列表adapter
 */
class PhotoAdapter
    : BaseQuickAdapter<PhotoOrVideoBeen, BaseViewHolder>(R.layout.item_photo, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: PhotoOrVideoBeen) {
        val ivCover = helper.itemView.findViewById<ImageView>(R.id.ivCover)
        // Glide.with(mContext) ties the request to that context's lifecycle, and into() on a
        // reused ImageView cancels its earlier request, so recycled rows don't show a stale photo.
        Glide.with(mContext)
            .load(item.path)
            .apply(
                RequestOptions()
                    .transform(
                        RoundedCorners(
                            ScreenUtils.dip2px(mContext, 16f)
                        )
                    )
                    .placeholder(
                        R.drawable.default_square_small
                    )
                    .error(
                        R.drawable.default_square_small
                    )
            )
            .into(
                ivCover
            )
        val rlMask = helper.itemView.findViewById<RelativeLayout>(R.id.rl_mask)
        // Only the exact string "1" shows the mask; null or any other value hides it, and both
        // branches run so recycled rows are reset.
        if (item.status == "1") {
            rlMask.visibility = View.VISIBLE
        } else {
            rlMask.visibility = View.GONE
        }
    }

}
