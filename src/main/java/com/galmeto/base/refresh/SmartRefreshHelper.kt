package com.galmeto.base.refresh

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmeto.base.widget.IEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Drives a paged list: pull-to-refresh asks for page 0, load-more for the next page, and the
 * page's result (onFetchDataFinish / onFetchDataError) fills the adapter, ends the refresh or
 * load-more and shows the empty view when there is nothing to list.
 *
 * autoLoadPage is the page size: a page that brings fewer items is the last one. preLoadNumber
 * starts the next page that many items before the end of the list. With isUsePage false there is
 * no load-more, only refresh.
 */
class SmartRefreshHelper<T>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val recyclerView: RecyclerView,
    private val refreshLayout: SmartRefreshLayout,
    private val emptyView: IEmptyView?,
    private val autoLoadPage: Int,
    private val preLoadNumber: Int,
    private val isUsePage: Boolean,
    private val loadPageDataCallback: (Int) -> Unit
) {
    /** The last page shown. */
    private var page = 0
    private var refreshing = false
    private var loadingMore = false
    private var hasMore = true

    init {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        }
        refreshLayout.setEnableLoadMore(isUsePage)
        refreshLayout.setOnRefreshListener { refresh() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        if (isUsePage && preLoadNumber > 0) {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    if (dy > 0 && manager.findLastVisibleItemPosition() >= adapter.itemCount - 1 - preLoadNumber) {
                        loadMore()
                    }
                }
            })
        }
    }

    /** Loads page 0 again; its result replaces the list. */
    fun refresh() {
        refreshing = true
        loadingMore = false
        loadPageDataCallback(0)
    }

    private fun loadMore() {
        if (refreshing || loadingMore) {
            return
        }
        if (!isUsePage || !hasMore) {
            refreshLayout.finishLoadMore()
            return
        }
        loadingMore = true
        loadPageDataCallback(page + 1)
    }

    /** A page arrived; without hasMore, a full page (autoLoadPage items) means more may follow. */
    fun onFetchDataFinish(list: List<T>?, hasMore: Boolean = autoLoadPage > 0 && (list?.size ?: 0) >= autoLoadPage) {
        val items = list ?: emptyList()
        if (loadingMore) {
            page++
            adapter.addData(items)
        } else {
            page = 0
            adapter.setNewData(ArrayList(items))
        }
        this.hasMore = hasMore
        endLoading(true)
        if (isUsePage) {
            if (hasMore) {
                refreshLayout.resetNoMoreData()
                adapter.loadMoreComplete()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
                adapter.loadMoreEnd(true)
            }
        }
        emptyView?.setErrorType(if (adapter.data.isEmpty()) 2 else 3)
    }

    /** The page failed: an empty list shows the network error. */
    fun onFetchDataError() {
        endLoading(false)
        if (adapter.data.isEmpty()) {
            emptyView?.setErrorType(1)
        }
    }

    private fun endLoading(success: Boolean) {
        if (refreshing) {
            refreshLayout.finishRefresh(success)
        }
        if (loadingMore) {
            refreshLayout.finishLoadMore()
        }
        refreshing = false
        loadingMore = false
    }

    fun isRefreshing(): Boolean = refreshing

    fun isLoadMoreing(): Boolean = loadingMore
}
