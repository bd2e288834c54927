/*
 * Room tab for the "lt" source: a two-column grid of MkfRoomAdapter cards, with an empty view that
 * shows an icon and a prompt. The lazy adapter is the single instance that createAdapter hands to
 * the base class and that setViewData attaches, after onSetup, along with the grid layout and the
 * spacing decoration.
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

class LTfRoomFragment : BaseHomeSubPage<HomeSubPageViewModel>() {

    val adapter: MkfRoomAdapter by lazy { MkfRoomAdapter() }
    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        return adapter
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        onSetup()
        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(GridItemDecoration())

        requireView().findViewById<CommonEmptyView>(R.id.emptyView).setEmptyIcon(R.drawable.moments_img_blank)
        requireView().findViewById<CommonEmptyView>(R.id.emptyView).setEmptyTips("主播正在精心准备中，先去热门逛逛吧~")

    }

    /**
     * Even positions, the left column, get left 2d, top 2d and right d, while odd ones get left d,
     * top 2d and right 2d, with bottom always 0. With d = 9 px the gap between columns is 9 + 9 =
     * 18 px, the same as each outer edge.
     */
    class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val position = layoutParams.viewLayoutPosition
            val dividerSize = ViewUtil.dp2px(4.5f)
            when (position % 2) {
                // Kotlin's indexed-set form calls Rect.set(left, top, right, bottom) with the
                // assigned 0 as bottom.
                0, 2 -> outRect[2 * dividerSize, 2 * dividerSize, dividerSize] = 0
                else -> outRect[dividerSize, 2 * dividerSize, 2 * dividerSize] = 0
            }
        }
    }

    override fun onFilterChanged(value: String) {
    }

    override fun getFromType(): String {
        return "lt"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
