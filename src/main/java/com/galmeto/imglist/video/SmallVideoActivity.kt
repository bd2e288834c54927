/*
 * Shows a list of small videos passed in through ARouter, starting at a given position. The route
 * fills the autowired fields in onActivityCreateStart. initAdapter then wraps each video in a
 * SmallVideoWrap and hands the list to the adapter with load-more switched off. The adapter's
 * like, follow and convert callbacks go to the VideoVm instance scoped to this activity.
 * playLikeAnimation builds a temporary like image over the content frame that removes itself when
 * done.
 */
package com.galmeto.imglist.video

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.bean.IsmallVideoPlayAble
import com.galmeto.base.videolsit.AbsVideoListActivity
import com.galmeto.imglist.R

import java.util.ArrayList

import kotlin.jvm.JvmField

@Route(path = "/VideoWatch/SmallVideoList")
class SmallVideoActivity : AbsVideoListActivity<SmallVideoWrap>() {
    /**
     * Stays 0 when the route supplies no "position" value; the base class reads it through
     * getStartPosition.
     */
    @Autowired(name = "position")
    @JvmField
    var startPosition = 0

    /**
     * Marked required, so ARouter expects the caller to pass "video_lists".
     */
    @Autowired(name = "video_lists", required = true)
    @JvmField
    var videoList: ArrayList<IsmallVideoPlayAble> = arrayListOf()

    private var pageCount: Int = 0
    private val pageSize: Int = 10

    /**
     * Created on first use through the adapter handlers and scoped to this activity.
     */
    private val videoVm by lazy {
        ViewModelProviders.of(this).get(VideoVm::class.java)
    }

    /**
     * The adapter's handlers are method references into the ViewModel; the like-click handler does
     * nothing.
     */
    override val mCommonVideoAdapter: SmallVideoAdapter by lazy {
        SmallVideoAdapter(mVideoPlayer).apply {
            likeHandler = videoVm::fcLikeOrUnlike
            likeClickHandler = { }
            followHandler = videoVm::follow
            convertHandler = videoVm::enterVideo
        }
    }

    private fun playLikeAnimation(): AnimatorSet {
        // Inflated against flContent for its layout params but not attached, so it is added
        // explicitly on the next line.
        var ivLikeAni: View =
            LayoutInflater.from(this).inflate(R.layout.layout_like_img, findViewById<FrameLayout>(R.id.flContent), false)
        findViewById<FrameLayout>(R.id.flContent).addView(ivLikeAni)
        ivLikeAni.translationX = (Math.random() * 30).toFloat()
        ivLikeAni.translationX = (Math.random() * 30).toFloat()
        // The angle ranges below 30 in size and is negated when its whole part is odd, e.g. 17.4
        // gives -17.4.
        var r = Math.random() * 30
        if (r.toInt() % 2 == 1) {
            r = -r
        }
        ivLikeAni.rotation = r.toFloat()
        val scaleX = ObjectAnimator.ofFloat(ivLikeAni, "scaleX", 1f, 2.5f)
        val scaleY = ObjectAnimator.ofFloat(ivLikeAni, "scaleY", 1f, 2.5f)
        scaleX.duration = 500
        scaleY.duration = 500
        scaleX.interpolator = OvershootInterpolator()
        scaleY.interpolator = OvershootInterpolator()
        // Both animators share the same duration, so scaleY's end marks the end of the pair and
        // the image is removed from the frame there.
        scaleY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                ivLikeAni.visibility = View.GONE
                findViewById<FrameLayout>(R.id.flContent).removeView(ivLikeAni)
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                ivLikeAni.visibility = View.VISIBLE
            }
        })
        // The set is returned unstarted; the caller has to start it.
        val set = AnimatorSet()
        set.play(scaleX).with(scaleY)
        return set
    }

    override fun getCoverLayout(parent: ViewGroup?): View? {
        return LayoutInflater.from(this).inflate(R.layout.layout_small_act_cover, parent, false)
    }

    override fun getStartPosition(): Int {
        return startPosition
    }

    override fun initAdapter() {
        // With 25 videos and a page size of 10, this gives 2 and the increment makes it 3.
        pageCount = videoList.size / pageSize
        pageCount++
        mCommonVideoAdapter.setEnableLoadMore(false)
        val list = ArrayList<SmallVideoWrap>()
        videoList.forEach {
            list.add(SmallVideoWrap(it, null))
        }
        mCommonVideoAdapter.setNewData(list)
    }

    override fun initOtherView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityCreateStart() {
        super.onActivityCreateStart()
        // Fills the autowired fields from the launching intent's extras.
        ARouter.getInstance().inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        super.setViewData(savedInstanceState)
    }
}
