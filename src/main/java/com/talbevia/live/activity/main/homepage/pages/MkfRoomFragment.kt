/*
 * Shows live rooms as a two-column grid of LiveModel items. One lazily built MkfRoomAdapter is
 * handed to the base page through createAdapter and attached to the RecyclerView in setViewData,
 * so both work on the same data. setViewData first calls onSetup, then sets the grid layout and
 * spacing, then sets the empty view's icon and tip. showProhibitDialog picks a random item from
 * whatever the adapter currently holds.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.adapter.MkfRoomAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.widget.CommonEmptyView
import java.util.Random

/**
 * 交友房
 */

class MkfRoomFragment : BaseHomeSubPage<HomeSubPageViewModel>() {

    /**
     * The first access, from createAdapter or setViewData, builds the adapter, and every later
     * access gets that same instance.
     */
    val adapter by lazy { MkfRoomAdapter() }

    override fun setViewData(savedInstanceState: Bundle?) {
        onSetup()
        val manager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@MkfRoomFragment.adapter

        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager

        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(GridItemDecoration())

        requireView().findViewById<CommonEmptyView>(R.id.emptyView)
            .setEmptyIcon(R.drawable.moments_img_blank)
        requireView().findViewById<CommonEmptyView>(R.id.emptyView).setEmptyTips("主播正在精心准备中，先去热门逛逛吧~")
    }

    override fun onFilterChanged(value: String) {
    }

    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        return adapter
    }

    class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

            val spaceLR = ViewUtil.dp2px(4.5f)
            val spaceTB = spaceLR * 2


            var left = 0;
            var right = 0;
            // Even positions form the left column and odd positions the right column, and each
            // outer edge gets twice the inner gap. With spaceLR at 12 px, a left item gets 24 px
            // left and 12 px right. The item beside it gets 12 px left and 24 px right, so the gap
            // between the columns is also 24 px. A position of -1 gives -1 here, which falls into
            // the else branch.
            when (position % 2) {
                0, 2 -> {
                    left = spaceLR * 2
                    right = spaceLR
                }
                else -> {
                    left = spaceLR
                    right = spaceLR * 2
                }
            }
            // Each item's top margin is 2 × spaceLR and its bottom is 0, so rows sit spaceTB
            // apart.
            outRect.set(left, spaceTB, right, 0)

        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Returns null when the adapter has no data. Otherwise nextInt(size) gives an index from 0 to
     * size − 1, and the item at that index is returned.
     */
    fun showProhibitDialog(): LiveModel? {
        if(adapter.data.size > 0){
           return adapter.data[Random().nextInt(adapter.data.size)]
        }
        return null
    }

    override fun getFromType(): String {
        return "jy"
    }

}
