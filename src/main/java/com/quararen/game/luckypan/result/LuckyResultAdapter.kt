/*
 * Binds each LuckyPanResult.TotalBean to a result row with its image and msg text. The first two
 * positions get the active background and every later position gets the normal one.
 */
package com.quararen.game.luckypan.result

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.game.R
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LuckyPanResult
import kotlinx.android.synthetic.main.game_item_lucky_result.view.*

class LuckyResultAdapter : BaseQuickAdapter<LuckyPanResult.TotalBean, BaseViewHolder>(
    R.layout.game_item_lucky_result, ArrayList()
) {

    override fun convert(helper: BaseViewHolder, item: LuckyPanResult.TotalBean) {
        val indexOf = data.indexOf(item)
        // For example, with four items, positions 0 and 1 are active while 2 and 3 are normal.
        if (indexOf == 1 || indexOf == 0) {
            helper.itemView.flItem.setBackgroundResource(R.drawable.game_turntable_popup_list_active)
        } else {
            helper.itemView.flItem.setBackgroundResource(R.drawable.game_turntable_popup_list_normal)
        }

        ImageLoader.with(mContext).e(item.img).into(helper.itemView.ivWin)

        helper.itemView.tvWinName.text = item.msg
    }
}
