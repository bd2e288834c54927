/*
 * Shows a refreshable list of one user's moments, built on AbsDynamicFragment with DynamicVm.
 * newInstance stores the uid in the arguments, and initView reads it back before calling the base
 * initView. initView then wires the list to the inherited layout manager and adapter and starts a
 * first refresh, whose page loads go to viewModel.loadUserMoments. The shared list player is
 * released when the view is destroyed.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.player.video.list.ListEngineManager
import com.quararen.moment.R
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.refresh.SmartRefreshHelper

import kotlinx.android.synthetic.main.layout_refresh_recyclerview.*

class MomentDetailsFragment : AbsDynamicFragment<DynamicVm>() {
    companion object {
        /**
         * Use this factory rather than the constructor, because the load callback calls
         * loadUserMoments with uid!!, which throws if no uid was given.
         */
        fun newInstance(uid: String): MomentDetailsFragment {
            val fragment = MomentDetailsFragment()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData(argments: Bundle?) {

    }

    private var uid: String? = null
    fun setUid(uid: String?) {
        this.uid = uid
    }

    override fun requestLayoutId(): Int {
        return R.layout.layout_refresh_recyclerview
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    val outGiftAniHelper2: String?
        get() = uid

    override lateinit var smartRefreshHelper: SmartRefreshHelper<MomentModel>

    override fun initView(rootView: View?) {
        // The uid is read before super.initView and before the refresh helper is built, since the
        // load callback depends on it.
        arguments?.run {
            uid = getString("uid")
        }
        super.initView(rootView)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        // Each page load passes its page value v together with uid and "new"; the other string
        // arguments are left empty.
        smartRefreshHelper = SmartRefreshHelper(adapter, recycler_view, refresh_layout,
                emptyView, 5, 0, true,
                loadPageDataCallback = { v -> viewModel.loadUserMoments(v, "", uid!!, "new", "", "") })
        smartRefreshHelper.refresh()
    }

    // Lazy, so the synthetic view is looked up on first use, after the view exists.
    override val bigGiftContainer: ViewGroup by lazy { flRecyContent }

    override val mRecyclerView: RecyclerView by lazy { recycler_view }


    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the shared list player once this fragment's views are gone.
        ListEngineManager.release()
    }

}
