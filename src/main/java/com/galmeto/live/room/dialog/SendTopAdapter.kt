/*
 * Binds gift-ranking rows: each SendTop item shows its avatar, nickname and formatted sent amount,
 * plus a place marker. The marker comes from the item's index in the adapter's data, giving icons
 * to the first three rows and a number to the rest.
 */
package com.galmeto.live.room.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.SendTop
import com.galmeto.base.utils.Utility
import com.galmeto.live.R
import de.hdodenhof.circleimageview.CircleImageView

class SendTopAdapter :
    BaseQuickAdapter<SendTop, BaseViewHolder>(R.layout.item_sendtop, ArrayList<SendTop>()) {
    override fun convert(helper: BaseViewHolder, item: SendTop) {
        ImageLoader.with(mContext).e(item.avatar).placeholder(R.drawable.default_circle_small).c(R.drawable.default_circle_small).into(helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar))
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.nickname
        // numval!! throws NullPointerException when the amount is null. Otherwise the amount is
        // converted to Double before formatting.
        helper.itemView.findViewById<TextView>(R.id.tvSend).text = "送出" + Utility.numformat(item.numval!!.toDouble())
        // indexOf finds the first equal item, so duplicate equal items share one place. An item
        // that is not found gives -1, which falls to else and shows "0".
        var postion = data.indexOf(item)
        // Both markers are hidden first because row views are reused, and the when below turns
        // exactly one back on.
        helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.GONE
        helper.itemView.findViewById<TextView>(R.id.tvTop).visibility = View.GONE

        // Items react to clicks without doing anything
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })
        // Indices 0 to 2 show the icon. Later rows show the one-based place, so the fourth row shows
        // "4".
        when (postion) {
            0 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivTop)
                    .setImageResource(R.drawable.gift_ranking_icon_one)
            }
            1 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivTop)
                    .setImageResource(R.drawable.gift_ranking_icon_two)
            }
            2 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivTop)
                    .setImageResource(R.drawable.gift_ranking_icon_three)
            }
            else -> {
                helper.itemView.findViewById<TextView>(R.id.tvTop).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tvTop).text = (postion + 1).toString()
            }
        }
    }
}
