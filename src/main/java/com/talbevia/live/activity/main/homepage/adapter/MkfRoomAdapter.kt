/*
 * Binds each LiveModel to an item_mkf_room row, reaching its views through Kotlin synthetic
 * accessors on the item view. After the base convert runs, it loads the host avatar into ivCover
 * and passes the star level with webpHuoJian to setStarLevelImg. It then sets the lock, PK and
 * active-type indicators, the name, a location with a fallback, and the watch count. Each
 * indicator is set in both directions so a recycled row never keeps a stale visibility.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.DiskCacheStrategy
import com.galmeto.base.bean.LiveModel
import java.util.ArrayList
import kotlinx.android.synthetic.main.item_mkf_room.view.*

class MkfRoomAdapter : BaseLiveOptionAdapter<Any, Any>(R.layout.item_mkf_room, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        super.convert(helper, item)

        // Despite its name, tvMkfRoomUserName holds ivAnchorType, the image that setStarLevelImg
        // receives below.
        val tvMkfRoomUserName = helper.itemView.ivAnchorType
        val ivMkfRoomImg = helper.itemView.ivCover
        val ivMkfRoomGoldImg = helper.itemView.ivGoldCover
        val flBottom = helper.itemView.flBottom

        // Both casts throw ClassCastException unless these views sit in FrameLayout parents.
        // Setting the params back below asks for a new layout pass for both views.
        val params =
            flBottom.layoutParams as FrameLayout.LayoutParams
        val paramsSecond =
            tvMkfRoomUserName.layoutParams as FrameLayout.LayoutParams

        flBottom.layoutParams = params
        tvMkfRoomUserName.layoutParams = paramsSecond

        // ivCover is forced visible on every bind.
        ivMkfRoomImg.visibility = View.VISIBLE

        // This adapter loads item.host.avatar into the cover slot, while the other LiveModel
        // adapters load item.cover.
        ImageLoader.with(mContext).e(item.host.avatar).a(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.default_square_middle).c(R.drawable.default_square_middle).into(ivMkfRoomImg)

        val webpHuoJian = helper.itemView.webpHuoJian
        setStarLevelImg(item.starLevel, tvMkfRoomUserName, webpHuoJian)

        val ivLock = helper.itemView.ivLock
        val ivPK = helper.itemView.ivPk
        val ivActive = helper.itemView.ivActiveType
        val tvMkfRoomUserName2 = helper.itemView.tvAnchorName
        val tvAnchorLocation = helper.itemView.tvAnchorLocation
        val tvOnlineNumber = helper.itemView.tvOnlineNumber

        if (item.isSecret) ivLock.visibility = View.VISIBLE else ivLock.visibility = View.GONE
        tvMkfRoomUserName2.text = item.host.username
        // An empty or null address shows the fixed fallback string rather than hiding the view.
        tvAnchorLocation.text = if (TextUtils.isEmpty(item.lbs.address)) "来自火星" else item.lbs.address
        // Only an exact 1 shows the PK badge, and any other value hides it. The next line applies
        // the same rule to room_type and the active badge.
        ivPK.visibility = if (item.is_on_pk == 1) View.VISIBLE else View.GONE
        ivActive.visibility = if (item.room_type == 1) View.VISIBLE else View.GONE

        // mContext!! throws if the adapter has no context yet, and the font asset must exist.
        val mType = Typeface.createFromAsset(mContext!!.assets, "DINCond-Bold.otf")
        tvOnlineNumber.typeface = mType
        tvOnlineNumber.text = item.watchCount
    }
}
