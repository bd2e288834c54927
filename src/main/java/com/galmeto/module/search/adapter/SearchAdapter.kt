/*
 * Binds search result rows from a list that starts empty. Each row shows the avatar, nickname,
 * uid, level and a follow button styled by isFollow. The host gets avatar clicks on every row. It
 * gets follow button clicks only on rows not yet followed. The logged-in user's own row is hidden.
 */
package com.galmeto.module.search.adapter

import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.SearchModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.SmallUserLevelView
import com.galmeto.module.search.R
import de.hdodenhof.circleimageview.CircleImageView

class SearchAdapter : BaseQuickAdapter<SearchModel, BaseViewHolder>(
    R.layout.item_search_result, ArrayList()
) {

    override fun convert(helper: BaseViewHolder, item: SearchModel) {
        ImageLoader.with(mContext)
            .e(item.avatar)
            .placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small)
            .into(helper.itemView.findViewById<CircleImageView>(R.id.searchCover))
        helper.setText(R.id.tvNickName, item.nickname)
        helper.setText(R.id.tvUserID, item.uid)
        // Registered on every row, so avatar taps always reach the host.
        helper.addOnClickListener(R.id.searchCover)
        // The view takes the level as a string.
        helper.itemView.findViewById<SmallUserLevelView>(R.id.fmLevel).setLevel(item.level.toString())
        // Hide the row for the logged-in user
        if (item.uid == UserInfoManager.getUserInfo()!!.uid) {
            // The row is set to GONE or VISIBLE in both branches because recycled holders keep the
            // visibility from their last item.
            helper.getView<RelativeLayout>(R.id.rlRoot).visibility = View.GONE
        } else {
            helper.getView<RelativeLayout>(R.id.rlRoot).visibility = View.VISIBLE
        }


        if (item.isFollow) {
            helper.setText(R.id.tvFollow, R.string.str_followed)
            helper.setTextColor(R.id.tvFollow, mContext.resources.getColor(R.color.color_BCBCBC))
            helper.setBackgroundRes(R.id.tvFollow, R.drawable.shape_search_followed)
        } else {
            // Only rows that are not yet followed register the follow button for clicks.
            helper.addOnClickListener(R.id.tvFollow)
            helper.setText(R.id.tvFollow, R.string.str_follow)
            helper.setTextColor(R.id.tvFollow, mContext.resources.getColor(R.color.color_ffff4444))
            helper.setBackgroundRes(R.id.tvFollow, R.drawable.shape_search_follow)
        }
    }
}
