/*
 * Binds each LiveModel to an item_make_friends row, after first running the base adapter's own
 * convert. It loads the cover image, then fills in the host name, signature, location and watch
 * count, and shows or hides the lock icon. The signature and location views are set to GONE when
 * their text is empty and to VISIBLE otherwise. Each branch sets the visibility explicitly because
 * a recycled row keeps whatever state the previous item left on it.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.graphics.Typeface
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

/**
 * The adapter starts with an empty ArrayList, so no rows appear until data is supplied to it.
 */
class MakeFriendsAdapter : BaseLiveOptionAdapter<Any, Any>(R.layout.item_make_friends, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        super.convert(helper, item)
        // The same square drawable goes to both placeholder and c, and DiskCacheStrategy.ALL is
        // passed through a.
        ImageLoader.with(mContext).e(item.cover).placeholder(R.drawable.default_square_big).c(R.drawable.default_square_big)
            .a(DiskCacheStrategy.ALL).into(helper.itemView.findViewById<SquareImageView>(R.id.ivCover))
        helper.itemView.findViewById<TextView>(R.id.tvAnchorName).text = item.host.username
        // TextUtils.isEmpty treats null and "" alike, so a missing signature hides the view
        // instead of showing blank text.
        if (TextUtils.isEmpty(item.sign)) {
            helper.itemView.findViewById<TextView>(R.id.tvAnchorSign).visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvAnchorSign).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvAnchorSign).text = item.sign
        }
        val starLevel = item.starLevel
        setStarLevelImg(starLevel, helper.itemView.findViewById<ImageView>(R.id.ivAnchorType))
        if (item.isSecret) {
            helper.itemView.findViewById<ImageView>(R.id.ivLock).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivLock).visibility = View.GONE
        }
        // An empty or null address hides the location view here, whereas the other LiveModel
        // adapters show a fixed fallback string.
        if (TextUtils.isEmpty(item.lbs.address)) {
            helper.itemView.findViewById<TextView>(R.id.tvAnchorLocation)
                .visibility = View.GONE
        } else {
            helper.itemView.findViewById<TextView>(R.id.tvAnchorLocation)
                .visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tvAnchorLocation).text = item.lbs.address
        }
        // mContext!! throws if the adapter has no context yet, and createFromAsset needs
        // DINCond-Bold.otf in the app assets.
        val type = Typeface.createFromAsset(mContext!!.assets, "DINCond-Bold.otf")
        helper.itemView.findViewById<TextView>(R.id.tvOnlineNumber).typeface = type
        helper.itemView.findViewById<TextView>(R.id.tvOnlineNumber).text = item.watchCount
    }

}
