/*
 * Supplies banner indicator dots: each dot is inflated unselected from item_indicator_banner. On
 * selection, the new dot is marked selected and sized 6dp square, while the previous dot is
 * deselected and set back to 5dp.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talbevia.live.R
import com.calvetro.view.IndicatorAdapter
import com.quararen.ut.ViewUtil

class IndicatorItemAdapter(private val context: Context) : IndicatorAdapter {

    override fun getIndicatorView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_indicator_banner, parent, false)
        view.isSelected = false
        return view
    }

    override fun onIndicatorSelected(position: Int, select: View, lastSelect: View) {
        select.isSelected = true
        //放大当前选中项
        val params = select.layoutParams
        params.width = ViewUtil.dp2px(6f)
        params.height = ViewUtil.dp2px(6f)

        //把上一次的选中状态取消
        lastSelect.isSelected = false
        val lastParams = lastSelect.layoutParams
        lastParams.width = ViewUtil.dp2px(5f)
        lastParams.height = ViewUtil.dp2px(5f)

        // Reassigning layoutParams asks both views for a new layout, so the size changes take
        // effect.
        select.layoutParams = params
        lastSelect.layoutParams = lastParams
    }

}
