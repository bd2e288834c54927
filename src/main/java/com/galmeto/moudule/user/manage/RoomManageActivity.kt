/*
 * Shows the room's manager list with the current user first, and sends each row's buttons to the
 * manager setup, mute or blacklist screens. setViewData sets up the list and refresh helper and
 * requests data. The observer rebuilds managerList and hands it to the helper. Button taps read
 * uids from that same list.
 */
package com.galmeto.moudule.user.manage

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.ManagerListAdapter
import kotlinx.android.synthetic.main.activity_room_manage.*

@Route(path = "/userCenter/roomManbeauty_thumbger")
class RoomManageActivity : BaseActivity<RoomManageViewModel>() {
    private lateinit var smartRefreshHelper: SmartRefreshHelper<ManagerModel>
    private lateinit var adapter: BaseQuickAdapter<ManagerModel, BaseViewHolder>
    // Rebuilt on every emission; click handlers index into it, so its order must match the rows
    // shown.
    private var managerList = mutableListOf<ManagerModel>()
    override fun observeLiveData() {
        viewModel.manageLiveData.observe(this, Observer<List<ManagerModel>> {
            it?.let {
                // Clearing first stops repeated fetches from stacking duplicates or extra copies
                // of the current user.
                managerList.clear()
                // the current user always heads the list
                managerList.add(0,ManagerModel().apply {
                    // Needs user info to be present; if getUserInfo() returns null, the !! throws
                    // NullPointerException.
                    uid = UserInfoManager.getUserInfo()!!.uid
                    avatar = UserInfoManager.getUserInfo()!!.avatar
                    nickname = UserInfoManager.getUserInfo()!!.nickname
                })
                managerList.addAll(it)
                smartRefreshHelper.onFetchDataFinish(managerList)
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_room_manage
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("直播间管理")
        adapter = ManagerListAdapter()
        var linearLayoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = linearLayoutManager
        // Starts the first fetch; the result arrives through the observer registered in
        // observeLiveData.
        viewModel.getManagerList()
        recycler_view.adapter = adapter
        // The trailing lambda repeats the same request, so a refresh from the helper refetches and
        // the observer replaces the whole list.
        smartRefreshHelper =
            SmartRefreshHelper(
                adapter,
                recycler_view,
                refresh_layout,
                emptyView,
                0,
                0,
                false) { viewModel.getManagerList() }

        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.tvSetManager -> {
                    // Opens the setup screen without passing a uid, unlike the other two buttons.
                    PRouter.navigation(this, "/userCenter/manage/setManager")
                }

                R.id.tvDumbManage -> {
                    // i is the row position, used directly as an index into managerList; for row 0
                    // it yields the current user's own uid.
                    PRouter.navigation(this, ARouter.getInstance().build("/userCenter/manage/dumbManager")
                        .withString("roomUid",managerList[i].uid))

                }

                R.id.tvBlacklistManage -> {
                    PRouter.navigation(this, ARouter.getInstance().build("/userCenter/manage/blacklistManager")
                        .withString("roomUid",managerList[i].uid))

                }
            }
        }

    }

}
