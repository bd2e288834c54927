package com.galmeto.lib_giftview.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.live.R
import com.quararen.imageloader.ImageLoader

/**
 * A page of gifts: image, name and price; a tap selects one gift (shown as the checked item).
 * The gift beans differ in the room and outside it, so the adapter reads them through [name],
 * [price] and [img].
 */
class GiftGridAdapter<T>(
    private val name: (T) -> String?,
    private val price: (T) -> String?,
    private val img: (T) -> String?
) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_gift_grid) {

    var selectedPosition = -1
        private set

    val selected: T?
        get() = if (selectedPosition in data.indices) data[selectedPosition] else null

    init {
        setOnItemClickListener { _, _, position -> select(position) }
    }

    fun select(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun setNewData(data: MutableList<T>?) {
        selectedPosition = -1
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tvGiftName, name(item) ?: "")
        helper.setText(R.id.tvGiftPrice, price(item) ?: "0")
        helper.getView<View>(R.id.giftItem).isSelected = helper.adapterPosition == selectedPosition
        val url = img(item)
        if (!url.isNullOrEmpty()) {
            ImageLoader.with(helper.itemView.context).e(url).into(helper.getView<ImageView>(R.id.ivGiftImg))
        }
    }
}
