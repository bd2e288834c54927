/*
 * Binds recommended anchor items with an avatar, nickname and follow label from a list that starts
 * empty. Both the avatar and the follow button report clicks on every item, even when it is
 * already followed.
 */
package com.galmeto.module.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.SearchModel
import com.galmeto.module.search.R
import de.hdodenhof.circleimageview.CircleImageView

class SearchRecommendAdapter : BaseQuickAdapter<SearchModel, BaseViewHolder> (
    R.layout.item_search_recommentd,
    ArrayList()
){

    override fun convert(helper: BaseViewHolder, item: SearchModel) {
        ImageLoader.with(mContext)
            .e(item.avatar)
            .into(helper.itemView.findViewById<CircleImageView>(R.id.iv_avatar))
        helper.setText(R.id.tv_nickName,item.nickname)
        // Registered whatever isFollow is, so the host's click handler has to check isFollow
        // itself.
        helper.addOnClickListener(R.id.tv_follow)
        helper.addOnClickListener(R.id.iv_avatar)

        // Only the label and background change with isFollow. The text color stays as the layout
        // sets it.
        if (item.isFollow){
            helper.setText(R.id.tv_follow,R.string.str_followed)
            helper.setBackgroundRes(R.id.tv_follow,R.drawable.shape_search_follow_btn_bg_on)
        }else{
            helper.setText(R.id.tv_follow,R.string.str_follow)
            helper.setBackgroundRes(R.id.tv_follow,R.drawable.shape_search_gradient_bg)
        }
    }

}
