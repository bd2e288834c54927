/*
 * Binds FortifiedProp items into game_item_prop rows and highlights the row equal to a selection
 * held in the companion object. Because that selection is static, every PropAdapter instance
 * shares it and it outlives any one adapter. After the selection changes, the rows must be rebound
 * before the highlight moves.
 */
package com.quararen.game.fortified

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.game.R
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.FortifiedProp
import kotlinx.android.synthetic.main.game_item_prop.view.*

class PropAdapter : BaseQuickAdapter<FortifiedProp, BaseViewHolder>(R.layout.game_item_prop, arrayListOf()) {

    companion object {
        /**
         * Matching in convert uses ==, so FortifiedProp's equals decides which row is highlighted;
         * a null selection matches no row.
         */
        private var selectedProp: FortifiedProp? = null
        fun getSelectedProp() = selectedProp

        fun setSelectedProp(prop: FortifiedProp?) {
            selectedProp = prop
        }
    }

    override fun convert(helper: BaseViewHolder, item: FortifiedProp) {
        if (item == selectedProp) {
            helper.itemView.flItem.setBackgroundResource(R.drawable.game_turntable_gift_btn_active)
            helper.itemView.tvPropCount.setBackgroundResource(R.drawable.game_turntable_label_img_active)
            helper.itemView.tvPropCount.setTextColor(Color.parseColor("#5F4707"))
        } else {
            helper.itemView.tvPropCount.setBackgroundResource(R.drawable.game_turntable_label_img_normal)
            helper.itemView.flItem.setBackgroundResource(R.drawable.game_turntable_gift_btn_normal)
            helper.itemView.tvPropCount.setTextColor(Color.parseColor("#191E26"))
        }

        helper.itemView.tvPropName.text = item.grab_name

        // The count badge is hidden when num is empty or "0"; for example "3" shows it. The text
        // is written only when id is non-empty.
        if (!TextUtils.isEmpty(item.num) && item.num != "0") {
            helper.itemView.tvPropCount.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(item.id)) {
                helper.itemView.tvPropCount.text = item.num.toString()
            }
        } else {
            helper.itemView.tvPropCount.visibility = View.GONE
        }

        // An empty image path skips the load entirely.
        if (!TextUtils.isEmpty(item.img)) {
            ImageLoader.with(mContext)
                .e(item.img)
                .into(helper.itemView.ivProp)
        }
    }
}
