/*
 * Shows live rooms as a two-column grid on a home sub-page. setViewData runs onSetup, then
 * attaches the lazily built adapter, a two-span grid layout and the spacing decoration to
 * recycler_view, and sets the empty view's icon and tips. createAdapter hands the base page that
 * same adapter instance, so the base page and the list share it.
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
import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*

class CYfRoomFragment : BaseHomeSubPage<HomeSubPageViewModel>() {
    val adapter: MkfRoomAdapter by lazy {
        MkfRoomAdapter()
    }

    // Returns the lazy instance, so the base page fills the adapter that setViewData attaches.
    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        return adapter
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        onSetup()
        val manager = GridLayoutManager(context, 2);
        recycler_view.adapter = adapter
        recycler_view.layoutManager = manager
        recycler_view.addItemDecoration(GridItemDecoration())
        emptyView.setEmptyIcon(R.drawable.moments_img_blank)
        emptyView.setEmptyTips("主播正在精心准备中，先去热门逛逛吧~")
    }

    override fun onFilterChanged(value: String) {
    }

    override fun getFromType(): String = "cy"

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Spacing for a two-column grid: wider outer margin on each side
    class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            // Layout position decides the column, since the grid has two spans.
            val index = layoutParams.viewLayoutPosition

            val itemMargin = ViewUtil.dp2px(4.5f)
            var left: Int
            var right: Int
            // Even positions are the left column and odd positions the right. With margin m,
            // position 0 gets left 2m and right m, and position 1 gets left m and right 2m. That
            // leaves 2m at each outer edge and 2m between the columns.
            val firstModel = index % 2
            if (firstModel == 0 || firstModel == 2) {
                right = itemMargin
                left = itemMargin * 2

            } else {
                left = itemMargin
                right = itemMargin * 2
            }
            // Each item gets 2m on top and nothing below, so rows sit 2m apart.
            val top = itemMargin * 2
            val bottom = 0
            outRect.set(left, top, right, bottom)
        }
    }
}
