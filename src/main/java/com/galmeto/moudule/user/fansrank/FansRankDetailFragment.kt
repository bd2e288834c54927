/*
 * Shows one fan ranking list for a given uid and rank type in a pull-to-refresh RecyclerView
 * hosted by MyFansRankActivity. The arguments written by newInstance are read back in initData,
 * which also builds the adapter that initView then attaches, so initData has to run first. Loading
 * goes through SmartRefreshHelper, whose callback asks FansRankViewModel for data. observeLiveData
 * sends the result or failure back into the helper and also updates the host activity's total text
 * and hide-rank control.
 */
package com.galmeto.moudule.user.fansrank

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.constants.AppConstant
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.base.widget.HideRankView
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.FansRankAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FansRankDetailFragment : BaseFragment<FansRankViewModel>() {

    companion object {
        /**
         * roomType is stored under a plain "room_type" key, while uid and type use the AppConstant
         * keys; initData reads all three back under the same keys.
         */
        fun newInstance(uid: String, type: String, roomType: String): FansRankDetailFragment {
            val fragment = FansRankDetailFragment()
            val bundle = Bundle()
            bundle.putString("room_type" ,roomType)
            bundle.putSerializable(AppConstant.Fragment.fragmentData, uid)
            bundle.putSerializable(AppConstant.Fragment.fragmentType, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var smartRefreshHelper: SmartRefreshHelper<GuardianModel>
    private lateinit var rankadapter: FansRankAdapter
    private var uid = ""
    private var type = ""
    /**
     * Stays "1" when the arguments carry no room_type, because initData falls back to the same
     * value.
     */
    private var roomType = "1"
    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun initData(argments: Bundle?) {
        uid = arguments?.getString(AppConstant.Fragment.fragmentData) as String
        type = arguments?.get(AppConstant.Fragment.fragmentType) as String
        // Both a missing key and a null result become "1", so roomType is never null when passed
        // to the view model.
        roomType = arguments?.getString("room_type" ,"1")?:"1"
        rankadapter = FansRankAdapter()
        rankadapter.setEnableLoadMore(false)
        // Only taps on the ll_fans_item child act: the row's uid string is parsed to an Int and
        // used to open the user home route, built as an ARouter postcard and sent through PRouter
        // with mContext.
        rankadapter.setOnItemChildClickListener { adapter, view, position ->
            val data = rankadapter.data[position]
            if (data != null) {
                when (view.id) {
                    R.id.ll_fans_item -> {
                        val postcard = ARouter.getInstance()
                            .build("/userCenter/userHome").withInt(
                                "uid",
                                Integer.parseInt(data.uid)
                            )
                        PRouter.navigation(mContext, postcard)
                    }
                }
            }
        }
    }

    override fun initView(rootView: View?) {
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = rankadapter

        requireView().findViewById<CommonEmptyView>(R.id.emptyView).setSupportDark(false)
        // The trailing lambda is the fetch callback the helper calls on each refresh, and it
        // reloads with this fragment's uid, type and roomType.
        smartRefreshHelper = SmartRefreshHelper<GuardianModel>(
            rankadapter,
            requireView().findViewById<RecyclerView>(R.id.recycler_view),
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            requireView().findViewById<CommonEmptyView>(R.id.emptyView),
            10,
            0,
            false
        ) {
            viewModel?.loadFansRank(uid, type,roomType)
        }
        // Starts the first load as soon as the list and refresh views are wired up.
        smartRefreshHelper.refresh()
    }

    override fun observeLiveData() {
        // On success, the total for this rank type goes to the host activity, the list rows go to
        // the helper, and is_set_btn drives the host's HideRankView.
        viewModel.getFansRankLiveData().observe(this, Observer { t ->
            t?.let {
                val activity = activity as MyFansRankActivity?
                activity?.updateTotal(type, it.total)
                smartRefreshHelper.onFetchDataFinish(t.data)
                val findViewById =
                    activity?.findViewById<HideRankView>(R.id.hideRankView)!!
                findViewById.setHideRank(it.is_set_btn)
            }
        })

        // On failure, the helper is told the fetch failed and the host's total text is reset to
        // the total_shell label followed by 0.
        viewModel.getFansFieldLiveData().observe(this, Observer {
            smartRefreshHelper.onFetchDataError()
            activity?.let {act->
                act.findViewById<TextView>(R.id.tvTotalZhenzhuNum)?.text = "${getString(R.string.total_shell)}0"
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_fans_rank_detail
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Lets the host reload this list; it needs initView to have already run, because
     * smartRefreshHelper is set there.
     */
    fun refresh(){
        smartRefreshHelper.refresh()
    }

}
