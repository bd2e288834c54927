/*
 * Shows broadcast strings in a list and hands the selected state to whichever item view is bound
 * for the final position, so the newest entry becomes the selected, focused row.
 */
package com.quararen.game

import android.util.Log
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GameBrodacstAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.game_item_brodcast, mutableListOf()
) {
    var selectedView: View? = null

    override fun convert(helper: BaseViewHolder, item: String) {
        val mView = helper.itemView
        val mTvTxt = mView.findViewById<TextView>(R.id.tvGameBroadcast)
        mTvTxt.setText(item)
        // Only the last row takes selection: the old view is cleared at once, the new one is
        // selected and focused after 1000 ms, and rebinding the same view posts nothing.
        if (helper.getAdapterPosition() == data.size - 1) {
            if (selectedView != helper.itemView) {
                selectedView?.setSelected(false)
                helper.itemView.postDelayed(Runnable {
                    helper.itemView.isSelected = true
                    helper.itemView.requestFocus()
                }, 1000)
            }
            Log.d(
                "helper",
                "{" + helper.getAdapterPosition() + " " + item.toString() + "}mView.isSelected = true  "
            )
            selectedView = helper.itemView
        }
    }

}
