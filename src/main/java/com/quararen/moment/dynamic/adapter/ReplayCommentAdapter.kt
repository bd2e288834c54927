package com.quararen.moment.dynamic.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.moment.R
import com.galmeto.base.bean.ReplyBean
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.emoji.EmotionHelper

import de.hdodenhof.circleimageview.CircleImageView

import me.drakeet.multitype.ItemViewBinder

import org.greenrobot.eventbus.EventBus

class ReplayCommentAdapter : ItemViewBinder<ReplyBean, ReplayCommentAdapter.ViewHolder>() {

    /**
     * Only the value "2" is checked in onBindViewHolder; any other value leaves the content text
     * color as it already is.
     */
    var colorMode = "1"
    /**
     * When null, taps on replyText do nothing and long presses are still consumed.
     */
    var replyListener: OnClickReply? = null

    override fun onBindViewHolder(holder: ViewHolder, item: ReplyBean) {
        // mode "2" shows the content text in white
        if (colorMode == "2") {
            holder.contentText.setTextColor(Color.parseColor("#FFFFFF"))
        }
        holder.bindData(item)
        // This is set after bindData, and a View keeps only one click listener, so a tap on
        // replyText runs this callback rather than the EventBus post set in bindData.
        holder.replyText.setOnClickListener {
            if (replyListener != null) {
                // adapterPosition is read at tap time, so it follows later moves of the row and
                // can be RecyclerView.NO_POSITION (-1) if the row has been removed.
                replyListener!!.onItemClick(holder.adapterPosition)
            }
        }
        holder.itemView.setOnLongClickListener {
            if (replyListener != null) {
                replyListener!!.onItemLongClick(holder.adapterPosition)
            }
            // Returning true marks the long press as handled, so it goes no further.
            true
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = inflater.inflate(R.layout.item_comment_reply, parent, false)
        return ViewHolder(itemView)
    }


    /**
     * The view lookups run once per holder, and the holder is reused for every item it is rebound
     * to.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var avatar: CircleImageView
        var nameText: TextView
        var ownerText: TextView
        var contentText: TextView
        var likeNumText: TextView
        var likeWebp: SimpleWebpView
        var timeText: TextView
        var replyText: TextView
        var replyNameText: TextView


        init {
            avatar = itemView.findViewById(R.id.ivAvatar)
            nameText = itemView.findViewById(R.id.tvName)
            ownerText = itemView.findViewById(R.id.tvOwner)
            contentText = itemView.findViewById(R.id.tvContent)
            likeNumText = itemView.findViewById(R.id.tvLikeNum)
            likeWebp = itemView.findViewById(R.id.webp_like)
            timeText = itemView.findViewById(R.id.tvTime)
            replyText = itemView.findViewById(R.id.tvReplay)
            replyNameText = itemView.findViewById(R.id.tvReplyName)
        }

        fun bindData(item: ReplyBean) {

            ImageLoader.with(itemView).e(item.avatar).placeholder(R.drawable.default_circle_small)
                .into(avatar)

            nameText.text = item.nickname
            // TextUtils.isEmpty is true for both null and "", and either one hides the reply name.
            if (!TextUtils.isEmpty(item.reply_nickname)) {
                nameText.text = item.nickname
                replyNameText.visibility = View.VISIBLE
                replyNameText.text = item.reply_nickname
            } else {
                replyNameText.visibility = View.GONE
            }

            // The emoticon replacement changes the builder in place before it is assigned, so the
            // view receives the already converted text.
            contentText.text = SpannableStringBuilder(item.content).apply {
                EmotionHelper.replaceWithEmoticons(itemView.context, this)
            }


            replyText.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("reply", item))
            }
            // The selected state mirrors isIs_like and is the flag the like click handler tests to
            // choose between liking and unliking.
            likeNumText.isSelected = item.isIs_like
            // Only the exact string "0" shows as blank; a count of "3" shows as "3".
            likeNumText.text = if (item.like_num == "0") {
                ""
            } else {
                item.like_num
            }
            // Hidden on every bind so that a recycled row does not keep showing an earlier like
            // animation.
            likeWebp.visibility = View.GONE
            likeNumText.setOnClickListener {

                // The like count is parsed with toInt, which throws if like_num is not a whole
                // number. For example, "4" becomes "5" when liking and "1" becomes "0" when
                // unliking.
                if (!likeNumText.isSelected) {
                    likeNumText.isSelected = true

                    // The count, text and flag are updated before the request completes.
                    // Errors are ignored, so nothing changes back if the request fails.
                    item.like_num = (item.like_num.toInt() + 1).toString()
                    likeNumText.text = item.like_num
                    // The second argument is "1" here and "2" in the unlike branch. The !! throws
                    // if UserInfoManager returns no user.
                    ReposityManager.getInstance().getReposity(MomentReposity::class.java)
                        .commentLike("1", "1", UserInfoManager.getUserInfo()!!.uid, item.id).subscribe({}, {})
                    item.isIs_like = true

                    likeWebp.visibility = View.VISIBLE
                    likeWebp.loadRes(R.drawable.comment_like)
                    // Every listener callback is empty, so the animation plays automatically and
                    // nothing reacts to its progress.
                    likeWebp.setAutoPlay(true, object : AnimationListener {
                        override fun onAnimationStart(drawable: AnimatedDrawable2?) {

                        }

                        override fun onAnimationReset(drawable: AnimatedDrawable2?) {

                        }

                        override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {

                        }

                        override fun onAnimationFrame(
                            drawable: AnimatedDrawable2?,
                            frameNumber: Int
                        ) {

                        }

                        override fun onAnimationStop(drawable: AnimatedDrawable2?) {

                        }

                    })
                } else {
                    // Unliking hides the animation, lowers the count and sends the request before
                    // updating the text, which goes blank when the count reaches "0".
                    likeNumText.isSelected = false
                    item.isIs_like = false

                    likeWebp.visibility = View.GONE
                    item.like_num = (item.like_num.toInt() - 1).toString()
                    ReposityManager.getInstance().getReposity(MomentReposity::class.java)
                        .commentLike("1", "2", UserInfoManager.getUserInfo()!!.uid, item.id).subscribe({}, {})
                    if (item.like_num == "0") {
                        likeNumText.text = ""
                    } else {
                        likeNumText.text = item.like_num
                    }
                }
            }

            // The owner label is shown only when is_lord is exactly "1".
            if (item.is_lord == "1") {
                ownerText.visibility = View.VISIBLE
            } else {
                ownerText.visibility = View.GONE
            }
            timeText.text = item.time_desc
        }
    }

    /**
     * Both callbacks receive the holder's adapterPosition at the time of the gesture.
     */
    interface OnClickReply {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }


}
