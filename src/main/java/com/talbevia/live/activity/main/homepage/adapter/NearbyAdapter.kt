/*
 * Binds each NearbyModel to an item_nearby row. It shows the nickname, a composed location string,
 * the state text coloured by online status, a "live" label with an animated webp, and the avatar.
 * Tapping the avatar opens that user's home page. This adapter extends BaseQuickAdapter directly,
 * so there is no base convert step.
 */
package com.talbevia.live.activity.main.homepage.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.talbevia.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.galmeto.base.bean.NearbyModel
import com.galmeto.base.widget.SimpleWebpView
import java.util.ArrayList

class NearbyAdapter : BaseQuickAdapter<NearbyModel, BaseViewHolder>(R.layout.item_nearby, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: NearbyModel) {
        helper.setText(R.id.tv_nearby_nickname, item.host.username)

        // For example, address "X" with distance "2.3" gives "X·2.3km", and an empty distance
        // gives just "X". An empty address gives the fallback string even when a distance is set.
        val addressStr: String?
        addressStr = if (TextUtils.isEmpty(item.lbs.address)) {
            "来自火星"
        } else {
            if (TextUtils.isEmpty(item.distance)) {
                item.lbs.address
            } else {
                item.lbs.address + "·" + item.distance + "km"
            }
        }
        helper.setText(R.id.tv_nearby_location, addressStr)
        helper.setText(R.id.tv_nearby_state, item.state)
        // Only online == 1 colours the state text with color_3fce84, and every other value turns
        // it white.
        if (item.online == 1) {
            helper.setTextColor(R.id.tv_nearby_state, ContextCompat.getColor(helper.itemView.context, R.color.color_3fce84))
        } else {
            helper.setTextColor(R.id.tv_nearby_state, ContextCompat.getColor(helper.itemView.context, R.color.white))
        }

        // online_live is compared as the string "1". TextUtils.equals returns false for null, so a
        // null value takes the hidden branch.
        if (TextUtils.equals(item.online_live, "1")) {
            helper.setVisible(R.id.tv_nearby_isliving, true)
            helper.setVisible(R.id.simpleWebpView, true)
            helper.itemView.findViewById<SimpleWebpView>(R.id.simpleWebpView).loadRes(R.drawable.profile_icon_liveing)
            helper.itemView.findViewById<SimpleWebpView>(R.id.simpleWebpView).setAutoPlay(true)
        } else {
            // setGone(id, false) sets GONE, whereas the live branch turns the views back on with
            // setVisible(id, true).
            helper.setGone(R.id.tv_nearby_isliving, false)
            helper.setGone(R.id.simpleWebpView, false)
        }
        ImageLoader.with(helper.itemView.context).placeholder(R.drawable.default_square_middle)
            .c(R.drawable.default_square_middle).e(item.host.avatar)
            .into(helper.itemView.findViewById<ImageView>(R.id.iv_nearby_avatar))

        // A new listener replaces the previous one on each bind, so the captured item always
        // matches the row. The uid is narrowed with toInt() and passed as the "uid" extra to the
        // /userCenter/userHome route through PRouter.navigation.
        helper.itemView.findViewById<ImageView>(R.id.iv_nearby_avatar).setOnClickListener { _ ->
            PRouter.navigation(
                helper.itemView.context,
                ARouter.getInstance().build("/userCenter/userHome").withInt("uid", item.uid.toInt())
            )
        }
    }

}
