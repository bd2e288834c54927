/*
 * Binds one fan or followed user per row with an avatar, a nickname, the sign text and a level
 * badge. It also styles the follow button by whether the user is already followed. Avatar and
 * follow taps go to the host's child-click listener, which decides what a tap does.
 */
package com.galmeto.moudule.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.widget.SmallUserLevelView
import com.galmeto.moudule.user.R

class FansFollowAdapter : BaseQuickAdapter<CpncernModel, BaseViewHolder>(R.layout.item_fans_follow, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: CpncernModel) {

        ImageLoader.with(this.mContext)
            .e(item.avatar)
            .placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small)
            .into(helper.itemView.findViewById(R.id.ivCover))

        helper.setText(R.id.tvNickName, item.nickname)
        // The sign text is shown in the view with the user-ID id.
        helper.setText(R.id.tvUserID, item.sign)

        helper.addOnClickListener(R.id.ivCover)
        // The follow button stays clickable in both states, so the host receives taps whether or
        // not the user is already followed.
        helper.addOnClickListener(R.id.tvFollow)
        // The level is passed as text, so a number such as 12 becomes "12".
        helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel).setLevel(item.level.toString())
        // The followed state gets the grey "followed" style, and the other state gets the red
        // "follow" style.
        if (item.isIs_concern) {
            helper.setText(R.id.tvFollow, R.string.str_followed)
            helper.setTextColor(R.id.tvFollow, mContext.resources.getColor(R.color.color_BCBCBC))
            helper.setBackgroundRes(R.id.tvFollow, R.drawable.shape_search_unfollow)
        } else {
            helper.addOnClickListener(R.id.tvFollow)
            helper.setText(R.id.tvFollow, R.string.str_follow)
            helper.setTextColor(R.id.tvFollow, mContext.resources.getColor(R.color.color_ffff4444))
            helper.setBackgroundRes(R.id.tvFollow, R.drawable.shape_search_follow)
        }
    }
}
