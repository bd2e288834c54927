/*
 * Shows live rooms in a three-column grid that is tagged "zx" for the base page. The base class
 * drives the page, and the adapter is created in createAdapter and stored in a field. initView
 * calls super first and then uses that field, so createAdapter must have run by then. Otherwise
 * the lateinit access throws. Filter changes have no effect here.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.activity.main.homepage.adapter.NewestAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.LiveModel
import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*

/**
 * 最新
 */
class NewestFragment : BaseHomeSubPage<HomeSubPageViewModel>() {

    private lateinit var adapter: BaseQuickAdapter<LiveModel, BaseViewHolder>

    override fun onFilterChanged(value: String) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    // Stores the adapter as well as returning it, because initView attaches the same instance to
    // the list.
    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        adapter = NewestAdapter()
        return adapter
    }

    override fun getFromType(): String {
        return "zx"
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        val layoutManager = GridLayoutManager(context, 3)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = layoutManager
        (recycler_view.layoutParams as FrameLayout.LayoutParams).apply {
            marginStart = ViewUtil.dp2px(6f)
            marginEnd = ViewUtil.dp2px(6f)
            recycler_view.layoutParams = this
        }
        recycler_view.addItemDecoration(GridItemDecoration())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 最新显示样式，三个一行
     */
    class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            // Views without a layout position, where viewLayoutPosition is negative, get no
            // offsets.
            if (position < 0) {
                return
            }
            val left = ViewUtil.dp2px(4f)
            val top = ViewUtil.dp2px(5f)
            var right = ViewUtil.dp2px(10f)
            when (position % 3) {
                0 -> {
                }
                1 -> {
                }
                2 -> {
                }
            }
            // Every cell gets the same offsets whatever its column: 4dp on the left and right, and
            // 5dp on the top and bottom.
            outRect.set(left, top, left, top)
        }
    }

}
