/*
 * Binds the overlay of each short-video list item (author avatar, nickname, title, follow, like
 * and share controls) on top of the playback that CommonVideoAdapter handles. When an item has no
 * enterVideo details yet, convert asks the host's convertHandler for them and binds only if the
 * holder still shows the same video id. Otherwise it binds at once. Follow and like taps go to
 * host handlers, and the views are updated in the callbacks passed back to them. Share taps open a
 * dialog, and a double tap is routed to the like button.
 */
package com.galmeto.imglist.video

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.fenrinor.player.video.LifecycleVideoView
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.videolsit.CommonVideoAdapter
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.imglist.R

import de.hdodenhof.circleimageview.CircleImageView

class SmallVideoAdapter(private val mLifecycleVideoView: LifecycleVideoView) : CommonVideoAdapter<SmallVideoWrap>(mLifecycleVideoView) {
    /**
     * Set by the host, it receives the item and a callback to run once the item's details are
     * ready. While it is null, items without enterVideo are never bound.
     */
    var convertHandler: ((SmallVideoWrap, (SmallVideoWrap) -> Unit) -> Unit)? = null
    /**
     * Called on a follow tap. The callback it receives marks every loaded item by that author as
     * followed and plays the follow animation.
     */
    var followHandler: ((SmallVideoWrap, (SmallVideoWrap) -> Unit) -> Unit)? = null
    /**
     * Receives the item, the requested liked state (true to like) and a refresh callback. The
     * callback reads the like count from item.enterVideo, so the count shown is whatever value the
     * handler left there.
     */
    var likeHandler: ((SmallVideoWrap, Boolean, ((SmallVideoWrap) -> Unit)) -> Unit)? = null
    /**
     * Invoked with no arguments on every like tap, just before likeHandler.
     */
    var likeClickHandler: (() -> Unit)? = null


    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: SmallVideoWrap) {
        super.convert(helper, item)
        Log.d("convertPlayer", "convert ${getData().indexOf(item)}")
        helper.itemView.apply {
            // The tag holds the video id so that the asynchronous callback below can tell whether
            // this holder has been reused for another item.
            this.tag = item.photoOrVideoBeen.getVideoId()
            if (item.enterVideo==null){
                // Captured now, because the tag may change before convertHandler calls back.
                val videoId = item.photoOrVideoBeen.getVideoId()
                convertHandler?.invoke(item) {
                    // the holder may have been recycled for another video meanwhile
                    if (helper.itemView.tag == videoId) {
                        bindConvert(helper, item)
                    }
                }
            }else{
                bindConvert(helper, item)
            }
        }
    }

    /**
     * Reuses the like button's click listener, so a double tap toggles the like exactly as a tap
     * does. Returning true marks the gesture as handled.
     */
    override fun doubleClickCall(helper: BaseViewHolder, item: SmallVideoWrap) = helper.itemView.run {
        findViewById<ImageView>(R.id.ivLike).performClick()
        true
    }

    override fun getCoverLayout(parent: ViewGroup?): View? {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.item_small_cover, parent, false)
    }

    fun bindConvert(helper: BaseViewHolder, item: SmallVideoWrap) {
        helper.itemView.apply {
            // A status of "1" hides the like and share controls with INVISIBLE rather than GONE,
            // so the layout keeps their space.
            val isMyselfVisible=item.photoOrVideoBeen.getVideoAuthStatus()=="1"
            if (isMyselfVisible){
                findViewById<ImageView>(R.id.ivLike).visibility =View.INVISIBLE
                findViewById<TextView>(R.id.tvLike).visibility =View.INVISIBLE
                findViewById<ImageView>(R.id.ivShare).visibility =View.INVISIBLE
                findViewById<TextView>(R.id.tvShareCount).visibility =View.INVISIBLE
            }else{
                findViewById<ImageView>(R.id.ivLike).visibility =View.VISIBLE
                findViewById<TextView>(R.id.tvLike).visibility =View.VISIBLE
                findViewById<ImageView>(R.id.ivShare).visibility =View.VISIBLE
                findViewById<TextView>(R.id.tvShareCount).visibility =View.VISIBLE
            }
            findViewById<CircleImageView>(R.id.ivOwerAvatar).setOnClickListener {
                PRouter.navigation(mContext,
                        ARouter.getInstance().build("/userCenter/userHome")
                                .withInt("uid", item.photoOrVideoBeen.getUserId().toInt()))
            }
            // Shows "@name", or an empty string when the nickname is null or empty.
            findViewById<TextView>(R.id.tvNickName).text = item.enterVideo?.nickname.let { if (!TextUtils.isEmpty(it)) "@$it" else "" }
            findViewById<TextView>(R.id.tvContent).text = item.photoOrVideoBeen?.videoTitte
            ImageLoader.with(mContext)
                    .e(item.enterVideo?.avatar)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
                    .into(findViewById<CircleImageView>(R.id.ivOwerAvatar))
            //关注按钮是否显示
            val hideFollow = item.enterVideo?.isFollowed == 1 || item.photoOrVideoBeen.getUserId() == UserInfoManager.getUserId().toString()
            // The follow button is hidden when the author is already followed or is the current
            // user. The ids are compared as strings.
            findViewById<ImageView>(R.id.ivFollow).visibility = if (hideFollow) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.ivLike).isSelected = item.enterVideo?.isLiked == 1
            findViewById<TextView>(R.id.tvLike).text = "${item.enterVideo?.like_num}"
            findViewById<TextView>(R.id.tvShareCount).text = "${item.enterVideo?.share_num}"
            findViewById<ImageView>(R.id.ivFollow).setOnClickListener {
                // A tap on an author who is already followed does nothing.
                if (item.enterVideo?.isFollowed == 1) return@setOnClickListener
                followHandler?.invoke(item) {
                    val uid = it.photoOrVideoBeen.getUserId()
                    // Every loaded item by the same author is marked followed, so later binds hide
                    // the button. Only this holder's views change right away.
                    data.forEach { item ->
                        if (item.photoOrVideoBeen.getUserId() == uid) item.enterVideo?.isFollowed = 1
                    }
                    helper.itemView.run {
                        // The static icon is hidden so that the follow animation can play in its
                        // place.
                        findViewById<ImageView>(R.id.ivFollow).visibility = View.GONE //隐藏关注原图标展示 动画效果
                        findViewById<SimpleWebpView>(R.id.wpFollow).loadRes(R.drawable.webp_video_follow)
                        findViewById<SimpleWebpView>(R.id.wpFollow).setAutoPlay(true, object : AnimationListener {
                            override fun onAnimationReset(p0: AnimatedDrawable2?) {}
                            override fun onAnimationFrame(p0: AnimatedDrawable2?, p1: Int) {}
                            override fun onAnimationStop(p0: AnimatedDrawable2?) {
                                // The animation view stays on its last frame for one second after
                                // playback stops, and is then hidden.
                                findViewById<SimpleWebpView>(R.id.wpFollow).postDelayed({
                                    findViewById<SimpleWebpView>(R.id.wpFollow).visibility = View.GONE
                                }, 1000)
                            }

                            override fun onAnimationStart(p0: AnimatedDrawable2?) {}
                            override fun onAnimationRepeat(p0: AnimatedDrawable2?) {}
                        })

                    }
                }
            }
            findViewById<ImageView>(R.id.ivLike).setOnClickListener {
                // True when the video is liked now. The tap requests the opposite state, and the
                // icon is flipped to that state once likeHandler calls back.
                val isCancel = item.enterVideo?.isLiked == 1
                likeClickHandler?.invoke()
                likeHandler?.invoke(item, !isCancel) {
                    findViewById<ImageView>(R.id.ivLike)?.apply {
                        isSelected = !isCancel
                    }
                    findViewById<TextView>(R.id.tvLike)?.apply {
                        text = "${item.enterVideo?.like_num}"
                    }
                }
            }
            findViewById<ImageView>(R.id.ivShare).setOnClickListener {
                // Sharing needs enterVideo, and a missing value throws here.
                val dialog = VideoShareDialog.newInstance(item.photoOrVideoBeen, item.enterVideo ?: throw NullPointerException())
                dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        super.onDialogPositiveClick(dialog, any)
                        // Runs on a positive click. A null count counts as 0, so null becomes 1
                        // and 5 becomes 6, and the change is local only.
                        item.enterVideo?.share_num = (item.enterVideo?.share_num ?: 0) + 1
                        findViewById<TextView>(R.id.tvShareCount).text = "${item.enterVideo?.share_num}"
                    }
                })
                // The cast requires that the adapter's context is a FragmentActivity.
                dialog.show((mContext as FragmentActivity).supportFragmentManager)
            }
        }
    }
}
