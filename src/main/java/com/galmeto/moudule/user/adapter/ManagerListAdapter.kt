/*
 * Binds room-manager rows: avatar, nickname and a status label chosen by comparing each row's uid
 * with the signed-in user's uid from UserInfoManager. Only the row whose uid matches gets "房主" and
 * a visible tvSetManager; every other row gets "房管" with that view hidden. Taps on the three
 * action views reach the adapter's child-click callback.
 */
package com.galmeto.moudule.user.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.moudule.user.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Description:房管列表adapter
 */
class ManagerListAdapter :
    BaseQuickAdapter<ManagerModel, BaseViewHolder>(R.layout.item_manager_list, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: ManagerModel) {
        helper.itemView.apply {
            val headImg =
                ImageLoader.with(mContext)
                    .e(item.avatar)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
            headImg.into(findViewById<CircleImageView>(R.id.headImg))
            val tvRoomName = findViewById<TextView>(R.id.tvRoomName)
            tvRoomName.text = item.nickname
            // A null user info throws here, so the list can only be bound once UserInfoManager has
            // a user.
            val userInfo = UserInfoManager.getUserInfo() ?: throw NullPointerException()
            if (userInfo.uid == item.uid) {
                val tvMyStatus = findViewById<TextView>(R.id.tvMyStatus)
                tvMyStatus.text = "房主"
                val tvSetManager = findViewById<TextView>(R.id.tvSetManager)
                // Setting visibility in both branches keeps a recycled row from carrying the other
                // state over.
                tvSetManager.visibility = View.VISIBLE
            } else {
                val tvMyStatus = findViewById<TextView>(R.id.tvMyStatus)
                tvMyStatus.text = "房管"
                val tvSetManager = findViewById<TextView>(R.id.tvSetManager)
                tvSetManager.visibility = View.GONE
            }
        }
        helper.addOnClickListener(R.id.tvSetManager)
        helper.addOnClickListener(R.id.tvDumbManage)
        helper.addOnClickListener(R.id.tvBlacklistManage)
    }
}
