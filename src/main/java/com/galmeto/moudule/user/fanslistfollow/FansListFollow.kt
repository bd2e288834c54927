/*
 * Shows a paged list of either the fans or the followed users of one uid, and lets each row be
 * followed, unfollowed or opened. initView reads the route arguments and wires the adapter to a
 * SmartRefreshHelper. The helper asks loadPage for each page, and loadPage picks the ViewModel
 * request from listType. Results come back through the listener registered in observeLiveData and
 * go into the helper. A follow tap calls toggleFollow, and a successful response arrives on the
 * follow LiveData, which flips that row's flag.
 */
package com.galmeto.moudule.user.fanslistfollow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.CpncernModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.FansFollowAdapter
import kotlinx.android.synthetic.main.fanslistfollow.*
import kotlin.jvm.JvmField

@Route(path = "/userCenter/FansFollow")
class FansListFollow : BaseActivity<FansListFollowViewModel>() {

    /**
     * 0 loads fans and 1 loads followed users; any other value makes loadPage request nothing.
     */
    @JvmField
    @Autowired(name = "type")
    var listType = 0

    /**
     * A value of 0 or below is replaced by the logged-in user's id in initView.
     */
    @JvmField
    @Autowired(required = false)
    var uid: Int = 0


    private lateinit var listData: FansFollowAdapter
    private lateinit var smartRefreshHelper: SmartRefreshHelper<CpncernModel>

    override fun requestLayoutId(): Int {
        return R.layout.fanslistfollow
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // Injection has to run before the uid check, or a passed uid would still be 0 there and be
        // overwritten with the current user.
        ARouter.getInstance().inject(this)
        if (uid <= 0) uid = UserInfoManager.getUserId()
        val recyclerLayoutManager = LinearLayoutManager(this)

        listData = FansFollowAdapter()
        recycler_view.setLayoutManager(recyclerLayoutManager)
        recycler_view.setAdapter(listData)


        // The trailing lambda passes the helper's value plus one to loadPage, so a value of 0
        // becomes offset 1.
        smartRefreshHelper = SmartRefreshHelper<CpncernModel>(
            listData,
            recycler_view,
            refresh_layout,
            emptyView,
            10,
            0,
            true
        ) { loadPage(it + 1) }

        // Starts the first page load.
        smartRefreshHelper.refresh()


        // A null row ends the handler without acting.
        listData.setOnItemChildClickListener { adapter, view, position ->
            val item =
                listData.data[position] as CpncernModel? ?: return@setOnItemChildClickListener
            if (view.id == R.id.tvFollow) {
                // The label sent depends on the current flag: a followed row sends "cancel" and
                // any other row sends "follow".
                val text = if ((listData.data[position] as CpncernModel).isIs_concern) {
                    "cancel"
                } else {
                    "follow"
                }
                viewModel.toggleFollow(listData.data[position] as CpncernModel, text)
            }
            // Tapping the cover opens that row user's home page, with the uid converted to Int.
            if (view.id == R.id.ivCover) {
                PRouter.navigation(
                    this,
                    ARouter.getInstance().build("/userCenter/userHome")
                        .withInt("uid", item.uid.toInt())
                )
            }

        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {


    }

    override fun observeLiveData() {
        // Forwards list results and failures to the refresh helper; the page number from the
        // ViewModel is not used here.
        viewModel.setListener(object : FansListFollowViewModel.FollowFansListner {
            override fun onFetchDataFinish(
                npi: Int,
                list: List<CpncernModel>
            ) {
                smartRefreshHelper.onFetchDataFinish(list)
            }

            override fun onFetchDataError() {
                smartRefreshHelper.onFetchDataError()
            }
        })
        // The row is found through indexOf, which compares with equals. A model that is no longer
        // in the list is ignored. The flag is inverted whatever wrap.type says, and then only that
        // row is redrawn.
        viewModel.getFollowLiveData().observe(this, Observer { wrap ->
            wrap?.let {
                val indexOf = listData.data.indexOf(wrap.cpncernModel)
                if (indexOf < 0) return@let
                val isIs_concern = (listData.data[indexOf] as CpncernModel).isIs_concern
                (listData.data[indexOf] as CpncernModel).isIs_concern = !isIs_concern
                listData.notifyItemChanged(indexOf)
            }
        })

    }

    /**
     * Sets the title on every page request, not only on the first one.
     */
    fun loadPage(offset: Int) {
        when (listType) {
            0 -> {
                setTitle(getString(R.string.fans))
                viewModel.loadFansList(uid, offset)
            }
            1 -> {
                setTitle(getString(R.string.follow))
                viewModel.loadConcernList(uid, offset)
            }
            else -> {
            }
        }

    }
}
