/*
 * Binds each LuckyRecord to game_item_record. content goes into tvRecord, and init_time is read as
 * seconds and multiplied by 1000 before formatting. For example, 60 becomes 60000 ms, shown as
 * yyyy-MM-dd HH:mm:ss in the device's default time zone.
 */
package com.quararen.game.luckypan.page.subpage

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.game.R
import com.galmeto.base.bean.LuckyRecord
import java.text.SimpleDateFormat
import java.util.Date

class LuckyRecordAdapter : BaseQuickAdapter<LuckyRecord, BaseViewHolder>(R.layout.game_item_record, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: LuckyRecord) {
        helper.let {
            item.apply {
                it.itemView.findViewById<TextView>(R.id.tvRecord).text = content
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val dateTime = sdf.format(Date(init_time.toLong() * 1000))
                it.itemView.findViewById<TextView>(R.id.tvRecordTime).text = dateTime
            }
        }
    }
}
