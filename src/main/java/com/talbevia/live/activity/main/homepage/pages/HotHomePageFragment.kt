/*
 * Hot tab of the home page: a single-column list of live rooms under a header that holds a banner
 * and guild, rank and shop rows. initView builds the list and header around the adapter stored by
 * createAdapter, so createAdapter has to run first or reading the lateinit field throws.
 * lazyFetcher and reload ask the view model for the shop switch and the feed, and observeLiveData
 * applies the results to the banner and the shop row. A tap goes through the view model's
 * startEnterRoom, which comes back in gotoRoom to open the viewer room with the tapped list
 * attached. An EventBus "refresh" message reloads the feed.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.adapter.BannerHolderCreator
import com.talbevia.live.activity.main.homepage.adapter.HotAnchorAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calvetro.Banner
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.Switch
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.constants.RouterConstant
import com.galmeto.base.dialog.FirstChargeDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.RandomMemu
import com.galmeto.base.widget.LoadingDialog
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HotHomePageFragment : BaseHomeSubPage<HomeSubPageViewModel>() {
    private lateinit var adapter: HotAnchorAdapter
    private lateinit var newrecomAdapter: BaseQuickAdapter<LiveModel, BaseViewHolder>

    private var switchView: View? = null
    private var banner: Banner? = null

    // 0 = hot list, 1 = new recommendations
    private var listType = 0

    override fun initView(rootView: View?) {
        super.initView(rootView)

        LoadingDialog.getInstance().showLoadingDialog(activity, "")
        val layoutManager = GridLayoutManager(context, 1)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // The header is inflated against the RecyclerView with attach set to false, so it gets
        // matching layout params without being added; the adapter adds it below as a header.
        val headerView: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_hot_page_header, requireView().findViewById(R.id.recycler_view), false)

        banner = headerView.findViewById(R.id.bannerView)
        // This sets the gap below the banner to 2 dp; if the banner view is missing, params stay
        // null and nothing changes.
        val params: FrameLayout.LayoutParams? = banner?.bannerLayoutParams
        params?.bottomMargin = ViewUtil.dp2px(2f)
        banner?.bannerLayoutParams = params

        bindGuildRankShop(headerView)

        banner?.setSliderTransform(BannerHolderCreator())

        // The header becomes adapter position 0, which the scroll listener below depends on.
        adapter.addHeaderView(headerView)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        //设置视图类型
        adapter.setViewType(0)
        // Playback is set only when the banner reports a non-null canPlay; otherwise the adapter
        // keeps its own default.
        banner?.canPlay?.let {
            adapter.setPlayEnabled(it)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(NewestFragment.GridItemDecoration())

        // If ConstantCacha.isXBCharge is set and isReCharge is not, a non-manager who taps index 0
        // or 1 gets the FirstChargeDialog instead of a room; every other case enters the room.
        // Missing user info or a missing fragment manager throws NullPointerException.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            val liveModel: LiveModel = adapter.data[i]
            // Marks the tap as coming from the hot list, so gotoRoom sends this adapter's data and
            // "rm".
            listType = 0
            if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                val user: UserInfo = UserInfoManager.getUserInfo() ?: throw NullPointerException()
                if (!user.isManager) {
                    if (i == 0 || i == 1) {
                        FirstChargeDialog().show(fragmentManager ?: throw NullPointerException())
                     } else {
                         viewModel.startEnterRoom(liveModel)
                     }
                } else {
                    viewModel.startEnterRoom(liveModel)
                }
            } else {
                viewModel.startEnterRoom(liveModel)
            }
        }

        lifecycle.addObserver(adapter)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LogUtil.d("onScrolled--> dx" + dx)
                // getChildAt(0) is the topmost attached child, and the method returns early when
                // there are none. Its position is 0 only while the header is still visible, so
                // once the header scrolls off, true is reported: a first visible position of 3
                // gives true.
                val topView: View = recyclerView.layoutManager!!.getChildAt(0) ?: return
                val firstVisibleItemPosition: Int = recyclerView.layoutManager!!.getPosition(topView)
                refreshListener?.onTopVisibilityChanged(firstVisibleItemPosition != 0)
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun lazyFetcher(savedInstanceState: Bundle?) {
        viewModel.loadShopSwitch()
        viewModel.loadHomeFeed()
        // This fragment's own onEvent also receives this message and ignores it, because only
        // "refresh" reloads the feed.
        EventBus.getDefault().post(MessageEvent("START_REFRESH_LIVE"))
    }

    override fun observeLiveData() {
        super.observeLiveData()

        // A null list leaves the banner as it is, an empty list hides it, and any other list shows
        // it and fills it.
        viewModel.bannerLiveData.observe(this, Observer { list: List<BannerModel?>? ->
            if (list != null) {
                if (list.isEmpty()) {
                    banner?.visibility = View.GONE
                } else {
                    banner?.visibility = View.VISIBLE
                    banner?.setBannerData(list)
                }
            }
        })

        viewModel.shopSwitchLiveData.observe(this, Observer { s: Switch? ->
            s?.isSwitchs?.let {
                switchView?.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        viewModel.topLiveData.observe(this, TopLiveDataObserver)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because registration happens in onCreate and removal in onDestroy, a "refresh" event can
        // still reload the feed while the view is gone.
        registEventBus(this)
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        LogUtil.d("收到刷新消息1")
        if (messageEvent.message == "refresh") {
            LogUtil.d("收到刷新消息2")
            viewModel.loadHomeFeed()
        }
    }

    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        adapter = HotAnchorAdapter()
        return adapter
    }

    override fun reload() {
        // A reload repeats the whole first fetch, including the START_REFRESH_LIVE post.
        lazyFetcher(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFilterChanged(value: String) {
    }

    override fun getFromType(): String {
        return "rm"
    }


    /**
     * Each RandomMemu string is split on "-", with the part before the first dash used as the name
     * and the next part as the text, so "A-B-C" shows "A" and "B". A string without a dash throws
     * IndexOutOfBoundsException. Only the rank row gets a click, which opens RANK_LIST.
     */
    private fun bindGuildRankShop(headerView: View) {
        val guildNameTv = headerView.findViewById<TextView>(R.id.textView2)
        val guildStrTv = headerView.findViewById<TextView>(R.id.textView3)
        val guildStr = RandomMemu.getGuild()
        guildNameTv.text = guildStr.split("-")[0]
        guildStrTv.text = guildStr.split("-")[1]

        val rankNameTv = headerView.findViewById<TextView>(R.id.textView12)
        val rankStrTv = headerView.findViewById<TextView>(R.id.textView13)
        val rankStr = RandomMemu.getRank()
        rankNameTv.text = rankStr.split("-")[0]
        rankStrTv.text = rankStr.split("-")[1]
        headerView.findViewById<View>(R.id.llRank).setOnClickListener { PRouter.navigation(context, RouterConstant.Main.RANK_LIST) }

        val shopNameTv = headerView.findViewById<TextView>(R.id.textView14)
        val shopStrTv = headerView.findViewById<TextView>(R.id.textView15)
        val shopStr = RandomMemu.getShop()
        shopNameTv.text = shopStr.split("-")[0]
        shopStrTv.text = shopStr.split("-")[1]
        // The parent of the shop name is kept so that the shop switch can hide or show the whole
        // shop row; it is null if that parent is not a View.
        switchView = shopNameTv.parent as? View
    }

    /**
     * The room list and from-type are chosen by listType: 0 copies this adapter's data with "rm",
     * and 1 uses newrecomAdapter with "xr". The copy goes as ROOM_LIST with the tapped liveModel
     * and entenModel, and a failed navigation is only logged.
     */
    override fun gotoRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        val list = ArrayList<LiveModel>()
        var fromstr = "rm"
        if (listType == 0){
            list.addAll(adapter.data)
        }else if (listType == 1){
            list.addAll(newrecomAdapter.data)
            fromstr = "xr"
        }
        val postcard = ARouter.getInstance()
            .build("/liveroom/ViewerLiveRoomActivity")
            .withParcelable("liveModel", data.liveModel)
            .withSerializable("entenModel", data.entenModel)
            .withSerializable("fromType", fromstr as Serializable)
            .withSerializable("ROOM_LIST", list as Serializable)

        PRouter.navigation(context,postcard,object : PRouterCallBack {
            override fun onSuccess() {
            }

            override fun onFailure(errorType: PRouterCallBack.TYPE?, errorMsg: String?) {
                LogUtil.d(errorMsg)
            }

        })
    }

}
