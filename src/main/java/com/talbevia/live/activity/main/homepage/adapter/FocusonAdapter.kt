/*
 * Binds a followed anchor's row. After the base class sets the transition name, it fills in the
 * anchor name, signature and avatar, with a small round placeholder. It then shows the watch count
 * in a font loaded from assets.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.graphics.Typeface
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LiveModel
import kotlinx.android.synthetic.main.item_focuson.view.*

class FocusonAdapter : BaseLiveOptionAdapter<Any, Any>(R.layout.item_focuson, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        super.convert(helper, item)
        helper.setText(com.ralvotra.live.R.id.tvAnchorName, item.host.username)
        helper.setText(R.id.tvAnchorSignature, item.sign)
        ImageLoader.with(mContext)
                .e(item.host.avatar)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(helper.itemView.ivCover)

        // The font is read from the asset DINCond-Bold.otf on every bind, and createFromAsset
        // throws if it cannot be built.
        val typeface = Typeface.createFromAsset(helper.itemView.context.assets, "DINCond-Bold.otf")

        helper.itemView.tvOnlineNumber.typeface = typeface
        helper.itemView.tvOnlineNumber.text = item.watchCount
    }
}
