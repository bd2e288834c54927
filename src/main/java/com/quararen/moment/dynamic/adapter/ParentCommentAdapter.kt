/*
 * Binds each CommentBean to an item_comment row in a multitype list. onCreateViewHolder inflates
 * the row, and ViewHolder caches its views once. onBindViewHolder applies the night-mode colour,
 * fills the row through setData and wires the reply and long-press callbacks to onClickReply. A
 * like is toggled on the row and the bean first, then reported to MomentReposity, so the bean
 * carries the like state between rebinds. The mode is read at bind time, so a setMode call only
 * affects rows bound after it.
 */
package com.quararen.moment.dynamic.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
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
import com.galmeto.base.bean.CommentBean
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.emoji.EmotionHelper
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus

class ParentCommentAdapter : ItemViewBinder<CommentBean, ParentCommentAdapter.ViewHolder>() {

    /**
     * Only "2" is checked at bind time, and it turns the comment text white.
     */
    private var mode = "1" // 1日间，2夜间

    fun getMode(): String {
        return mode
    }

    fun setMode(mode: String){
        this.mode = mode
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CommentBean) {
        if (mode == "2"){
            holder.content.setTextColor(Color.parseColor("#FFFFFF"))
        }
        holder.setData(item)
        // This runs after setData, so it replaces the reply listener that setData installs.
        // adapterPosition is read at click time and can be RecyclerView.NO_POSITION (-1) while the
        // row is being removed.
        holder.replay.setOnClickListener { onClickReply?.onReplyClick(holder.adapterPosition) }
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener {
            onClickReply?.onReplyLongClick(holder.adapterPosition)
            true
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_comment, parent, false)
        return ViewHolder(view)
    }

    /**
     * When this is null, reply taps and long presses do nothing.
     */
    var onClickReply: OnClickReply? = null


    interface OnClickReply {
        fun onReplyClick(position: Int)
        fun onReplyLongClick(position: Int)
    }


    /**
     * Views are found once here and reused each time the holder is rebound to another item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var avatar: CircleImageView
        lateinit var name: TextView
        lateinit var owner: TextView
        lateinit var content: TextView
        lateinit var likeNum: TextView
        lateinit var likeWebp: SimpleWebpView
        lateinit var time: TextView
        lateinit var replay: TextView

        init {
            avatar = itemView.findViewById(R.id.ivAvatar)
            name = itemView.findViewById(R.id.tvName)
            owner = itemView.findViewById(R.id.tvOwner)
            content = itemView.findViewById(R.id.tvContent)
            likeNum = itemView.findViewById(R.id.tvLikeNum)
            likeWebp = itemView.findViewById(R.id.webp_like)
            time = itemView.findViewById(R.id.tvTime)
            replay = itemView.findViewById(R.id.tvReplay)
        }

        fun setData(item: CommentBean) {

            ImageLoader.with(itemView).e(item.avatar).placeholder(R.drawable.default_circle_small).into(avatar)
            name.text = item.nickname

            // Wrapping the text in a spannable lets EmotionHelper swap emoticon codes for images
            // in place before it is shown.
            val builder = SpannableStringBuilder(item.content)
            EmotionHelper.replaceWithEmoticons(itemView.context, builder)
            content.text = builder

            replay.setOnClickListener { EventBus.getDefault().post(MessageEvent("reply", item)) }

            likeNum.isSelected = item.isIs_like
            // A count of "0" shows as blank, so "0" becomes "" while "12" stays "12".
            likeNum.text = if (item.like_num == "0") "" else item.like_num
            // The animation view is hidden on every bind, so a recycled row only shows it after a
            // fresh tap.
            likeWebp.setVisibility(View.GONE)
            // The tap toggles on the view's selected state, which was seeded from item.isIs_like.
            // like_num must parse as an integer, or toInt throws.
            likeNum.setOnClickListener {
                if (!likeNum.isSelected) {
                    // The count changes on screen before the request, so "3" shows "4" at once.
                    // The empty subscribe ignores both success and error, and the screen keeps the
                    // new count whatever the request returns.
                    item.like_num = (item.like_num.toInt() + 1).toString()
                    likeNum.text = item.like_num
                    likeNum.isSelected = true
                    // The second argument is "1" when liking and "2" when unliking. getUserInfo()
                    // must be non-null here, or !! throws.
                    ReposityManager.getInstance().getReposity(MomentReposity::class.java)
                            .commentLike("1", "1", UserInfoManager.getUserInfo()!!.uid, item.id)
                            .subscribe({}, {})
                    item.isIs_like = true
                    likeWebp.setVisibility(View.VISIBLE)
                    likeWebp.loadRes(R.drawable.comment_like)
                    // Auto-play starts the comment_like animation, and every listener callback is
                    // left empty.
                    likeWebp.setAutoPlay(true, object : AnimationListener {
                        override fun onAnimationStart(drawable: AnimatedDrawable2?) {}

                        override fun onAnimationStop(drawable: AnimatedDrawable2?) {}

                        override fun onAnimationReset(drawable: AnimatedDrawable2?) {}

                        override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {}

                        override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {

                        }
                    })
                } else {
                    likeNum.isSelected = false
                    item.isIs_like = false
                    likeWebp.setVisibility(View.GONE)
                    // For example, "1" becomes "0", which the branch below shows as blank.
                    item.like_num = (item.like_num.toInt() - 1).toString()
                    ReposityManager.getInstance().getReposity(MomentReposity::class.java)
                            .commentLike("1", "2", UserInfoManager.getUserInfo()!!.uid, item.id)
                            .subscribe({}, {})
                    if (item.like_num == "0") {
                        likeNum.text = ""
                    } else {
                        likeNum.text = item.like_num
                    }

                }
            }
            // The owner tag shows only when is_lord is exactly "1".
            if (item.is_lord == "1") {
                owner.setVisibility(View.VISIBLE)
            } else {
                owner.setVisibility(View.GONE)
            }
            time.text = item.time_desc
        }
    }
}
