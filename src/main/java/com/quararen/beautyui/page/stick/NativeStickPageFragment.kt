/*
 * Sticker tab page for the native sticker list. It fills stickers once through FileUtils off the
 * main thread, shows them in a six-column grid and highlights the first item. A tap notifies the
 * listener, records the tab and item as the selection, highlights the item and passes its data to
 * the shared renderer. onResetAdapterSelect undoes both the selection and the highlight. The load
 * job is kept so that onDestroyView can cancel it.
 */
package com.quararen.beautyui.page.stick

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.quararen.beautyui.R
import com.quararen.beautyui.page.StickDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.StickerItem

class NativeStickPageFragment : BaseStickFragment() {

    override var stickType: String = "sticker_new_engine"

    /**
     * 当前列表需展示的数据源
     */
    var stickers: ArrayList<StickerItem> = ArrayList()

    /**
     * 当前tab适配器
     */
    val mNativeStickerAdapter by lazy { NativeStickerAdapter(stickers, context) }

    /**
     * Held so that a load still running when the view is destroyed can be cancelled.
     */
    private var loadJob: Job? = null


    companion object {
        /**
         * Stores tabIndex in the arguments, where BaseStickFragment.tabIndex reads it back.
         */
        fun newInstance(tabIndex: Int): NativeStickPageFragment {
            var fragment = NativeStickPageFragment()
            var bundle = Bundle()
            bundle.putInt("tabIndex", tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * item点击事件
     */
    private fun setupClickListener() {
        mNativeStickerAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The listener hears of the pick before this page records its own selection.
                dispatchSelect(true)

                // The adapter puts the item index in the view tag; a null view throws here, and a
                // tag that is not a number throws NumberFormatException.
                val idx = Integer.parseInt(v!!.tag.toString())

                // previousPosition takes the tab index, not the item index: tapping item 4 on tab
                // 1 leaves previousPosition 1 and selectedPosition 4.
                previousPosition = tabIndex
                selectedPosition = idx

                //贴纸选中
                mNativeStickerAdapter.setSelectedPosition(idx)

                // Because of !!, a renderer that was null at construction makes the tap throw.
                multithread!!.f(true)
                multithread!!.c(stickers[idx].c)

                mNativeStickerAdapter.notifyDataSetChanged()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * 重置选中状态
     */
    override fun onResetAdapterSelect(isMenu: Boolean) {
        // Both positions are cleared to -1 whatever isMenu is, then the list is redrawn with no
        // highlight.
        selectedPosition = -1
        previousPosition = -1
        multithread?.w()
        mNativeStickerAdapter.setSelectedPosition(-1)
        mNativeStickerAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons).layoutManager =
            GridLayoutManager(context, 6)

        requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons).addItemDecoration(
            StickDialog.SpaceItemDecoration(0)
        )

        // Loading runs off the main thread, and the adapter is attached and notified on the main
        // thread; the list is only loaded when empty, so a recreated view does not add the
        // items twice.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            if (stickers.isEmpty()) {
                val loaded = withContext(Dispatchers.Default) { FileUtils.o(context, "newEngine") }
                stickers.addAll(loaded)
            }
            setupClickListener()
            requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons).adapter =
                mNativeStickerAdapter

            // Only the adapter highlights item 0; selectedPosition stays -1, so dispatchSelect()
            // on this page does not reset that highlight until the user taps an item.
            mNativeStickerAdapter.setSelectedPosition(0)
            mNativeStickerAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Cancelling stops the coroutine before it can call requireView on a view that no longer
        // exists, where requireView would throw.
        loadJob?.cancel()
        super.onDestroyView()
    }
}
