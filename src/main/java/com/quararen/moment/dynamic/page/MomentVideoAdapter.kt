/*
 * Binds each moment video row of a vertical video list on top of CommonVideoAdapter, which gets
 * the video view and the item first. For each row, bindViews fills in the author, medal, counters
 * and text from the MomentVideo. It then installs click listeners that hand the item to
 * caller-supplied handlers. Each handler also gets a completion lambda, which updates the item and
 * that row's views once the handler calls back. A double tap goes through the same path as tapping
 * the like icon.
 */
package com.quararen.moment.dynamic.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.fenrinor.player.video.LifecycleVideoView
import com.quararen.imageloader.ImageLoader
import com.quararen.moment.R
import com.quararen.prouter.PRouter
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.MomontLike
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.videolsit.CommonVideoAdapter
import com.galmeto.base.widget.SimpleWebpView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 动态视频页adapter
 */
class MomentVideoAdapter(mLifecycleVideoView: LifecycleVideoView) :
    CommonVideoAdapter<MomentVideo>(
        mLifecycleVideoView
    ) {

    /**
     * Handlers default to null, and each tap uses a safe call, so an unset handler makes the tap
     * do nothing. The lambda passed as the second argument is this adapter's hook for refreshing
     * the row.
     */
    var followHandler: ((MomentVideo, (MomentVideo) -> Unit) -> Unit)? = null
    var shareHandler: ((MomentVideo, (MomentVideo) -> Unit) -> Unit)? = null
    var giftHandler: ((MomentVideo, (MomentVideo) -> Unit) -> Unit)? = null
    // 点赞事件通知
    var likeHandler: ((MomentVideo, Boolean, ((MomentVideo, MomontLike) -> Unit)) -> Unit)? = null
    /**
     * Invoked on every like tap before likeHandler, even when likeHandler is null.
     */
    var likeCallback: (() -> Unit)? = null
    /**
     * The completion takes two Ints, but only the second is used, as the new comment count.
     */
    var commentHandler: ((MomentVideo, (Int, Int) -> Unit) -> Unit)? = null

    private val lifecycleVideoView = mLifecycleVideoView

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MomentVideo) {
        // The base class binds first, then this adapter fills in the moment-specific views.
        super.convert(helper, item)
        Log.d("convertPlayer", "convert ${data.indexOf(item)}")
        // Resets the tag on every bind, replacing the id left by whatever item a recycled view
        // held before.
        helper.itemView.tag = item.id
        bindViews(helper, item)

    }

    /**
     * Simulates a tap on the like icon, so a double tap toggles the like exactly as the heart
     * button does.
     */
    override fun doubleClickCall(helper: BaseViewHolder, item: MomentVideo): Boolean {
        helper.itemView.findViewById<ImageView>(R.id.ivLike).performClick()
        return true
    }

    override fun getCoverLayout(parent: ViewGroup?): View? {
        // Passing attachToRoot false returns the cover unattached, with layout params resolved
        // against parent.
        return LayoutInflater.from(mContext).inflate(R.layout.item_moment_cover, parent, false)
    }

    /**
     * Every view state and listener is set again on each bind. Recycled rows keep old values and
     * listeners, and each new listener captures the current item.
     */
    fun bindViews(helper: BaseViewHolder, item: MomentVideo) {
        with(helper.itemView) {
            // uid is a String converted with toInt(), which throws if it is not a decimal integer.
            findViewById<CircleImageView>(R.id.ivOwerAvatar).setOnClickListener {
                PRouter.navigation(
                    mContext,
                    ARouter.getInstance().build("/userCenter/userHome")
                        .withInt("uid", item.uid.toInt())
                )
            }
            // 勋章图标
            if (!TextUtils.isEmpty(item.medals.img)) {
                // The medal view is shown only for a non-empty image and set to GONE otherwise.
                // Without this, a recycled row could keep a previous author's medal.
                findViewById<ImageView>(R.id.ivOnImg).visibility = View.VISIBLE
                ImageLoader
                    .with(mContext)
                    .e(item.medals.img)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
                    .into(findViewById<ImageView>(R.id.ivOnImg))
            } else {
                findViewById<ImageView>(R.id.ivOnImg).visibility = View.GONE
            }

            ImageLoader
                .with(mContext)
                .e(item.avatar)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(findViewById<CircleImageView>(R.id.ivOwerAvatar))


            // Hidden when the author is already followed or is the current user. The comparison is
            // on strings, for example a uid of "42" against getUserId() 42 turned into "42".
            findViewById<ImageView>(R.id.ivFollow).visibility = if (item.isIs_follow || item.uid == UserInfoManager.getUserId().toString()) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.ivLike).isSelected = item.isIs_star
            findViewById<TextView>(R.id.tvLike).text = item.like_num.toString()
            findViewById<TextView>(R.id.tvShareCount).text = item.share_num.toString()
            findViewById<TextView>(R.id.tvGiftCount).text = item.gift_num.toString()
            findViewById<TextView>(R.id.tvNickName).text = "@${item.nickname}"
            findViewById<TextView>(R.id.tvContent).text = item.content
            findViewById<TextView>(R.id.tvComment).text = item.comment_num

            findViewById<ImageView>(R.id.ivFollow).setOnClickListener {
                // An already-followed item ignores the tap, so the handler runs at most once per
                // follow state shown.
                if (item.isIs_follow) {
                    return@setOnClickListener
                } else {
                    followHandler?.invoke(item) {item ->
                        val uid = item.uid
                        // Marks every loaded item by the same author as followed. Other rows of
                        // that author then hide the follow icon when they are next bound; only
                        // this row's icon is hidden right away.
                        data.forEach { if (it.uid == uid) it.isIs_follow = true }
                        findViewById<ImageView>(R.id.ivFollow).visibility = View.GONE
                        findViewById<SimpleWebpView>(R.id.wpFollow).loadRes(R.drawable.webp_video_follow)
                        findViewById<SimpleWebpView>(R.id.wpFollow).setAutoPlay(true, object : AnimationListener{
                            override fun onAnimationReset(drawable: AnimatedDrawable2?) {
                            }
                            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                                // Keeps the finished follow animation on screen for 1000 ms before
                                // hiding it.
                                findViewById<SimpleWebpView>(R.id.wpFollow).postDelayed({
                                    findViewById<SimpleWebpView>(R.id.wpFollow).visibility = View.GONE
                                }, 1000)
                            }
                            override fun onAnimationStart(drawable: AnimatedDrawable2?) {
                            }
                            override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {
                            }
                            override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
                            }
                        })
                    }
                }
            }

            findViewById<ImageView>(R.id.ivComment).setOnClickListener {
                commentHandler?.invoke(item) {_, new->
                    item.comment_num = new.toString()
                    findViewById<TextView>(R.id.tvComment).text = item.comment_num
                }
            }
            findViewById<ImageView>(R.id.ivGift).setOnClickListener {
                // Ids are compared as strings. Gifting your own video shows a toast and returns
                // before giftHandler is called.
                if (UserInfoManager.getUserId().toString() == item.uid) {
                    "不能给自己送礼".asToast()
                    return@setOnClickListener
                }
                giftHandler?.invoke(item) {
                    // The count is re-read from item.gift_num, so the text changes only if
                    // gift_num was updated before this completion runs.
                    findViewById<TextView>(R.id.tvGiftCount).text = item.gift_num.toString()
                }
            }

            findViewById<ImageView>(R.id.ivLike).setOnClickListener {
                // The new like state is computed from the item before the handler runs. This code
                // never writes isIs_star; the icon's selected state is set from flag in the
                // completion.
                val flag = !item.isIs_star
                likeCallback?.invoke()
                likeHandler?.invoke(item, flag) { moment, like ->
                    findViewById<ImageView>(R.id.ivLike)?.isSelected = flag
                    // like_num is read from the item, not from the returned moment.
                    findViewById<TextView>(R.id.tvLike)?.text = item.like_num.toString()
                    // The coin animation plays only for a positive reward. For example, addcoin 5
                    // plays the webp, then floats "+5金币".
                    if (like.addcoin > 0) {
                        val likeAnimation = findViewById<SimpleWebpView>(R.id.like_animation)
                        likeAnimation.visibility = View.VISIBLE
                        likeAnimation.loadRes(R.drawable.moments_icon_like_coin)
                        likeAnimation.setAutoPlay(true, object : AnimationListener{
                            override fun onAnimationReset(drawable: AnimatedDrawable2?) {
                            }
                            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                                likeAnimation.stop()
                                likeAnimation.clearAnimation()
                                likeAnimation.visibility = View.GONE
                                val tvLikeAnimation = findViewById<TextView>(R.id.tvLikeAnimation)
                                tvLikeAnimation.visibility = View.VISIBLE
                                tvLikeAnimation.text = "+${like.addcoin}金币"
                                val alpha = tvLikeAnimation.alpha
                                // The text moves 30 px up while fading from 1 to 0, both over 800
                                // ms in parallel. The label stays VISIBLE but transparent
                                // afterwards. Each new run restarts from offset 0 and alpha 1
                                // because both animators give explicit start values.
                                val transAnimation = ObjectAnimator.ofFloat(
                                    tvLikeAnimation,
                                    "translationY",
                                    0f,
                                    -30f
                                )
                                val alphaAnimation = ObjectAnimator.ofFloat(
                                    tvLikeAnimation,
                                    "alpha",
                                    1f,
                                    0f
                                )
                                transAnimation.duration = 800
                                alphaAnimation.duration = 800
                                alphaAnimation.interpolator = AccelerateDecelerateInterpolator()
                                transAnimation.interpolator = AccelerateDecelerateInterpolator()
                                val animator = AnimatorSet()
                                animator.play(transAnimation).with(alphaAnimation)
                                animator.start()
                            }
                            override fun onAnimationStart(drawable: AnimatedDrawable2?) {
                            }
                            override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {
                            }
                            override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
                            }
                        })
                    }
                }
            }
            findViewById<ImageView>(R.id.ivShare).setOnClickListener {
                shareHandler?.invoke(item) {
                    item.apply {
                        // Each completed share callback adds one to the local count; the value is
                        // not re-read from elsewhere.
                        share_num += 1
                    }
                    findViewById<TextView>(R.id.tvShareCount).text = item.share_num.toString()
                }
            }
        }
    }
}
