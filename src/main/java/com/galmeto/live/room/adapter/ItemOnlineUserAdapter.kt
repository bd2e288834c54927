/*
 * Binds each online user row: an avatar whose tap reports the uid, an optional animated mask over
 * the avatar, a phone-type icon shown only for non-robotic users, and the name, ID and level
 * labels. The host sets uidCallback to react to avatar taps.
 */
package com.galmeto.live.room.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.MamberModel
import com.galmeto.live.R
import kotlinx.android.synthetic.main.item_online_user.view.*

class ItemOnlineUserAdapter :
    BaseQuickAdapter<MamberModel, BaseViewHolder>(R.layout.item_online_user, ArrayList()) {

    // Called with the tapped user's uid; taps do nothing while it is null.
    var uidCallback: ((String) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: MamberModel) {
        with(helper.itemView) {
            ivAvatar.setOnClickListener {
                uidCallback?.invoke(item.uid)
            }
            ImageLoader.with(mContext)
                .e(item.avatar)
                .c(R.drawable.default_circle_small)
                .placeholder(
                    R.drawable.default_circle_small
                )
                .into(ivAvatar)

            // Both branches set visibility, so a recycled row never keeps the previous user's
            // mask; INVISIBLE still holds the mask's space in the layout.
            if(!TextUtils.isEmpty(item.img)){
                ivAvatarMask.visibility = View.VISIBLE
                ivAvatarMask.loadNet(item.img)
                ivAvatarMask.setAutoPlay(true)
            }else{
                ivAvatarMask.visibility = View.INVISIBLE
            }

            // Robotic users hide the icon with GONE, which frees its layout space, unlike the mask
            // above.
            if(!item.isIs_robotic){
                ivPhoneType.visibility = View.VISIBLE
            }else{
                ivPhoneType.visibility = View.GONE
            }

            tvName.text = item.nickname

            // For example, uid "123" shows as "ID:123".
            tvId.text = "ID:${item.uid}"

            tvLevel.text = "LV ${item.level}"
        }
    }
}
