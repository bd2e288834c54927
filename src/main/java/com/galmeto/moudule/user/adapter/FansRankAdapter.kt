/*
 * Binds one contributor row per GuardianModel in a RecyclerView list: nickname, a rank badge,
 * level, a "珍珠:" count and a round avatar. The rank comes from the item's position in the
 * adapter's own data list, so the order the caller gives the list decides the ranking. Taps on
 * tvFollow and ll_fans_item are reported through BaseQuickAdapter's child-click callback.
 */
package com.galmeto.moudule.user.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.widget.SmallUserLevelView
import com.galmeto.moudule.user.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Description:我的贡献
 */
class FansRankAdapter :
    BaseQuickAdapter<GuardianModel, BaseViewHolder>(R.layout.item_fans_ranking, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: GuardianModel) {
        // indexOf returns the first equal element, so two equal items both get the first one's
        // rank. An item not found in mData gives -1, which takes the image branch but matches no
        // medal, leaving the image view's earlier drawable.
        val indexOf = mData.indexOf(item)
        helper.itemView.apply {
            val tvNickName = findViewById<TextView>(R.id.tvNickName)
            tvNickName.text = item.nickname
            // Both branches set the visibility of rankNumImg and tvRankNum because rows are
            // recycled and would otherwise keep the previous row's state.
            if (indexOf < 3) {
                val rankingImg = findViewById<ImageView>(R.id.rankNumImg)
                rankingImg.visibility = View.VISIBLE
                val rankingNum = findViewById<TextView>(R.id.tvRankNum)
                rankingNum.visibility = View.GONE
                when (indexOf) {
                    0 -> findViewById<ImageView>(R.id.rankNumImg).setImageResource(R.drawable.ranking_icon_order_1)
                    1 -> findViewById<ImageView>(R.id.rankNumImg).setImageResource(R.drawable.ranking_icon_order_2)
                    2 -> findViewById<ImageView>(R.id.rankNumImg).setImageResource(R.drawable.ranking_icon_order_3)
                    else -> {
                    }
                }
            } else {
                val rankingImg = findViewById<ImageView>(R.id.rankNumImg)
                rankingImg.visibility = View.GONE
                val rankingNum = findViewById<TextView>(R.id.tvRankNum)
                rankingNum.visibility = View.VISIBLE
                // Ranks shown are 1-based, so position 3 shows "4".
                findViewById<TextView>(R.id.tvRankNum).text = "${indexOf + 1}"
            }
            findViewById<SmallUserLevelView>(R.id.ivUserLevel).setLevel(item.level.toString())
            val tvZhenZhuNum = findViewById<TextView>(R.id.tvZhenZhuNum)
            tvZhenZhuNum.text = "珍珠:${item.numval}"
            val headImg =
                ImageLoader.with(mContext)
                    .e(item.avatar)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
            headImg.into(findViewById<CircleImageView>(R.id.headImg))
        }
        helper.addOnClickListener(R.id.tvFollow)
        helper.addOnClickListener(R.id.ll_fans_item)
    }
}
