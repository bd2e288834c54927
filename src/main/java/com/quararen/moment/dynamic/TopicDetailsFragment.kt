/*
 * Shows a pull-to-refresh, paged list of moments for one topic. initView reads the TopicBean from
 * the arguments and builds the SmartRefreshHelper. The helper's loader calls the view model with
 * the current sortOrder. applySort and onResume both call refresh. applySort therefore must not
 * run before initView, because smartRefreshHelper is lateinit.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quararen.moment.R
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.refresh.SmartRefreshHelper
import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*

class TopicDetailsFragment : AbsDynamicFragment<DynamicVm>() {


    var topicBean: TopicBean? = null

    lateinit override var smartRefreshHelper: SmartRefreshHelper<MomentModel>

    // The activity overwrites this default before the first load.
    var sortOrder = TopicDetailsVm.sortNew


    fun applySort(sort: String) {
        sortOrder = sort
        //重新刷新
        smartRefreshHelper.refresh()
    }

    companion object {
        fun newInstance(topicBean: TopicBean): TopicDetailsFragment {
            val args = Bundle()
            args.putParcelable("topicBean", topicBean)
            val fragment = TopicDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.layout_refresh_recyclerview
    }

    override fun initData(argments: Bundle?) {
    }

    override val bigGiftContainer: ViewGroup by lazy {
        flRecyContent
    }

    override val mRecyclerView: RecyclerView by lazy {
        recycler_view
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        smartRefreshHelper.refresh()
    }

    override fun initView(rootView: View?) {
        // Read before the base initView and before the loader exists, so every load sees the
        // topic.
        arguments?.let {
            topicBean = it.getParcelable("topicBean")
        }
        super.initView(rootView)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        // The lambda gets a value from the helper and passes it first to the view model, and it
        // reads sortOrder on every call, so a refresh picks up the newest sort.
        smartRefreshHelper =
            SmartRefreshHelper(
                adapter, recycler_view,
                refresh_layout,
                emptyView,
                5, 0, true
            ) {
                // The topic with id TopicBean.topID loads through loadMoments without a topic id.
                // Any other topic loads a page filtered by its id.
                if (topicBean?.id == TopicBean.topID) {
                    viewModel.loadMoments(it, "", "", sortOrder, "")
                } else {
                    viewModel.loadMomentsPage(
                        it,
                        "",
                        topicBean?.id ?: "",
                        sortOrder,
                        "${topicBean?.id}"
                    )
                }

            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
