/*
 * Plays a list of PlayAble videos handed in through ARouter, starting at a chosen index, on top of
 * the shared screen in AbsVideoListActivity. The overrides give the base class its adapter, start
 * index, cover layout and cover click handling. videoLists and position hold their defaults until
 * onActivityCreateStart has injected them.
 */
package com.galmeto.imglist.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.galmeto.base.bean.PlayAble
import com.galmeto.base.videolsit.AbsVideoListActivity
import com.galmeto.base.videolsit.CommonVideoAdapter
import com.galmeto.imglist.R
import kotlinx.android.synthetic.main.layout_video_toolbar.*

/**
 * 视频列表页面
 *
 */
@Route(path = "/VideoWatch/VideoList")
@NBSInstrumented
class CommonVideoListActivity : AbsVideoListActivity<PlayAble>() {





    /**
     * 跳转本页页面时传的数据集
     */
    @Autowired(name = "video_lists", required = true)
    @JvmField
    var videoLists: ArrayList<PlayAble> = arrayListOf()

    /**
     * 跳转本页面时，索引高亮显示在哪个位置
     */
    @Autowired(name = "position")
    @JvmField
    var position: Int = 0


    override fun onActivityCreateStart() {
        super.onActivityCreateStart()
        // getStartPosition and initAdapter read fields that stay empty or 0 until this injection
        // runs.
        ARouter.getInstance().inject(this)
    }


    // The adapter is built on first access rather than at construction, because it needs
    // mVideoPlayer. After that, every read of mCommonVideoAdapter returns the same instance.
    private val commonVideoAdapterLazy: Lazy<CommonVideoAdapter<PlayAble>> = lazy { CommonVideoAdapter<PlayAble>(mVideoPlayer) }
    override val mCommonVideoAdapter: CommonVideoAdapter<PlayAble>
        get() = commonVideoAdapterLazy.value

    override fun getStartPosition(): Int = position

    override fun initAdapter() {
        mCommonVideoAdapter.apply {
            // The whole list arrives at launch, so load-more is turned off and the injected list
            // becomes the adapter's data.
            setEnableLoadMore(false)
            setNewData(videoLists)
        }

    }

    // attachToRoot is false, so the caller decides where the overlay goes. ivBack and icMore in
    // initOtherView come from this layout.
    override fun getCoverLayout(parent: ViewGroup?): View? {
        return LayoutInflater
                .from(this)
                .inflate(R.layout.layout_video_toolbar, parent, false)
    }

    override fun initOtherView() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        // The more button has no action on this screen, so it is hidden.
        icMore.visibility = View.GONE

    }

}
