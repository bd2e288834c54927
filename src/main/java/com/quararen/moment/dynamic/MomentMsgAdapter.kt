/*
 * Binds one MomentMsg to each row of item_moment_msg: the sender's avatar and name, the HTML
 * message, a time line with an action label, an unread dot, and either text or a cover image.
 * Tapping the avatar opens the sender's home page. Tapping the row opens the moment, marks the
 * item read in memory and hides the dot without waiting for a rebind.
 */
package com.quararen.moment.dynamic

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.moment.R
import com.quararen.prouter.PRouter
import com.galmeto.base.bean.MomentMsg
import kotlinx.android.synthetic.main.item_moment_msg.view.*

class MomentMsgAdapter : BaseQuickAdapter<MomentMsg, BaseViewHolder>(R.layout.item_moment_msg, mutableListOf()) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MomentMsg) {

        // item.uid must parse as a decimal int, because parseInt throws for anything else.
        helper.itemView.ivAvatar.setOnClickListener {

            PRouter.navigation(
                    mContext,
                    ARouter.getInstance().build("/userCenter/userHome").withInt("uid", Integer.parseInt(item.uid))
            )
        }

        // type "1" opens MomentSingleActivity and every other type opens the video page; both
        // receive authid as momentId.
        helper.itemView.setOnClickListener {
            if (item.type == "1") {
                PRouter.navigation(
                        mContext,
                        ARouter.getInstance().build("/Moment/MomentSingleActivity").withString("momentId", item.authid),
                        null
                )
            } else {
                PRouter.navigation(
                        mContext,
                        ARouter.getInstance().build("/Moment/MomentVideoSingleActivity").withString("momentId", item.authid),
                        null
                )
            }
            item.is_read = "1"
            helper.itemView.readIcon.visibility = View.GONE
        }
        // Both branches set visibility because rows are recycled and may still show the previous
        // item's state.
        if (item.is_read == "1"){
            helper.itemView.readIcon.visibility = View.GONE
        }else{
            helper.itemView.readIcon.visibility = View.VISIBLE
        }
        ImageLoader.with(mContext).e(item.avatar).into(helper.itemView.ivAvatar)
        helper.itemView.tvName.text = item.nickname
        helper.itemView.tvComment.text = Html.fromHtml(item.showMsgHtmlnoNick)

        // For example, time_desc "2h" with posi "5" shows "2h 回复了你"; an unlisted posi leaves only
        // the time followed by a trailing space.
        helper.itemView.tvTime.text = item.time_desc + " " + when (item.posi) {
            "3" -> {
                "评论了你的作品"
            }
            "4" -> {
                "打赏了你的作品"
            }
            "5" -> {
                "回复了你"
            }
            else -> ""
        }

        // mine_type "0" shows content as text. Any other value passes content to the image loader
        // as the cover, and only "1" hides the play icon, so "2" shows both the cover and the play
        // icon.
        if (item.mine_type == "0") {
            helper.itemView.tvContent.visibility = View.VISIBLE
            helper.itemView.ivCover.visibility = View.GONE
            helper.itemView.ivPlay.visibility = View.GONE

            helper.itemView.tvContent.text = item.content
        } else {
            helper.itemView.tvContent.visibility = View.GONE
            helper.itemView.ivCover.visibility = View.VISIBLE

            if (item.mine_type == "1") {
                helper.itemView.ivPlay.visibility = View.GONE
            } else {
                helper.itemView.ivPlay.visibility = View.VISIBLE
            }
            ImageLoader.with(mContext).e(item.content).into(helper.itemView.ivCover)
        }

    }

}
