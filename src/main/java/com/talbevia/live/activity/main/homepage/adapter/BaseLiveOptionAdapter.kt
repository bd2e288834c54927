/*
 * Base class for home-page list adapters that bind LiveModel rows through BaseQuickAdapter. Its
 * convert sets each row's transition name from the item's cover. Subclasses call super.convert
 * before binding their own views, and they can use setStarLevelImg to turn an anchor level number
 * into a badge.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.widget.SimpleWebpView

abstract class BaseLiveOptionAdapter<T, U>(layout: Int, liveModels: List<LiveModel>)
    : BaseQuickAdapter<LiveModel, BaseViewHolder>(layout, liveModels) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        // Items with the same cover string get the same transition name.
        ViewCompat.setTransitionName(helper.itemView, item.cover)
    }

    /**
     * Shows the anchor's level badge; level 8 uses the animated webp view instead of the image.
     */
    fun setStarLevelImg(
            i: Int, ivAnchorType: ImageView,
            view: SimpleWebpView? = null
    ) {
        // Both views are hidden first, so a recycled row never keeps the badge of an earlier item.
        // Only the matching branch makes a view visible again.
        ivAnchorType.visibility = View.GONE
        view?.visibility = View.GONE

        when (i) {
            2 -> {
                ivAnchorType.visibility = View.VISIBLE
                ivAnchorType.setImageResource(R.drawable.autag_icon_super)
            }

            3 -> {
                ivAnchorType.setImageResource(R.drawable.autag_icon_angel)
                ivAnchorType.visibility = View.VISIBLE
            }

            4 -> {
                ivAnchorType.setImageResource(R.drawable.autag_icon_charm)
                ivAnchorType.visibility = View.VISIBLE
            }

            5 -> {
                ivAnchorType.setImageResource(R.drawable.autag_icon_new)
                ivAnchorType.visibility = View.VISIBLE
            }

            6 -> {
                ivAnchorType.setImageResource(R.drawable.autag_icon_home)
                ivAnchorType.visibility = View.VISIBLE
            }

            7 -> {
                ivAnchorType.visibility = View.VISIBLE
                ivAnchorType.setImageResource(R.drawable.autag_icon_art)
            }

            // Level 8 shows only the webp view. When view is null nothing becomes visible, so
            // setStarLevelImg(8, iv) leaves iv hidden.
            8 -> {
                view?.visibility = View.VISIBLE
                view?.loadRes(R.drawable.hot_rocker)
                view?.setAutoPlay(true)
            }

            else -> {
                view?.visibility = View.GONE
                ivAnchorType.visibility = View.GONE
            }
        }
    }
}
