/*
 * Shows a vertically paged list of playable items, with one shared video player that moves from
 * page to page. initView fixes the setup order: an optional cover layout, then the subclass's
 * adapter setup, then the RecyclerView gets the PagerLayoutManager and the adapter and jumps to
 * getStartPosition. The layout manager reports page changes through its reload callback, which
 * calls onSelect. onSelect moves the player's controller from the previous page's
 * SmallVideoCtroller to the new page's one and starts that item's URL. currentPositon and
 * lastSmallVideoCtroller carry state from one selection to the next.
 */
package com.galmeto.base.videolsit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.player.video.LifecycleVideoView
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.PlayAble

abstract class AbsVideoListActivity<T:PlayAble>: SimpleBaseActivity() {
    abstract fun getStartPosition():Int
    /**
     * The player is created on first use, which happens in initRecyView through mLayoutManager, so
     * the content view must already exist. flCoverContent serves only as the layout parent and is
     * not attached, and the player is registered as a lifecycle observer.
     */
    protected val mVideoPlayer: LifecycleVideoView by lazy {
        (layoutInflater.inflate(
            R.layout.video_view,
            findViewById(R.id.flCoverContent),
            false
        ) as LifecycleVideoView)
            .apply {
                lifecycle.addObserver(this)
            }
    }

    abstract val mCommonVideoAdapter: CommonVideoAdapter<T>

    abstract   fun initAdapter()
     open fun initOtherView() {}

    @SuppressLint("WrongConstant")
    private fun initRecyView() {
        findViewById<RecyclerView>(R.id.rvVideoList).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rvVideoList).setAnimation(null)
        findViewById<RecyclerView>(R.id.rvVideoList).adapter = mCommonVideoAdapter
        // Both scroll calls target the start position. currentPositon is then set to that
        // position, so the reload callback's equality check skips a report for the same page.
        findViewById<RecyclerView>(R.id.rvVideoList).scrollToPosition(getStartPosition())
        mLayoutManager.scrollToPositionWithOffset(getStartPosition(),0)
        currentPositon = getStartPosition()
    }

    protected val mLayoutManager: PagerLayoutManager by lazy {
        PagerLayoutManager(this, OrientationHelper.VERTICAL).apply {
            setViewGroup(mVideoPlayer, object :
                PagerLayoutManager.IreloadInterface {
                override fun onReloadPage(position: Int, isBottom: Boolean, v: View?) {
                    // -1000 replays the current position. Any other position is selected only if
                    // it differs from currentPositon, so repeated reports for the page already
                    // selected do nothing.
                    when (position) {
                        // special position reported by PagerLayoutManager
                        -1000 -> {
                            onSelect(currentPositon, v)
                        }
                        else -> {
                            if (position != currentPositon) {
                                onSelect(position, v)
                            }
                        }
                    }
                }

                override fun onDestroyPage(isNext: Boolean, position: Int, v: View?) {
                }
            })
        }
    }

    /**
     * This is final so subclasses cannot change the order. initAdapter must run before
     * initRecyView, which attaches mCommonVideoAdapter and reads getStartPosition.
     */
    override final fun initView(contentView: View?) {
        super.initView(contentView)
        val coverLayout = getCoverLayout(findViewById(R.id.flCoverContent))
        if (coverLayout != null) {
            findViewById<FrameLayout>(R.id.flCoverContent).addView(coverLayout)
            findViewById<FrameLayout>(R.id.flCoverContent).visibility = View.VISIBLE
        }
        initAdapter()
        initRecyView()
        initOtherView()
    }

    private var currentPositon = 0
    private var lastSmallVideoCtroller: SmallVideoCtroller? = null

    /**
     * When v is null or has no smallVideoCtroller child, currentPositon still changes and the
     * previous controller is detached, but nothing new starts playing.
     */
    open fun onSelect(position: Int, v: View?) {
        this.currentPositon = position
        lastSmallVideoCtroller?.detach()
        if (lastSmallVideoCtroller != null) {
            mVideoPlayer.attachController(lastSmallVideoCtroller!!, false)
        }
        lastSmallVideoCtroller = v?.findViewById(R.id.smallVideoCtroller)
        if (lastSmallVideoCtroller != null) {
            mVideoPlayer.attachController(lastSmallVideoCtroller!!, true)
            lastSmallVideoCtroller?.attach(mVideoPlayer)
            // The wrapped position is mapped back to an index into the adapter data.
            val dataIndex = position % mCommonVideoAdapter.data.size
            mCommonVideoAdapter.data[dataIndex].getVideoCover()
            val video_url = mCommonVideoAdapter.data[dataIndex].getPlayUrl()
            mVideoPlayer.setUp(
                video_url,
                null,
                false
            )
            mVideoPlayer.startPlay()
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_common_list
    }


    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    /**
     * Return a view to add to flCoverContent and make it visible. Returning null leaves the
     * container untouched.
     */
    open fun getCoverLayout(parent: ViewGroup?): View?{
        return null
    }
}
