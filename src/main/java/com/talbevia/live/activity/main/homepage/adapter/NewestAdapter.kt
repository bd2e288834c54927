/*
 * Binds each LiveModel to an item_newest_anchor row after the base adapter's convert runs. It
 * fills in the cover image, the host name and the location, using a fixed fallback string when the
 * address is empty, and shows the lock icon only for secret rooms.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.DiskCacheStrategy
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.widget.SquareImageView
import java.util.ArrayList

class NewestAdapter : BaseLiveOptionAdapter<Any, Any>(R.layout.item_newest_anchor, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        super.convert(helper, item)
        // This is the same image chain as the other LiveModel adapters, but with the middle-size
        // default drawable for placeholder and c.
        ImageLoader.with(mContext).placeholder(R.drawable.default_square_middle).c(R.drawable.default_square_middle).e(item.cover).a(
            DiskCacheStrategy.ALL).into(helper.itemView.findViewById<SquareImageView>(R.id.ivCover))
        helper.itemView.findViewById<TextView>(R.id.tvAnchorName).text = item.host.username
        helper.itemView.findViewById<TextView>(R.id.tvAnchorLocation).text = if (TextUtils.isEmpty(item.lbs.address)) "来自火星" else item.lbs.address
        // Both branches set the visibility because a recycled row keeps the previous item's lock
        // state.
        if (item.isSecret) {
            helper.itemView.findViewById<ImageView>(R.id.ivLock).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivLock).visibility = View.GONE
        }
    }

}
