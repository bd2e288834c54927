/*
 * Binds each daily task row: a reward line built from addexp and addcoin, a progress bar with its
 * percentage, and an action button whose label, enabled state and click target depend on status.
 * Progress comes from calcProgress, which uses the adapter-wide watchTime for flags "4", "5" and
 * "8" and complete/target for the rest. Button taps go out through claimCallback for claimable
 * items or taskCallback for unfinished ones, so the host screen must set these before taps can do
 * anything.
 */
package com.galmeto.live.room.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.DailyTask
import com.galmeto.live.R
import kotlinx.android.synthetic.main.item_daily_task.view.*

class DailyTaskAdapter constructor(val watchTime: Long) :
    BaseQuickAdapter<DailyTask.DailyTaskBean, BaseViewHolder>(
        R.layout.item_daily_task,
        ArrayList()
    ) {

    // Receives the whole item when its claim button is tapped: in status 1, or in a status outside
    // 0–2 whose computed progress is exactly 100.
    var claimCallback: ((DailyTask.DailyTaskBean) -> Unit)? = null
    // Receives item.flag when a status 0 button is tapped; the listener is attached whether or not
    // the button is enabled.
    var taskCallback: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: DailyTask.DailyTaskBean) {
        with(helper.itemView) {
            tvTittle.text = item.desc
            ImageLoader.with(mContext).e(item.image).placeholder(R.drawable.default_icon_gift_pic).into(helper.getView(R.id.ivTask))
            // Zero is tested by string comparison, so only the exact text "0" means no reward;
            // both rewards are shown first, then coin alone, then exp alone, else empty text.
            if (!item.addcoin.equals("0")&&!item.addexp.equals("0")){
                helper.setText(R.id.tvTaskDesc,Html.fromHtml("经验值<font color='#FF4444'>+"+item.addexp+"</font>  金币：<font color='#FF4444'>+"+item.addcoin+"</font>"))
            } else if (!item.addcoin.equals("0")){
                helper.setText(R.id.tvTaskDesc,Html.fromHtml("金币<font color='#FF4444'>+"+item.addcoin+"</font>"))
            } else if (!item.addexp.equals("0")){
                helper.setText(R.id.tvTaskDesc,Html.fromHtml("经验值<font color='#FF4444'>+"+item.addexp+"</font>"))
            } else{
                helper.setText(R.id.tvTaskDesc,"")
            }

            // Computed for every item but only shown for status 0, or for other statuses below
            // 100; statuses 1 and 2 keep the full bar.
            val progress: Int = calcProgress(item)
            // 可领取或已领取时进度显示为满
            var shownProgress = 100

            when (item.status) {
                0 -> {
                    // Only these flags, or type "Recharge", get an enabled go-complete button;
                    // other unfinished tasks get a disabled not-reached label.
                    if (item.flag=="nick"||item.flag=="cellphone"||item.flag=="recharge"||item.flag=="guarder"||item.type=="Recharge"){
                        btnStatus.text = "去完成"
                        btnStatus.isEnabled = true
                    }else{
                        btnStatus.isEnabled = false
                        btnStatus.text = "未达成"
                    }

                    btnStatus.setOnClickListener {
                        taskCallback?.invoke(item.flag)
                    }
                    shownProgress = progress
                }
                1 -> {
                    btnStatus.text = "领取"
                    btnStatus.isEnabled = true
                    btnStatus.setOnClickListener {
                        claimCallback?.invoke(item)
                    }
                }
                2 -> {
                    btnStatus.text = "已领取"
                    btnStatus.isEnabled = false
                }
                else -> {
                    // For status values outside 0–2 the computed progress decides: exactly 100
                    // makes the item claimable, anything less shows that progress.
                    if (progress == 100) {
                        btnStatus.text = "领取"
                        btnStatus.isEnabled = true
                        btnStatus.setOnClickListener {
                            claimCallback?.invoke(item)
                        }
                    } else {
                        btnStatus.isEnabled = false
                        btnStatus.text = "未达成"
                        shownProgress = progress
                    }
                }
            }

            // For example, a status 0 item with complete 3 and target 4 shows 75 on the bar and
            // "75%".
            pbTaskProgress.progress = shownProgress
            tvTaskProgress.text = "$shownProgress%"
        }
    }

    // Returns a percentage from 0 to 100; integer division truncates any fraction.
    private fun calcProgress(bean: DailyTask.DailyTaskBean): Int {
        /**
         * status 0-未完成，1-完成待领取，2-已领取
         * flag 为 4、5、8 时按观看时长计算进度，其余按 complete / target 计算
         */
        when(bean.flag){
            "4"->{
                // The multiply happens in Long before toInt; e.g. watchTime 300 gives 300*100/600
                // = 50, and anything above 600 caps at 100.
                return if (watchTime>600)
                    100
                else
                    ((watchTime*100)/600).toInt()
            }
            "5"->{
                return if (watchTime>1800)
                    100
                else
                    ((watchTime*100)/1800).toInt()
            }
            "8"->{
                return if (watchTime>3600)
                    100
                else
                    ((watchTime*100)/3600).toInt()
            } else ->{
               // With no target and nothing completed, status alone decides: 0 or 1 gives 0, 2 or
               // higher gives 100.
               return if (bean.target==0&&bean.complete==0L)
                    when {
                       bean.status <= 1 -> 0
                       else -> 100
                   }
                else
                    if (bean.target==0)
                    // A zero target with some completion returns 0 rather than dividing by zero.
                    0
                else
                    if (((bean.complete * 100) / bean.target)>100)
                    // Completion beyond target caps here, e.g. complete 7 with target 5 gives 140,
                    // shown as 100.
                    100
                else
                    ((bean.complete * 100) / bean.target).toInt()
            }
        }
    }
}
