/*
 * A dialog that lists the online members of a live room in a paged, pull-to-refresh list. init
 * reads the liver id, hands the adapter and views to SmartRefreshHelper and starts the first
 * refresh. The helper calls requestPage for each page, which asks the view model to load it, and
 * the roomMembers observer passes the result or the failure back to the helper. Tapping a member
 * closes the dialog and passes the adapter's string to the listener set by the caller.
 */
package com.galmeto.live.room.dialog

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quararen.frame.mvvm.ViewModelFactory
import com.galmeto.base.bean.MamberModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.live.R
import com.galmeto.live.room.RoomFragmentViewModel
import com.galmeto.live.room.adapter.ItemOnlineUserAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class RoomMemberDialog : BaseDialogFragment() {

    private lateinit var viewModel: RoomFragmentViewModel
    private var itemClickListener: ((String) -> Unit)? = null
    private var liverId = ""
    private lateinit var smartRefreshHelper: SmartRefreshHelper<MamberModel>

    companion object {
        fun newInstance(liverId: String): RoomMemberDialog {
            val args = Bundle()
            val fragment = RoomMemberDialog().apply {
                arguments = args
                getArguments()?.apply {
                    putString("liverId",liverId)
                }
            }
            return fragment
        }
    }


    /**
     * Built lazily on first use in init; the dialog is dismissed before the caller's listener
     * runs.
     */
    private val adapter: ItemOnlineUserAdapter by lazy {
        val itemOnlineUserAdapter = ItemOnlineUserAdapter()
        itemOnlineUserAdapter.uidCallback = {
            dismiss()
            itemClickListener?.invoke(it)
        }
        itemOnlineUserAdapter

    }

    override fun getViewLayoutId(): Int = R.layout.dialog_room_menber

    override fun init() {
        getArguments()?.apply {
            liverId = getString("liverId","")
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .adapter = adapter
        smartRefreshHelper = SmartRefreshHelper<MamberModel>(
            adapter,
            requireView().findViewById<RecyclerView>(R.id.recycler_view),
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView),
            requireView().findViewById<CommonEmptyView>(R.id.emptyView),
            10,
            0,
            true
        ) {
            // Every page request from the helper, including the first refresh and each load-more,
            // comes through here.
            requestPage(it)
        }
        smartRefreshHelper.refresh()
    }

    // pages are zero-based in the helper, one-based on the server
    private fun requestPage(page: Int) {
        // Helper page 0 is sent as "1".
        viewModel.loadRoomMembersWithRetry(liverId,(page+1).toString())
    }

    /**
     * smartRefreshHelper is lateinit, so a roomMembers emission before init assigns it would
     * throw.
     */
    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(activity!!.application, arguments)
        ).get(RoomFragmentViewModel::class.java)
        viewModel.roomMembers.observe(
            this,
            Observer {
                // A null response or null data both count as a failed fetch; otherwise more pages
                // are expected unless npi is "-1".
                if (it == null || it.data == null) {
                    smartRefreshHelper.onFetchDataError()
                } else
                    smartRefreshHelper.onFetchDataFinish(
                        it.data,
                        it.npi.toString() != "-1"
                    )
            }
        )
    }

    /**
     * Same undimmed window as the guidance dialog; dialog and window must exist by onStart.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window!!.let {window->
            val lp = window.attributes
            lp.dimAmount = 0f
            window.attributes = lp
        }
    }
    /**
     * Passing null clears the listener, and taps then only dismiss the dialog.
     */
    fun setItemClickListener(listener: ((String) -> Unit)?){
        this.itemClickListener =  listener
    }
    fun getItemClickListener(): ((String) -> Unit)? {
        return this.itemClickListener
    }
}
