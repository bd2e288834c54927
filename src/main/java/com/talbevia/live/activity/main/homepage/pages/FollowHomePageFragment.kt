/*
 * Shows a vertical list of live rooms from RecommendAdapter, topped by a horizontal header row of
 * followed anchors who are live. lazyFetcher asks the view model for that row, and observeLiveData
 * either fills it or swaps it for the ivNoFollow image. Tapping tvFollow goes through
 * viewModel.followAnchor, and the followed model arriving on followLiveData is removed from the
 * list. Entering a room goes through viewModel.startEnterRoom and ends in gotoRoom, which sends
 * the room, the list it came from and the shared type field to the room route.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.adapter.FollowPlayingAdapter
import com.talbevia.live.activity.main.homepage.adapter.RecommendAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.helper.CommonTipDialogHelper
import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*

class FollowHomePageFragment : BaseHomeSubPage<HomeSubPageViewModel>() {

    // Returned by getFromType and sent as "fromType". A header-row tap sets it to "gz", and
    // initView and onResume set it back to "sjtj".
    var type: String = "sjtj"

    // Assigned only in createAdapter, so createAdapter must have run before initView or any
    // observer touches it.
    private lateinit var adapter: BaseQuickAdapter<LiveModel, BaseViewHolder>
    private lateinit var followPlayingAdapter: FollowPlayingAdapter
    // Both header views are bound in initView; the observers write their visibility, so they rely
    // on initView having run first.
    private lateinit var recyFollows: RecyclerView
    private lateinit var ivNoFollow: ImageView

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun onFilterChanged(value: String) {

    }

    override fun getFromType() = type

    override fun initData(argments: Bundle?) {
        super.initData(argments)
        followPlayingAdapter =
            FollowPlayingAdapter()
        // The header row receives its whole list at once through followPlayingLiveData, so paging
        // is turned off.
        followPlayingAdapter.setEnableLoadMore(false)

    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        type = "sjtj"
        val layoutManager =
            LinearLayoutManager(context)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter

        // recycler_view is passed only for layout params; attachToRoot is false because
        // addHeaderView adds the header.
        val header = LayoutInflater.from(context).inflate(
            R.layout.layout_follow_header,
            recycler_view,
            false
        )
        recyFollows =
            header.findViewById(R.id.recyFollows)
        ivNoFollow = header.findViewById(R.id.ivNoFollow)
        val followLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyFollows.layoutManager = followLayoutManager
        recyFollows.adapter = followPlayingAdapter
        adapter.addHeaderView(header)
        // Only taps on tvFollow act; the list is updated later, when followLiveData delivers the
        // result.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvFollow) {
                viewModel.followAnchor(adapter.data[position])
            }
        }
        // Header-row taps read from followPlayingAdapter's own data, not the main list.
        followPlayingAdapter.setOnItemClickListener { adapter, view, i ->
            val liveModel =
                followPlayingAdapter.data[i]
            viewModel.startEnterRoom(liveModel)
            type = "gz"
        }
    }

    override fun lazyFetcher(savedInstanceState: Bundle?) {
        super.lazyFetcher(savedInstanceState)
        viewModel.loadFollowPlaying()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel.apply {
            followPlayingLiveData.observe(
                this@FollowHomePageFragment,
                Observer {
                    // Null values are ignored. An empty list hides the row and shows ivNoFollow,
                    // but the row's old items stay in the adapter.
                    it?.apply {
                        if (it.isEmpty()) {
                            recyFollows.visibility = View.GONE
                            ivNoFollow.visibility = View.VISIBLE
                        } else {
                            recyFollows.visibility = View.VISIBLE
                            ivNoFollow.visibility = View.GONE
                            // toMutableList hands the adapter a new list, so its later edits do
                            // not change the list held by the LiveData.
                            followPlayingAdapter.setNewData(it.toMutableList())
                        }
                    }
                })
            showYaMedalsLiveData.observe(
                this@FollowHomePageFragment,
                Observer {
                    // Any non-null value shows the dialog; the value itself is not read.
                    it?.apply {
                        CommonTipDialogHelper.showYaMedalsDialog(
                            requireContext(),
                            supportFM,
                            "花心"
                        )
                    }
                })
            followLiveData.observe(
                this@FollowHomePageFragment,
                Observer {
                    it?.apply {
                        // The emitted model is the anchor just followed, and it is taken out of
                        // the main list.
                        removeModel(it)
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        type = "sjtj"
    }

    private fun showProhibitDialog() {
        if (adapter.data.isEmpty()) {
            recyFollows.visibility = View.GONE
            ivNoFollow.visibility = View.VISIBLE
        } else {
            recyFollows.visibility = View.VISIBLE
            ivNoFollow.visibility = View.GONE
        }
    }

    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        adapter =
            RecommendAdapter()
        return adapter
    }

    // Removal matches by LiveModel equality; if nothing matches, the list stays the same, but the
    // reload and refresh still run.
    private fun removeModel(liveModel: LiveModel) {
        adapter.data.remove(liveModel)
        // The follow-playing row is reloaded because the removed anchor may also appear there; its
        // new data arrives later through followPlayingLiveData.
        viewModel.loadFollowPlaying()
        adapter.notifyDataSetChanged()
        followPlayingAdapter.notifyDataSetChanged()
    }

    override fun gotoRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        // If the model is in the main list, all of that list becomes ROOM_LIST. Otherwise indexOf
        // returns -1, and the header row's items are sent instead. For example, a header-row
        // anchor not shown below sends only the header row.
        val index = adapter.data.indexOf(data.liveModel)
        val list =
            ArrayList<LiveModel>()
        if (index >= 0) {
            list.addAll(adapter.data)
        } else {
            list.addAll(followPlayingAdapter.data)
        }
        val postcard = ARouter.getInstance().build(
            "/liveroom/ViewerLiveRoomActivity"
        ).withParcelable(
            "liveModel",
            data.liveModel
        ).withSerializable(
            "entenModel",
            data.entenModel
        ).withSerializable(
            "fromType",
            getFromType()
        ).withSerializable(
            "ROOM_LIST",
            list
        )
        // A failed navigation is only logged, and success does nothing further.
        PRouter.navigation(context, postcard, object : PRouterCallBack {
            override fun onFailure(error: PRouterCallBack.TYPE?, message: String?) {
                LogUtil.d(message)
            }

            override fun onSuccess() {}//进入之后

        })
    }


}
