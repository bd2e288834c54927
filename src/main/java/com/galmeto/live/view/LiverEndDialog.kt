/*
 * End-of-live dialog that shows recommended anchors in a two-column grid and lets the viewer pick
 * one, exit, or go back. init fills the list from LiveReposity using BaseLiveRoomActivity's static
 * room id. Choices are reported through the optional callback, so with none set, picks and Exit
 * only do their local part.
 */
package com.galmeto.live.view

import android.annotation.SuppressLint
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararen.frame.mvvm.architecture.ReposityManager
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.live.R
import com.galmeto.live.room.BaseLiveRoomActivity

class LiverEndDialog : BaseDialogFragment() {
    override fun getViewLayoutId(): Int {
        return R.layout.liver_end_dialog
    }

    var callback: OnCallback? = null

    interface OnCallback {
        fun onAnchorClick(liveModel: LiveModel)

        fun onExit()
    }

    lateinit var adapter: RecommendAdapter

    @SuppressLint("CheckResult")
    override fun init() {
        adapter = RecommendAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcvRecommendAnchor).layoutManager =
            GridLayoutManager(context,2)
        requireView().findViewById<RecyclerView>(R.id.rcvRecommendAnchor).adapter = adapter
        // Loads recommendations for the current room; a failed request leaves the list empty.
        ReposityManager.getInstance().getReposity(LiveReposity::class.java).getTjAnchorList(BaseLiveRoomActivity.roomId).subscribe({
            adapter.setNewData(it as MutableList<LiveModel>)
        }, {
        })

        // Entries that are not LiveModel are skipped, but the dialog closes on every item click
        // either way.
        adapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data[position] as? LiveModel)?.let {
                callback?.onAnchorClick(it)
            }

            dismiss()
        }


        // Exit only notifies the callback and leaves dismissing to it, unlike Back, which just
        // closes the dialog.
        requireView().findViewById<TextView>(R.id.tvExit).setOnClickListener {
            callback?.onExit()
        }

        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener {
            dismiss()
        }




    }


}
