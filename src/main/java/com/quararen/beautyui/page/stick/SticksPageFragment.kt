package com.quararen.beautyui.page.stick

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.view.StickerItem

/**
 * A sticker page whose stickers belong to a group of SenseTime's material service (the group key
 * is the page's stickType). No material is held on this device, so the page lists none; a tap on
 * a sticker would turn it on as the local sticker page does.
 */
class SticksPageFragment : BaseStickFragment() {

    override val stickType: String by lazy { arguments?.getString("groupKey") ?: "" }

    private val stickers: ArrayList<StickerItem> = ArrayList()

    private val adapter by lazy { NativeStickerAdapter(stickers, context) }

    companion object {
        fun newInstance(tabIndex: Int, groupKey: String): SticksPageFragment {
            val fragment = SticksPageFragment()
            fragment.arguments = Bundle().apply {
                putInt("tabIndex", tabIndex)
                putString("groupKey", groupKey)
            }
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val list = requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons)
        list.layoutManager = GridLayoutManager(context, 6)
        list.adapter = adapter
        adapter.setOnItemClickListener { v ->
            dispatchSelect(true)
            val idx = v.tag.toString().toInt()
            previousPosition = tabIndex
            selectedPosition = idx
            adapter.setSelectedPosition(idx)
            multithread?.f(true)
            multithread?.c(stickers[idx].c)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onResetAdapterSelect(isMenu: Boolean) {
        selectedPosition = -1
        previousPosition = -1
        adapter.setSelectedPosition(-1)
        adapter.notifyDataSetChanged()
    }
}
