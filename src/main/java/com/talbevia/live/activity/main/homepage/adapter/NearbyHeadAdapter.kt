/*
 * Binds each NearbyModel to an item_nearby_head cell showing the name, the address (with a fixed
 * fallback when empty), the distance and a rounded avatar.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.text.TextUtils
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.NearbyModel
import com.galmeto.base.widget.SquareRoundImageView
import java.util.ArrayList

class NearbyHeadAdapter : BaseQuickAdapter<NearbyModel, BaseViewHolder>(R.layout.item_nearby_head,
    ArrayList()
) {

    override fun convert(helper: BaseViewHolder, item: NearbyModel) {
        helper.setText(R.id.tvName, item.host.username)
        helper.setText(R.id.tvAddress, if (TextUtils.isEmpty(item.lbs.address)) "来自火星" else item.lbs.address)
        // A missing distance sets "" so a recycled cell never shows the previous item's value. For
        // example, "1.5" becomes "1.5km".
        if (!TextUtils.isEmpty(item.distance))
            helper.setText(R.id.tvDistance, item.distance + "km")
        else
            helper.setText(R.id.tvDistance, "")

        ImageLoader.with(helper.itemView.context).placeholder(R.drawable.default_square_middle)
            .c(R.drawable.default_square_middle).e(item.host.avatar).into(helper.itemView.findViewById<SquareRoundImageView>(R.id.rivAvatar))
    }
}
