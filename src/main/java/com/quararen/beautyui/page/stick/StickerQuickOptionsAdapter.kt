/*
 * Binds sticker option items into rows whose selection flag and icon follow item.selected. convert
 * draws the row through updateSelectState and forwards row clicks to clickListener, which is read
 * at click time.
 */
package com.quararen.beautyui.page.stick

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.beautyui.R

import sensetime.senseme.com.effects.view.StickerOptionsItem

class StickerQuickOptionsAdapter :
    BaseQuickAdapter<StickerOptionsItem, BaseViewHolder>(
        R.layout.sticker_options_item,
        mutableListOf()
    ) {

    // 点击事件
    var clickListener : ((BaseViewHolder, StickerOptionsItem)->Unit)? = null

    override fun convert(helper: BaseViewHolder, item: StickerOptionsItem) {
        updateSelectState(helper, item)
        helper.itemView.setOnClickListener {
            clickListener?.invoke(helper,item)
        }
    }

    /**
     * Callable directly after changing item.selected to redraw a bound row: unselected hides the
     * flag and shows item.b, selected shows the flag and item.c.
     */
    fun updateSelectState(helper: BaseViewHolder, item: StickerOptionsItem) {
        helper.itemView.findViewById<ImageView>(R.id.iv_select_flag).visibility =
            if (item.selected) View.VISIBLE else View.GONE
        helper.itemView.findViewById<ImageView>(R.id.iv_sticker_options_icon)
            .setImageResource(if (item.selected) item.c else item.b)
    }
}
