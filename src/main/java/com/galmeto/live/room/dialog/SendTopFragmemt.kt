/*
 * Shows a ranked list of SendTop entries for one uid and one type string, loaded through SendTopVm
 * and passed to a SmartRefreshHelper that manages the list, the refresh layout and the empty view.
 * initView builds the helper and starts a refresh. Each load the helper asks for reaches
 * loadSendTop. The LiveData observer hands the result back to the helper and reports the stored
 * total through the optional callback.
 */
package com.galmeto.live.room.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.SendTop
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.live.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SendTopFragmemt : BaseFragment<SendTopVm>() {

    /**
     * Keeps "day" only when the fragment has no arguments; whenever arguments exist, initData
     * replaces both fields.
     */
    private var type: String = "day"
    private var uid: String = ""

    private val adapter: SendTopAdapter by lazy {
        SendTopAdapter()
    }
    private lateinit var smartRefreshHelper: SmartRefreshHelper<SendTop>
    private var dataCallback: ((String) -> Unit)? = null

    fun setType(type: String) {
        this.type = type
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    fun getType() = type

    fun getUid() = uid

    override fun initData(args: Bundle?) {
        args?.let {
            // A missing key yields an empty string, which overwrites any value set earlier through
            // setType or setUid.
            type = it.getString("type", "")
            uid = it.getString("uid", "")
        }
    }

    fun setDataCallback(dataCallback: ((String) -> Unit)?) {
        this.dataCallback = dataCallback
    }

    fun getDataCallback() = dataCallback

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun requestLayoutId(): Int {
        return R.layout.room_layout_recyclerview
    }

    /**
     * Returns the total the view model kept from the latest successful response, or "0" before any
     * has arrived.
     */
    fun getTotal(): String {
        return viewModel.getTotal()
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The helper's load callback forwards its request type to loadData, so every load it
        // triggers sends the same uid and type query.
        smartRefreshHelper = SmartRefreshHelper(
            adapter,
            requireView().findViewById<RecyclerView>(R.id.recycler_view),
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView),
            requireView().findViewById<CommonEmptyView>(R.id.emptyView),
            10,
            0,
            false
        ) { requestType ->
            loadData(requestType)
        }
        smartRefreshHelper.refresh()
    }

    override fun observeLiveData() {
        viewModel.getSendTopLiveData2().observe(this, Observer {
            it?.let {
                // A non-null list goes to the helper as fetched data; the view model publishes
                // null on failure, and the helper receives that as an error.
                smartRefreshHelper.onFetchDataFinish(it)
                // Only a visible fragment pushes its total to the callback.
                if (isVisible) {
                    dataCallback?.invoke(getTotal())
                }
            } ?: run {
                smartRefreshHelper.onFetchDataError()
            }
        })
    }

    /**
     * The Int argument does not reach the query; the request always uses the stored uid and
     * this.type.
     */
    private fun loadData(type: Int) {
        viewModel.loadSendTop(uid, this.type)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(type: String, uid: String): SendTopFragmemt {
            val fragment = SendTopFragmemt()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("uid", uid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
