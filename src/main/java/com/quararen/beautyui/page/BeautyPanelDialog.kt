package com.quararen.beautyui.page

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.quararen.beautify.BeautifyManager
import com.quararen.beautify.StDialogAdapter
import com.quararen.beautyui.R
import com.quararen.beautyui.page.adj.BeautyPage
import com.quararen.beautyui.page.adj.EntityBeauty
import com.quararen.beautyui.page.adj.FiltersPage
import com.quararen.beautyui.page.adj.MakeUpBeauty
import com.quararen.beautyui.page.adj.MicroBeauty

/**
 * The beauty panel a render shows (showPanel): its pages are the face shaping controls, the
 * filters and the makeups, with a reset for all of them. Levels set on the shaping page are kept
 * (BeautifyManager's saved params) when the panel closes.
 */
class BeautyPanelDialog : BaseDialogFragment() {

    private val pages: ArrayList<BeautyPage> by lazy {
        arrayListOf(MicroBeauty(), FiltersPage(), MakeUpBeauty())
    }

    init {
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_beauty_panel

    override fun init() {
        val pager = requireView().findViewById<ViewPager>(R.id.vp_beauty_pages)
        pager.adapter = MyFragmentPagerAdapter(childFragmentManager, pages)
        listOf(R.id.tv_tab_shape, R.id.tv_tab_filter, R.id.tv_tab_makeup).forEachIndexed { i, id ->
            requireView().findViewById<TextView>(id).setOnClickListener { pager.currentItem = i }
        }
        requireView().findViewById<TextView>(R.id.tv_beauty_reset).setOnClickListener {
            pages.filter { it.view != null }.forEach { it.resetParams() }
        }
    }

    override fun onDestroyView() {
        val params = BeautifyManager.buildParams()
        pages.filterIsInstance<EntityBeauty>().filter { it.view != null }.forEach { page ->
            page.beautyItems.forEach { item ->
                if (item.e < params.size) {
                    params[item.e] = item.a() / 100f
                }
            }
        }
        BeautifyManager.saveParams()
        super.onDestroyView()
    }

    /** The panels of a render: this beauty panel and the sticker panel. */
    object Panels : StDialogAdapter {
        override fun previewDialog(): BaseDialogFragment = BeautyPanelDialog()

        override fun secondaryDialog(): BaseDialogFragment = StickDialog()
    }
}
