/*
 * Pages through a vertical video list with one shared player, loading data pages through
 * SmartRefreshHelper. initView builds the helper, whose loader lambda calls the subclass's
 * getData. It then runs cover, adapter and RecyclerView setup and triggers autoRefresh last.
 * PagerLayoutManager callbacks drive playback. A reload report calls onSelect, which hands the
 * shared player to the new page's SmallVideoCtroller, starts it through the overridable
 * onSelectsStartPlay and asks HttpProxyCacheManager to cache the following item. A destroy report
 * pauses the player. The protected currentPositon records the selected page between callbacks.
 */
package com.galmeto.base.videolsit

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.player.cache.HttpProxyCacheManager
import com.fenrinor.player.video.LifecycleVideoView
import com.galmeto.base.R
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.bean.PlayAble
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class AbsVideoListFragment<T:PlayAble> : SimpleBaseFragment() {
    protected val recyContent: FrameLayout by lazy {
        requireView().findViewById(R.id.flRecyContent)
    }
    var smartRefreshHelper: SmartRefreshHelper<T>? = null
    abstract val mCommonVideoAdapter: CommonVideoAdapter<T>
    abstract fun initAdapter()
    abstract fun getStartPosition(): Int
     open fun initOtherView() {}
    /**
     * The player is resolved through requireView, so it may only be touched once the fragment's
     * view exists. Its first access happens in initRecyView through mLayoutManager.
     */
    protected val mVideoPlayer: LifecycleVideoView by lazy {
        (layoutInflater.inflate(
            R.layout.video_view,
            requireView().findViewById(R.id.flCoverContent),
            false
        ) as LifecycleVideoView)
            .apply {
                lifecycle.addObserver(this)
            }
    }

    @SuppressLint("WrongConstant")
    private fun initRecyView() {
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).setAnimation(null)
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).adapter =
            mCommonVideoAdapter
        // currentPositon is set before any scroll, so the reload callback ignores a report for the
        // start page. With a start of 0, no scroll is issued.
        currentPositon = getStartPosition()
        if (currentPositon != 0) {
            requireView().findViewById<RecyclerView>(R.id.rvVideoList)
                .scrollToPosition(getStartPosition())
            mLayoutManager.scrollToPositionWithOffset(getStartPosition(), 0)
        }

    }

    protected val mLayoutManager: PagerLayoutManager by lazy {
        PagerLayoutManager(context, OrientationHelper.VERTICAL).apply {
            setViewGroup(
                mVideoPlayer,
                object : PagerLayoutManager.IreloadInterface {
                    override fun onReloadPage(position: Int, isBottom: Boolean, v: View?) {

                        // Unlike the activity, -1000 selects position 0 rather than the current
                        // position. isBottom is passed on for overrides of onSelect.
                        when (position) {
                            // special position reported by PagerLayoutManager
                            -1000 -> {
                                onSelect(0, v,isBottom)
                            }
                            else -> {
                                if (position != currentPositon) {
                                    onSelect(position, v,isBottom)
                                }
                            }
                        }
                    }

                    override fun onDestroyPage(isNext: Boolean, position: Int, v: View?) {
                        // Every page destroy pauses the shared player if it is playing, whatever
                        // isNext reports.
                        if (mVideoPlayer.isPlaying) {
                            mVideoPlayer.pause()
                        }
                    }

                })
        }
    }

    /**
     * This is final so subclasses cannot change the order. The helper is created first from the
     * adapter, the list, the refresh layout and the empty view. autoRefresh runs only after the
     * adapter and the layout manager are attached.
     */
    override final fun initView(contentView: View?) {
        smartRefreshHelper =
            SmartRefreshHelper(mCommonVideoAdapter, requireView().findViewById<RecyclerView>(R.id.rvVideoList), requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout), requireView().findViewById<CommonEmptyView>(R.id.emptyView), 1, 0,
                true
            ) { page: Int ->
                getData(page)
            }
        val coverLayout = getCoverLayout(requireView().findViewById(R.id.flCoverContent))
        if (coverLayout != null) {
            requireView().findViewById<FrameLayout>(R.id.flCoverContent).addView(coverLayout)
            requireView().findViewById<FrameLayout>(R.id.flCoverContent).visibility = View.VISIBLE
        }
        initAdapter()
        initRecyView()
        initOtherView()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }


    abstract fun getData(page: Int)

    override fun requestLayoutId(): Int {
        return R.layout.activity_common_refresh_list
    }

    protected var currentPositon = 0

    /**
     * This only scrolls the list and does not itself call onSelect, so currentPositon is left as
     * it was.
     */
    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).scrollToPosition(0)
    }
    private var lastSmallVideoCtroller: SmallVideoCtroller? = null

    /**
     * The previous page's controller is released before the new one is looked up in v. If v is
     * null or has no controller, playback is not set up, but the pre-cache step below still runs.
     */
    open fun onSelect(position: Int, v: View?, isBottom: Boolean) {
        currentPositon = position
        lastSmallVideoCtroller?.detach()
        if (lastSmallVideoCtroller != null) {
            mVideoPlayer.attachController(lastSmallVideoCtroller!!, false)
        }
        lastSmallVideoCtroller = v?.findViewById(R.id.smallVideoCtroller)
        if (lastSmallVideoCtroller != null) {
            mVideoPlayer.attachController(lastSmallVideoCtroller!!, true)
            lastSmallVideoCtroller?.attach(mVideoPlayer)
            // The position is wrapped onto the adapter data, since the item count may exceed the
            // loaded list.
            val dataPosition = position % mCommonVideoAdapter.data.size
            mCommonVideoAdapter.data[dataPosition].getVideoCover()
            val video_url = mCommonVideoAdapter.data[dataPosition].getPlayUrl()
            mVideoPlayer.setUp(
                video_url,
                null,
                false
            )
            onSelectsStartPlay()

        }
        val nextCacheLen = 40
        // pre-cache the next video
        if (position + 1 < mCommonVideoAdapter.data.size) {
            val nextAble = mCommonVideoAdapter.data[position + 1]
            Log.d("HttpProxyCacheManager","HttpProxyCacheManager $position")
            HttpProxyCacheManager.getInstance().cacheUrl(activity,nextAble.getPlayUrl().path,nextCacheLen)
        }
    }

    /**
     * This hook runs right after setUp. The default starts playback at once, and an override can
     * delay or replace that.
     */
    open fun onSelectsStartPlay() {
        mVideoPlayer.startPlay()
    }


    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Return a view to add to flCoverContent and make it visible. Returning null leaves the
     * container unchanged.
     */
    open fun getCoverLayout(parent: ViewGroup?): View? {
        return null
    }

}
