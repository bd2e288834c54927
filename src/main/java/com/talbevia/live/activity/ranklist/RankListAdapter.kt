package com.talbevia.live.activity.ranklist

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.ext.coinNumformat
import com.galmeto.base.widget.SmallUserLevelView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class RankListAdapter(val posi: String) :
    BaseQuickAdapter<RankingListModel, BaseViewHolder>(
        R.layout.item_rank_list,
        ArrayList()
    ) {
    override fun convert(helper: BaseViewHolder, item: RankingListModel) {
        // indexOf does a linear search and finds the first equal item, so duplicate entries would
        // show the same rank number. Each bind scans the whole list.
        val index = data.indexOf(item)
        // A new Typeface is loaded from assets on every bind.
        val typeface = Typeface.createFromAsset(mContext!!.assets, "DINCond-Bold.otf")
        helper.itemView.findViewById<TextView>(R.id.tvPosition).typeface = typeface
        // list entries are shown starting at rank 4
        helper.itemView.findViewById<TextView>(R.id.tvPosition).text = "${index + 4}"

        ImageLoader.with(mContext)
            .placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small)
            .e(item.avatar)
            .into(helper.itemView.findViewById<CircleImageView>(R.id.tvAvatar))
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.nickname
        // Only the value for an unknown posi. Each known key below replaces this text with a fixed
        // label.
        var subTitle = if (posi == "family") {
            "${mContext.getString(R.string.coin_value)}${item.numval.coinNumformat()}"
        } else {
            "${mContext.getString(R.string.charm_value)}${item.numval.coinNumformat()}"
        }

        when (posi) {
            "family" -> {
                subTitle = "财富值${item.numval.coinNumformat()}"
                helper.itemView.findViewById<ImageView>(R.id.ivFamilyLevel).visibility = View.VISIBLE
                helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel).visibility = View.GONE
                // Only grades A, B and C have an icon. Any other value, null included, maps to 0,
                // and the badge is then hidden.
                val level = when (item.familyLevel) {
                    "A" -> R.drawable.flag_icon_level_family_small_1
                    "B" -> R.drawable.flag_icon_level_family_small_2
                    "C" -> R.drawable.flag_icon_level_family_small_3
                    else -> 0
                }

                if (level != 0) {
                    helper.itemView.findViewById<ImageView>(R.id.ivFamilyLevel).visibility =
                        View.VISIBLE
                    helper.itemView.findViewById<ImageView>(R.id.ivFamilyLevel)
                        .setImageResource(level)
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.ivFamilyLevel).visibility =
                        View.GONE
                }
            }
            "spend" -> {
                // Views are recycled, so every branch sets both level views' visibility
                // explicitly. Removing a line could leave a badge from an earlier row showing.
                subTitle = "消费值${item.numval.coinNumformat()}"
                helper.itemView.findViewById<ImageView>(R.id.ivFamilyLevel).visibility = View.GONE
                helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel).visibility =
                    View.VISIBLE
                helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel)
                    .setLevel(item.level.toString())
            }
            "consume" -> {
                // The "consume" key shows the charm label here, while the activity gives this key
                // the second tab and its own colors.
                subTitle = "魅力值${item.numval.coinNumformat()}"
                helper.itemView.findViewById<ImageView>(R.id.ivFamilyLevel).visibility = View.GONE
                helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel).visibility =
                    View.VISIBLE
                helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel)
                    .setLevel(item.level.toString())
            }
        }

        helper.itemView.findViewById<TextView>(R.id.tvSubTitle).text = subTitle
    }
}
