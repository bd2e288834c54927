/*
 * Runs a list screen shared by its subclasses. setViewData injects route fields, builds the
 * ManagerSettingListAdapter and lets the subclass set up its views. It then calls fetchList. The
 * ViewModel's LiveData results come back through observeLiveData into dataList, the adapter and
 * the refresh helper. Subclasses supply initViews, fetchList and removeManager, which choose the
 * group that is loaded, searched and deleted from. A child click in a row goes to removeManager.
 * Deletes and adds then edit the adapter's data in place instead of reloading.
 */
package com.galmeto.moudule.user.manage

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.ManagerSettingListAdapter
import kotlinx.android.synthetic.main.activity_setting_manage.*

abstract class BaseManageSetActivity<T : ManageSetViewModel> : BaseActivity<T>() {

    // Holds the rows of the latest load or search, cleared and refilled on each result; row click
    // positions index into it.
    private var dataList: MutableList<ManagerModel> = mutableListOf()

    // Assigned at the end of setViewData, after the first fetchList call; its refresh callback
    // reruns fetchList.
    private lateinit var smartRefreshHelper: SmartRefreshHelper<ManagerModel>

    lateinit var adapter: BaseQuickAdapter<ManagerModel, BaseViewHolder>


    override fun requestLayoutId(): Int {
        return R.layout.activity_setting_manage
    }

    override fun observeLiveData() {
        // Handles a full load result: refills dataList, hands it to the adapter and tells the
        // refresh helper the fetch finished. A null emission is ignored.
        viewModel.getManageLiveData2().observe(this, object : Observer<List<ManagerModel>> {
            override fun onChanged(model: List<ManagerModel>?) {
                model?.let {
                    dataList.run {
                        this.clear()
                        this.addAll(model)
                    }
                    adapter.setNewData(dataList)
                    adapter.notifyDataSetChanged()
                    smartRefreshHelper.onFetchDataFinish(dataList)
                }
            }

        })

        // Same refill as a load. An empty search result also clears the list and shows a toast
        // saying nothing was found.
        viewModel.getSearchModelLiveData().observe(this, object : Observer<List<ManagerModel>> {
            override fun onChanged(model: List<ManagerModel>?) {
                model?.let {
                    dataList.run {
                        this.clear()
                        this.addAll(model)
                    }
                    adapter.setNewData(dataList)
                    adapter.notifyDataSetChanged()
                    smartRefreshHelper.onFetchDataFinish(dataList)
                    if (it.isEmpty()) ToastUtil.show(this@BaseManageSetActivity, "搜索无结果")
                }
            }

        })

        // Removes the emitted model from the adapter's data by equals, so it must equal the model
        // held by the row.
        viewModel.getDelModelLiveData2().observe(this, object : Observer<ManagerModel> {
            override fun onChanged(model: ManagerModel?) {
                adapter.data.remove(model)
                adapter.notifyDataSetChanged()
            }

        })

        // Appends the added model to the end of the adapter's rows; a null emission throws because
        // of !!.
        viewModel.getAddModelLiveData2().observe(this, object : Observer<ManagerModel> {
            override fun onChanged(model: ManagerModel?) {
                adapter.addData(model!!)
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun setViewData(
        savedInstanceState: Bundle?
    ) {
        // Runs before initViews and fetchList so that injected fields, such as a subclass's
        // roomUid, are set before those calls dereference them.
        ARouter.getInstance().inject(this)
        adapter = ManagerSettingListAdapter()

        // A click on any child view of a row asks the subclass to remove the model at that
        // position in dataList.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            removeManager(dataList[position])
        }

        initViews()

        val linearLayoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = linearLayoutManager
        recycler_view.adapter = adapter

        // The first load is requested here; later loads come from the refresh helper's callback.
        fetchList()
        smartRefreshHelper = SmartRefreshHelper(
            adapter,
            recycler_view,
            refresh_layout,
            emptyView,
            0,
            0,
            false
        ) { fetchList() }
    }

    abstract fun initViews()

    // Receives the clicked row's model; the row leaves the list only when the delete LiveData
    // emits it.
    abstract fun removeManager(model: ManagerModel)

    abstract fun fetchList()
}
