/*
 * Binds the manager rows in the settings list: avatar, nickname and the date the manager joined,
 * formatted with TimeUtil's Y_M_D_CN pattern. Only tvDellete is wired to the child-click callback.
 */
package com.galmeto.moudule.user.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.ut.TimeUtil
import com.galmeto.base.bean.ManagerModel
import com.galmeto.moudule.user.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * @description 后台设置里房管列表adapter
 */
class ManagerSettingListAdapter :
    BaseQuickAdapter<ManagerModel, BaseViewHolder>(R.layout.item_setting_manage_list, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: ManagerModel) {
        helper.itemView.apply {
            val headImg =
                ImageLoader.with(mContext)
                    .e(item.avatar)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
            headImg.into(findViewById<CircleImageView>(R.id.headImg))
            findViewById<TextView>(R.id.tvNickname).text = item.nickname
            // join_time is multiplied by 1000 as a Long, so 86400 becomes 86400000, and the Long
            // arithmetic keeps large values from overflowing Int.
            findViewById<TextView>(R.id.tvAddTime).text =
                TimeUtil.getDateString(item.join_time.toLong() * 1000, TimeUtil.Format.Y_M_D_CN.format)
        }
        helper.addOnClickListener(R.id.tvDellete)
    }
}
