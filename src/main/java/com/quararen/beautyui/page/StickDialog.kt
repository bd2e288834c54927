/*
 * Shows a strip of sticker category options above a view pager with one page fragment per option,
 * where the option at index i always drives pager page i. Tapping an option tells every page the
 * new index, moves the highlight from the previous option to the tapped one and switches the
 * pager. Each page reports selection changes back through selectListener, which updates the close
 * icon and asks all pages to resync. The close button clears every page's selection. The list of
 * options must exist before the page list is built, because the pages are created by walking it.
 */
package com.quararen.beautyui.page

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.beautyui.R
import com.quararen.beautyui.page.stick.BaseStickFragment
import com.quararen.beautyui.page.stick.NativeStickPageFragment
import com.quararen.beautyui.page.stick.ObjStickFragment
import com.quararen.beautyui.page.stick.StickerQuickOptionsAdapter
import com.quararen.beautyui.page.stick.SticksPageFragment
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_stick.*
import sensetime.senseme.com.effects.view.StickerOptionsItem

class StickDialog : BaseDialogFragment() {

    /**
     * Each key below becomes an option's name and, for pages built by SticksPageFragment, is
     * passed on as that page's category string.
     */
    val sticker2DKey = "3cd2dae0f6c211e8877702f2beb67403"
    val sticker3DKey = "4e869010f6c211e888ea020d88863a42"
    val stickerHandActionKey = "5aea6840f6c211e899f602f2be7c2171"//手势识别贴纸
    val stickerBgSegmentKey = "65365cf0f6c211e8877702f2beb67403"//背景虚化
    val stickerDeformationKey = "6d036ef0f6c211e899f602f2be7c2171"//哈哈镜变形
    val stickerAvatarKey = "46028a20f6c211e888ea020d88863a42"//形象贴纸
    val stickerFaceMorphKey = "73bffb50f6c211e899f602f2be7c2171"//三维变形（换脸贴纸）
    val stickerParticlesKey = "7c6089f0f6c211e8877702f2beb67403"//粒子贴纸

    /**
     * Remember the highlighted option and its view holder so the next click can un-highlight it.
     * Both stay null until the first click.
     */
    private var selectedItem: StickerOptionsItem? = null
    private var selectedHolder: BaseViewHolder? = null

    private val mStickerOptionsAdapter: StickerQuickOptionsAdapter by lazy {
        StickerQuickOptionsAdapter()
    }
    /**
     * The order here fixes both the strip order and the pager index, because stickPage walks this
     * list by index and clicks look the tapped item up with indexOf.
     */
    private val optionItems = ArrayList<StickerOptionsItem>().apply {
        this.add(
            StickerOptionsItem(
                "sticker_new_engine",
                R.drawable.sticker_local_unselected,
                R.drawable.sticker_local_selected
            )
        )
        this.add(
            StickerOptionsItem(
                sticker2DKey,
                R.drawable.sticker_2d_unselected,
                R.drawable.sticker_2d_selected
            )
        )
        this.add(
            StickerOptionsItem(
                sticker3DKey,
                R.drawable.sticker_3d_unselected,
                R.drawable.sticker_3d_selected
            )
        )
        this.add(
            StickerOptionsItem(
                stickerHandActionKey,
                R.drawable.sticker_hand_action_unselected,
                R.drawable.sticker_hand_action_selected
            )
        )
        this.add(
            StickerOptionsItem(
                stickerBgSegmentKey,
                R.drawable.sticker_bg_segment_unselected,
                R.drawable.sticker_bg_segment_selected
            )
        )
        this.add(
            StickerOptionsItem(
                stickerDeformationKey,
                R.drawable.sticker_dedormation_unselected,
                R.drawable.sticker_dedormation_selected
            )
        )
        this.add(
            StickerOptionsItem(
                stickerAvatarKey,
                R.drawable.sticker_avatar_unselected,
                R.drawable.sticker_avatar_selected
            )
        )
        this.add(
            StickerOptionsItem(
                stickerFaceMorphKey,
                R.drawable.sticker_face_morph_unselected,
                R.drawable.sticker_face_morph_selected
            )
        )
        this.add(
            StickerOptionsItem(
                stickerParticlesKey,
                R.drawable.particles_unselected,
                R.drawable.particles_selected
            )
        )
        this.add(
            StickerOptionsItem(
                "object_track",
                R.drawable.object_track_unselected,
                R.drawable.object_track_selected
            )
        )
    }

