/*
 * Lists the turnplate record log in a paged list. createViewModelAndObserveLiveData obtains
 * LuckyPanViewModel and observes its record-log LiveData. init attaches LuckyRecordAdapter to the
 * RecyclerView through SmartRefreshHelper and starts the first refresh. The helper's callback
 * calls loadData, and the result comes back through the observer, which hands data or an error to
 * the helper. loadData needs viewModel, so it must exist before that first refresh.
 */
package com.quararen.game.luckypan.page.subpage

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.game.R
import com.quararen.game.luckypan.LuckyPanViewModel
import com.galmeto.base.bean.LuckyRecord
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.refresh.SmartRefreshHelper
import kotlinx.android.synthetic.main.game_dialog_record.*

class GameRecordDialog : BaseDialogFragment() {
    private lateinit var viewModel: LuckyPanViewModel
    private val adapter by lazy {
        LuckyRecordAdapter()
    }
    private lateinit var smartRefreshHelper: SmartRefreshHelper<LuckyRecord>

    override fun getViewLayoutId(): Int {
        return R.layout.game_dialog_record
    }

    override fun init() {
        val layoutManager = LinearLayoutManager(context)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter

        smartRefreshHelper = SmartRefreshHelper(
                adapter,
                recycler_view,
                refresh_layout,
                emptyView,
                10, 0, true
        ) {
            // A page argument of 0 from the helper counts as a first-page request.
            val requestPage = it == 0
            loadData(requestPage)
        }

        smartRefreshHelper.refresh()
    }

    // Holds the npi from the last result, where -1 means there are no more pages.
    var pageIndex = 0
    private fun loadData(requestPage: Boolean) {
        // A first-page request always asks for page 1 and ignores pageIndex; later loads use the
        // index from the last result.
        if (requestPage) {
            viewModel.loadTurnplateRecordLog(1)
        } else {
            viewModel.loadTurnplateRecordLog(pageIndex)
        }
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this, ViewModelFactory(activity!!.application, arguments)).get(LuckyPanViewModel::class.java)
        // A null result goes to onFetchDataError; otherwise the data goes to the helper, and an
        // npi of -1 ends load-more.
        viewModel.getTurnplateRecordLogLiveData.observe(this, Observer { result ->
            result?.apply {
                pageIndex = npi
                smartRefreshHelper.onFetchDataFinish(result.data)
                if (pageIndex == -1) {
                    adapter.loadMoreEnd()
                }
            } ?: run {
                smartRefreshHelper.onFetchDataError()
            }
        })
    }

}
