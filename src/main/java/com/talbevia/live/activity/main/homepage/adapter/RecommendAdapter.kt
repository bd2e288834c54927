/*
 * Adapter for the item_recomend_anchor layout. Unlike NewrecomAdapter it does not call
 * super.convert, so it does all of the row binding itself.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.text.TextUtils
import androidx.core.view.ViewCompat
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.DiskCacheStrategy
import com.galmeto.base.bean.LiveModel
import kotlinx.android.synthetic.main.item_recomend_anchor.view.*

class RecommendAdapter :
    BaseLiveOptionAdapter<Any, Any>(R.layout.item_recomend_anchor, arrayListOf()) {

    override fun convert(holder: BaseViewHolder, liveModel: LiveModel) {
        holder.itemView.tvName.text = liveModel.host.username

        // The watch count always ends the line, a non-empty distance goes in front of it, and a
        // non-empty address goes in front of both. For example, address "A", distance "1.2" and 30
        // watchers give "A·1.2km·30人观看".
        var location = "${liveModel.watchCount}人观看"
        if (!TextUtils.isEmpty(liveModel.distance)) {
            location = "${liveModel.distance}km·$location"
        }
        if (!TextUtils.isEmpty(liveModel.lbs.address)) {
            location = "${liveModel.lbs.address}·$location"
        }
        holder.itemView.tvLocateAndWatcher.text = location

        ImageLoader.with(mContext).e(liveModel.host.avatar).placeholder(R.drawable.default_circle_small).c(R.drawable.default_circle_small).a(DiskCacheStrategy.ALL).into(holder.itemView.ivCover)
        // The cover value becomes the avatar view's transition name, so a shared-element
        // transition can match this view by that string.
        ViewCompat.setTransitionName(
            holder.itemView.ivCover,
            liveModel.cover
        )
        // Taps on tvFollow go to the adapter's child click listener instead of the item click
        // listener.
        holder.addOnClickListener(R.id.tvFollow)
    }
}
