/*
 * Binds one medal row per ItemsBean: its animated badge, its name, how to obtain it, and its
 * progress as a percent and a bar. The status button has three states chosen from progress and
 * isOnWeared: "not obtained", "wear" or "take off". A click listener is registered only on
 * obtained medals, so only those rows forward taps on tvStatusTip to the host's child-click
 * listener.
 */
package com.galmeto.moudule.user.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.AchievementModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.moudule.user.R

class AchievementAdapter : BaseQuickAdapter<AchievementModel.MedalsItemsBean.ItemsBean, BaseViewHolder>(R.layout.item_achievement_list, mutableListOf()) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: AchievementModel.MedalsItemsBean.ItemsBean) {

        val webp_mask : SimpleWebpView = helper.itemView.findViewById(R.id.webp_mask)

        // Only a non-empty img shows the badge view and starts loading it.
        if (!TextUtils.isEmpty(item.img)) {
            webp_mask.visibility = View.VISIBLE
            webp_mask.loadNet(item.img)
            webp_mask.setAutoPlay(true)
        }

        val tvAchieveName : TextView = helper.itemView.findViewById(R.id.tvAchieveName)
        tvAchieveName.text = item.medals
        val tvAchieveContent : TextView = helper.itemView.findViewById(R.id.tvAchieveContent)
        // The prefix means "how to obtain:".
        tvAchieveContent.text = "获取方式：${item.desctxt}"

        // process is a fraction that is scaled and truncated: 0.456 gives 45.6, shown as 45%. A
        // value such as 0.999 becomes 99, so that medal still counts as not obtained.
        val progress = (item.process.toDouble() * 100).toInt()
        val tvProgressNum : TextView = helper.itemView.findViewById(R.id.tvProgressNum)
        tvProgressNum.text = "$progress%"
        val achieveProgressBar : ProgressBar = helper.itemView.findViewById(R.id.achieveProgressBar)
        achieveProgressBar.progress = progress
        // Only exactly 100 counts as obtained. A process above 1, such as 1.2, gives 120 and falls
        // into the not-obtained branch.
        if (progress == 100) { // 已达成

           val tvStatusTip : TextView = helper.itemView.findViewById(R.id.tvStatusTip)
            tvStatusTip.setTextColor(mContext.resources.getColor(R.color.white))
            helper.itemView.findViewById<TextView>(R.id.tvStatusTip).setBackgroundResource(R.drawable.bg_rectangle_efd56a_6)
            // The not-obtained branch registers no listener, so only rows that reach this line can
            // trigger the wear action.
            helper.addOnClickListener(R.id.tvStatusTip)
            if(item.isOnWeared){ // 佩戴了
                // 头像显示 文字显示"取下"

                val headImg : ImageView = helper.itemView.findViewById(R.id.headImg)
                headImg.visibility = View.VISIBLE
                // The worn medal shows the logged-in user's avatar, because only that user's own
                // medals are listed here.
                ImageLoader.with(mContext)
                    .e(UserInfoManager.getUserInfo()?.avatar)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
                    .into(helper.itemView.findViewById(R.id.headImg))

                val tvStatusTip : TextView = helper.itemView.findViewById(R.id.tvStatusTip)
                // "取下" means "take off"; tapping it makes the view model send the take-off
                // request.
                tvStatusTip.text = "取下"

            }else{ // 未佩戴
                helper.itemView.findViewById<ImageView>(R.id.headImg).visibility = View.GONE
                val tvStatusTip : TextView = helper.itemView.findViewById(R.id.tvStatusTip)
                // "佩戴" means "wear".
                tvStatusTip.text = "佩戴"
            }

        } else { // 未达成
            helper.itemView.findViewById<ImageView>(R.id.headImg).visibility = View.GONE
            val tvStatusTip : TextView = helper.itemView.findViewById(R.id.tvStatusTip)
            // "未获得" means "not obtained", shown in grey on a light background.
            tvStatusTip.text = "未获得"
            val tvStatusTip1 : TextView = helper.itemView.findViewById(R.id.tvStatusTip)
            tvStatusTip1.setTextColor(mContext.resources.getColor(R.color.color_bcbcbc))
            helper.itemView.findViewById<TextView>(R.id.tvStatusTip).setBackgroundResource(R.drawable.bg_rectangle_fff9f9f9_6)
        }
    }
}