    /**
     * Built on first access from init. Each page gets its option's index, so "sticker_new_engine"
     * at index 0 becomes NativeStickPageFragment(0) and "object_track" at index 9 becomes
     * ObjStickFragment(9). Indices 1 to 8 become SticksPageFragment pages carrying their key.
     */
    private val stickPage: ArrayList<BaseStickFragment> by lazy {
        val stickPages = ArrayList<BaseStickFragment>()
        optionItems.forEachIndexed { index, stickerOptionsItem ->
            var f: BaseStickFragment? = null
            f = when (stickerOptionsItem.name) {
                "sticker_new_engine" -> {
                    NativeStickPageFragment.newInstance(index)
                }

                "object_track" -> {
                    ObjStickFragment.newInstance(index)
                }

                else -> {
                    SticksPageFragment.newInstance(index, stickerOptionsItem.name)
                }
            }
            stickPages.add(f!!)
            // When any page reports a change, the close icon shows its selected background only
            // while something is selected. Then every page, including the reporting one, gets
            // dispatchSelect. This touches the dialog's view, so it relies on the view being
            // attached.
            f.selectListener = { hasSelect ->
                if (hasSelect) {
                    iv_close_sticker.background =
                        resources.getDrawable(R.drawable.close_sticker_selected)
                } else {
                    iv_close_sticker.background =
                        resources.getDrawable(R.drawable.close_sticker)
                }
                stickPages.forEach { item ->
                    item.dispatchSelect()
                }
            }
        }
        stickPages
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_stick

    override fun init() {

        // Closing resets the icon and asks every page to drop its selection.
        iv_close_sticker.setOnClickListener {
            iv_close_sticker.background =
                resources.getDrawable(R.drawable.close_sticker)
            stickPage.forEach { it.onResetAdapterSelect(true) }
        }
        rv_sticker_options.run {
            // One span laid out horizontally gives a single scrollable row.
            this.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            this.addItemDecoration(SpaceItemDecoration(0))
            this.adapter = mStickerOptionsAdapter
            // Flags are cleared because optionItems lives as long as the fragment and may still
            // hold a highlight from an earlier init.
            optionItems.forEach {
                it.selected = false
            }
            mStickerOptionsAdapter.setNewData(optionItems)
        }
        val myPageAdapter = MyFragmentPagerAdapter(childFragmentManager, stickPage)
        vpStick.adapter = myPageAdapter
        // For example, tapping the third option gives index 2. Every page records 2 as
        // previousPosition, the old option is redrawn unselected, the pager moves to page 2, and
        // the tapped holder is redrawn selected.
        mStickerOptionsAdapter.clickListener = { helper, item ->
            val currentIndex = optionItems.indexOf(item)
            stickPage.forEach {
                it.previousPosition = currentIndex
            }
            selectedItem?.selected = false
            if (null != selectedHolder) {
                mStickerOptionsAdapter.updateSelectState(selectedHolder!!, selectedItem!!)
            }
            vpStick.currentItem = currentIndex
            selectedItem = item
            selectedHolder = helper
            selectedItem?.selected = true
            mStickerOptionsAdapter.updateSelectState(selectedHolder!!, selectedItem!!)
        }
        // Posted so it runs after the first layout, when a holder for position 0 can exist. If
        // none is found yet, the safe calls skip the click.
        rv_sticker_options.post {

            //刷新第一项
            rv_sticker_options
                .findViewHolderForLayoutPosition(0)?.itemView?.performClick()

        }
    }

    override fun createViewModelAndObserveLiveData() {


    }

    /**
     * Adds a top offset of space to every item except adapter position 0.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = space
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog's window exists by then. The attributes are reassigned
        // so the window applies the edited copy.
        dialog?.window!!.apply {
            attributes = attributes.apply {
                dimAmount = 0.0f//背景透明
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
