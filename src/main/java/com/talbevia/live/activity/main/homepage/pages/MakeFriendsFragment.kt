/*
 * Shows LiveModel items as a vertical list in the layout's recycler_view, using a
 * MakeFriendsAdapter. createAdapter both stores that adapter in the lateinit field and returns it
 * to the base page, and initView then attaches the same instance to the RecyclerView. If initView
 * ran before createAdapter, reading the field would throw UninitializedPropertyAccessException.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.adapter.MakeFriendsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.LiveModel

class MakeFriendsFragment : BaseHomeSubPage<HomeSubPageViewModel>() {
    private lateinit var adapter: BaseQuickAdapter<LiveModel, BaseViewHolder>

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        adapter = MakeFriendsAdapter()
        return adapter
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        val manager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@MakeFriendsFragment.adapter
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(LineItemDecoration())
    }

    class LineItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            // viewLayoutPosition is negative for a view that has no layout position, so such views
            // get no offsets.
            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            if (position < 0) return

            val spaceLR = ViewUtil.dp2px(5f)

            // With spaceLR at 15 px, each row gets 30 px on the left and right and 15 px above and
            // below, so neighbouring rows end up 30 px apart.
            outRect.set(spaceLR * 2, spaceLR, spaceLR * 2, spaceLR)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getFromType(): String {
        return "xr"
    }

    override fun onFilterChanged(value: String) {
    }


}
