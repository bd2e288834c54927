/*
 * Lists the achievements of one category and tracks which one is worn. The host fills the list
 * through updateData, which hands mDataList to the adapter. Tapping a row's status tip sends that
 * item to the activity-scoped MyAchievementViewModel, and onWearLiveData events then move the worn
 * flag and selectedItem. viewModel1 is set in observeLiveData and read by the click handler, so
 * observeLiveData must run before any tap.
 */
package com.galmeto.moudule.user.achievement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.bean.AchievementModel
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.AchievementAdapter
import kotlinx.android.synthetic.main.fragment_achievement.*

class AchievementFragment : SimpleBaseFragment() {
    // Made with the fragment: the achievements can arrive before the page's view is made.
    private val adapter = AchievementAdapter()
    private val mDataList = ArrayList<AchievementModel.MedalsItemsBean.ItemsBean>()
    var selectedItem: AchievementModel.MedalsItemsBean.ItemsBean? = null// 选择的成就
    private lateinit var viewModel1: MyAchievementViewModel

    override fun initData(argments: Bundle?) {
    }

    override fun observeLiveData() {
        // Scoped to the host activity, so fragments of that activity share this ViewModel and its
        // onWearLiveData events; this throws if the fragment is not attached.
        viewModel1 = ViewModelProviders.of(activity!!).get(MyAchievementViewModel::class.java)
        viewModel1.onWearLiveData.observe(this, Observer {
            // If the emitted item is already marked worn, the current selection loses its flag and
            // nothing stays worn. Otherwise the old selection is cleared, and the item becomes
            // worn only if it is found in this list.
            it?.also { bean ->
                if (bean.isOnWeared) {
                    selectedItem?.also {
                        it.isOnWeared = false
                        adapter.notifyDataSetChanged()
                    }
                    selectedItem = null
                } else {
                    selectedItem?.also {
                        it.isOnWeared = false
                        selectedItem = null
                        adapter.notifyDataSetChanged()
                    }
                    // An item not in this list, for example one shown by another fragment sharing
                    // the ViewModel, gives -1, and this list is left with nothing worn.
                    val position = adapter.data.indexOf(bean)
                    if (position >= 0) {
                        bean.isOnWeared = true
                        selectedItem = bean
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun initView(rootView: View?) {
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        var layoutManager = LinearLayoutManager(context)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvStatusTip) {
                // position counts adapter rows but indexes mDataList; the two line up because
                // updateData hands mDataList to the adapter.
                viewModel1.wearMedal(mDataList[position])
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_achievement
    }

    // Keeps only items of category mType. The worn item matches onuse directly, or for "vip" it
    // matches onuse plus the level, for example "vip3". Each call replaces the contents of
    // mDataList.
    fun updateData(mData: AchievementModel, mType: String) {
        mDataList.clear()
        mData.medalsItems.items.forEach {
            if (it.new_category.equals(mType)) {
                if (it.field == mData.onuse) {
                    it.isOnWeared = true
                    selectedItem = it
                } else if (mData.onuse == "vip" &&
                        it.field == (mData.onuse + mData.onuse_vip_level)) {
                    it.isOnWeared = true
                    selectedItem = it
                }
                mDataList.add(it)
            }

        }
        adapter.setNewData(mDataList)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
