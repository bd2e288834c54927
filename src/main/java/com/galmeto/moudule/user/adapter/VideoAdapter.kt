/*
 * Shows each video's cover from item.cover_path with Glide, using a 6 dp corner radius and the
 * default square drawable as both placeholder and error image. Status "1" shows rl_mask and hides
 * the ivPlay icon; any other status does the reverse, so exactly one of the two is visible per
 * row.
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
 * Description: 视频列表adapter
 */
class VideoAdapter
    : BaseQuickAdapter<PhotoOrVideoBeen, BaseViewHolder>(R.layout.item_video, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: PhotoOrVideoBeen) {
        val ivCover = helper.itemView.findViewById<ImageView>(R.id.ivCover)
        // The radius goes through ScreenUtils.dip2px so the 6 dp corners scale with screen
        // density.
        Glide.with(mContext)
            .load(item.cover_path)
            .apply(
                RequestOptions()
                    .transform(
                        RoundedCorners(
                            ScreenUtils.dip2px(mContext, 6f)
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
        val ivPlay = helper.itemView.findViewById<ImageView>(R.id.ivPlay)
        // Null or any value other than the exact string "1" falls into the else branch. Setting
        // both views in each branch resets recycled rows.
        if (item.status == "1") {
            rlMask.visibility = View.VISIBLE
            ivPlay.visibility = View.GONE
        } else {
            rlMask.visibility = View.GONE
            ivPlay.visibility = View.VISIBLE
        }
    }
}
