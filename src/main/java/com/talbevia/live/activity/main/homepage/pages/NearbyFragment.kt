/*
 * Shows nearby hosts in one vertical list, with a header that holds a two-column grid of the same
 * hosts. Each resume reloads the list through the view model and asks for location permission, and
 * both permission outcomes reload it again. The observed list feeds both adapters: the refresh
 * helper fills the main list and the header grid gets the same items. Tapping a header cell asks
 * the view model to enter that room, whose reply arrives through entenModelLiveData and opens the
 * room screen. Tapping a list row opens that user's home page.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.Manifest
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.adapter.NearbyAdapter
import com.talbevia.live.activity.main.homepage.adapter.NearbyHeadAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.NearbyModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.utils.GpsTracker
import com.galmeto.base.utils.ScreenUtils
import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*
import java.io.Serializable

/**
 * 附近
 */
class NearbyFragment : BaseFragment<HomeSubPageViewModel>() {

    /**
     * Created in initView together with nearbyAdapter; observeLiveData hands each fetched list to
     * it.
     */
    private lateinit var smartRefreshHelper: SmartRefreshHelper<NearbyModel>

    private lateinit var nearbyAdapter: NearbyAdapter

    /**
     * Adapter for the header grid; its data is also sent as ROOM_LIST when a room is opened.
     */
    private lateinit var headAdapter: NearbyHeadAdapter

    /**
     * Grid inside the inflated header layout, kept so its size and spacing can be set.
     */
    private lateinit var liverRecyclerView: RecyclerView

    override fun requestLayoutId(): Int {
        return R.layout.layout_refresh_recyclerview
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    /**
     * Both fine and coarse location are asked for in a single request.
     */
    private val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    ).toMutableList()

    /**
     * 请求定位权限
     */
    private fun requestLocationPermission() {
        val permissionHelper = PermissionHelper(this)
        // The no-argument callback starts GPS and loads after a one-second delay; the two-argument
        // callback loads at once, so the list is fetched either way.
        permissionHelper.a(permissions.listIterator(), object : PermissionCallback {
            override fun a() {
                //开启定位
                GpsTracker.start()
                //延迟一秒请求
                MainThreadHelper.postDelayed(Runnable {
                    viewModel.loadNearbyList()
                }, 1000)
            }

            override fun a(permission: String, tips: String) {
                viewModel.loadNearbyList()
            }
        })
    }

    /**
     * 封禁提醒
     */
    private fun showProhibitDialog() {
        // Built with no cancel button, so the dialog offers only its own confirm action.
        val tipDialog = CommonTipDialog.TipBuild().setTittle(requireActivity().getString(R.string.dailog_prohibit_goin))
                .setContent(requireActivity().getString(R.string.dialog_content_prohibit_goin)).isNeedCancelBtn(false)
                .build()
        tipDialog.show(supportFM)
    }

    override fun initView(rootView: View?) {
        nearbyAdapter = NearbyAdapter()
        headAdapter = NearbyHeadAdapter()
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = nearbyAdapter
        // The trailing lambda reloads the nearby list whenever the helper invokes it.
        smartRefreshHelper = SmartRefreshHelper(
                nearbyAdapter,
                recycler_view,
                refresh_layout,
                emptyView,
                0,
                0,
                false
        ) {
            viewModel.loadNearbyList()
        }
        // Inflated with the list as parent but not attached, so it can be added later as the
        // adapter's header view.
        val layout =
                LayoutInflater.from(context).inflate(
                        R.layout.nearby_head,
                        recycler_view,
                        false
                )
        liverRecyclerView = layout.findViewById<RecyclerView>(R.id.rcvLiver)
        liverRecyclerView.layoutManager = GridLayoutManager(context, 2)
        liverRecyclerView.adapter = headAdapter
        //添加headview的间距
        liverRecyclerView.addItemDecoration(ReItemDecoration())
        //headview宽高适配
        liverRecyclerView.layoutParams.let {
            // The header is sized from the screen width, e.g. a 1080px screen where 10dp converts
            // to 30px gives a height of 1050px.
            it.height = ScreenUtils.getScreenW(context) - ScreenUtils.dip2px(context, 10f)
            liverRecyclerView.layoutParams = it
        }
        // A null item at the tapped position ends the handler without doing anything.
        headAdapter.setOnItemClickListener { adapter, view, position ->
            val nearbyModel = headAdapter.data[position] as NearbyModel? ?: return@setOnItemClickListener
            //点击headview进入在线主播房间
            viewModel.startEnterRoom(nearbyModel)
        }
        nearbyAdapter.addHeaderView(layout)
        nearbyAdapter.setOnItemChildClickListener { adapter, view, position ->
            val nearbyModel = nearbyAdapter.data[position] as NearbyModel? ?: return@setOnItemChildClickListener
            // Only the item_nearby child reacts; taps on any other child view are ignored.
            when (view.id) {
                R.id.item_nearby -> {
                    //点击附近的主播进入主播主页面
                    ARouter.getInstance().build("/userCenter/userHome")
                            .withInt("uid", nearbyModel.uid.toInt()).let {
                                PRouter.navigation(context, it)
                            }
                }
            }
        }
    }

    override fun initData(argments: Bundle?) {
    }

    override fun observeLiveData() {
        // A null list is skipped; otherwise the same list replaces the data of both the main list
        // and the header grid.
        viewModel.nearAllBeanLiveModel.observe(this, Observer { list ->
            list?.let {
                smartRefreshHelper.onFetchDataFinish(it)
                headAdapter.setNewData(it)
            }
        })
        //进入房间
        viewModel.entenModelLiveData.observe(this, Observer {
            it?.let { gotoRoom(it) }
        })
        //用户封禁提醒
        viewModel.blackDialogLiveData.observe(this, Observer {
            showProhibitDialog()
        })
    }

    override fun onResume() {
        super.onResume()
        //界面显示重新获取一次
        viewModel.loadNearbyList()
        // Runs after the immediate load above, so each resume fetches the list at least twice.
        requestLocationPermission()
    }

    fun gotoRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        // The whole header list is copied into an ArrayList so it can be passed as a Serializable
        // extra.
        val array = ArrayList(headAdapter.data) as Serializable
        val postcard = ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                .withParcelable("liveModel", data.liveModel)
                .withSerializable("entenModel", data.entenModel)
                .withSerializable("fromType", "fj")
                .withSerializable("ROOM_LIST", array)
        // A failed navigation is only logged; success does nothing.
        PRouter.navigation(context, postcard, object : PRouterCallBack {
            override fun onFailure(type: PRouterCallBack.TYPE?, info: String?) {
                LogUtil.d(info)
            }

            override fun onSuccess() {

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * headview间距
     */
    class ReItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Items alternate between two columns by position: with achor at 18px, even positions get
         * left 18, right 9 and bottom 18, while odd positions get left 9, right 18 and bottom 18.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            val margin = position % 2
            val achor = ViewUtil.dp2px(6)
            if (margin == 0) {
                outRect.set(achor, 0, achor / 2, achor)
            } else {
                outRect.set(achor / 2, 0, achor, achor)
            }
        }
    }

}
