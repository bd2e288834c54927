/*
 * Shows one RecyclerView that switches between a three-column grid of recommended anchors and a
 * vertical list of search results, both supplied by SearchViewModel. initView builds both adapters
 * and layout managers and wires the search box, the clear icon, the cancel/search button and the
 * row clicks. observeLiveData registers the view model's result, recommendation and follow
 * callbacks, which swap the adapter and layout manager or update one row. setViewData starts the
 * first recommendation load. Emptying the box reloads the recommendations, and a follow result
 * marks the row at the returned position in whichever adapter its Type names.
 */
package com.talbevia.live.activity.main.searchpage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.SearchModel
import com.galmeto.module.search.SearchActivity
import com.galmeto.module.search.SearchViewModel
import com.galmeto.module.search.adapter.SearchAdapter
import com.galmeto.module.search.adapter.SearchRecommendAdapter

class SearchFragment : BaseFragment<SearchViewModel>() {
    private lateinit var searchRecommendAdapter: SearchRecommendAdapter
    private lateinit var searchAdapter: SearchAdapter

    /**
     * Both managers are kept as fields so the shared RecyclerView can switch back and forth
     * without building new ones.
     */
    private lateinit var layoutManager1: GridLayoutManager //推荐数据
    private lateinit var layoutManager2: LinearLayoutManager //搜索结果

    /**
     * Holds the last non-empty text typed, or the text read on the IME search action; the search
     * button sends this value to searchResults.
     */
    private var searchKeyword = ""

    override fun requestLayoutId() = R.layout.search_activity

    override fun initView(rootView: View?) {
        searchRecommendAdapter = SearchRecommendAdapter()
        searchAdapter = SearchAdapter()

        // Three columns, so nine recommended items fill three rows.
        layoutManager1 = GridLayoutManager(context, 3)
        layoutManager2 = LinearLayoutManager(context)

        // The recommendation grid does not page; it shows only the list given to setNewData.
        searchRecommendAdapter.setEnableLoadMore(false);

        // The grid with the recommendation adapter is the starting state, before any search result
        // arrives.
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).layoutManager = layoutManager1
        requireView().findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchRecommendAdapter

        // The clicked position goes to followUser and comes back in onFollowResult, where it
        // indexes this same adapter's data. iv_avatar opens the user's home page with the uid
        // parsed to an Int.
        searchRecommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            val model = searchRecommendAdapter.data[position]
            if (model != null) {
                if (view.id == R.id.tv_follow) {
                    viewModel.followUser(model, position, SearchActivity.Type.SearchRecommendType)
                }
                if (view.id == R.id.iv_avatar) {
                    PRouter.navigation(
                        context,
                        ARouter.getInstance().build("/userCenter/userHome")
                            .withInt("uid", Integer.parseInt(model.uid))
                    )
                }
            }
        }

        // Result rows use their own ids, tvFollow and searchCover, but follow and open the home
        // page the same way as the recommendation rows.
        searchAdapter.setOnItemChildClickListener { adapter, view, position ->
            val model = searchAdapter.data[position]
            if (model != null) {
                if (view.id == R.id.tvFollow) {
                    viewModel.followUser(model, position, SearchActivity.Type.SearchType)
                }

                if (view.id == R.id.searchCover) {
                    PRouter.navigation(
                        context,
                        ARouter.getInstance().build("/userCenter/userHome")
                            .withInt("uid", Integer.parseInt(model.uid))
                    )
                }
            }
        }

        // A tap elsewhere on a result row also opens that user's home page.
        searchAdapter.setOnItemClickListener { _, _, position ->
            PRouter.navigation(
                context,
                ARouter.getInstance().build("/userCenter/userHome")
                    .withInt("uid", Integer.parseInt(searchAdapter.data[position].uid))
            )
        }

        // The toast does not stop the call: searchResults still receives the text as entered.
        // Returning false leaves the editor action unconsumed.
        requireView().findViewById<EditText>(R.id.et_search_edit).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = requireView().findViewById<EditText>(R.id.et_search_edit).text.toString()
                if (searchKeyword.isEmpty()) {
                    ToastUtil.show(context, R.string.search_toast_tips)
                }
                viewModel?.let {
                    viewModel.searchResults(searchKeyword)
                }
            }
            false
        }

        requireView().findViewById<EditText>(R.id.et_search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Non-empty text relabels tv_search_cancel to search_txt, and that label is what
                // its click handler checks.
                if (s?.length!! > 0) {
                    searchKeyword = s.toString()
                    view?.findViewById<ImageView>(R.id.ivClear)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_search_cancel)?.setText(R.string.search_txt)
                } else {
                    // Emptying the box, by typing or through ivClear, reloads the recommendations
                    // and restores the tip and the cancel label. searchKeyword keeps its last
                    // non-empty value.
                    viewModel.loadRecommendedAnchors()
                    view?.findViewById<TextView>(R.id.search_tip)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.ivClear)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tv_search_cancel)?.setText(R.string.cancel)
                    requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val search = requireView().findViewById<TextView>(R.id.tv_search_cancel)
                // The button only searches while its label equals search_txt. With the cancel
                // label, this handler does nothing.
                if (search.text.equals(getString(R.string.search_txt))) {
                    viewModel.searchResults(searchKeyword)
                }
            }

        })

        requireView().findViewById<ImageView>(R.id.ivClear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Setting empty text fires afterTextChanged, which performs the reset.
                requireView().findViewById<EditText>(R.id.et_search_edit).setText("")
            }
        })

    }


    override fun initData(argments: Bundle?) {


    }

    override fun observeLiveData() {
        // Search results come through a listener rather than LiveData. Each result switches the
        // RecyclerView to the linear manager and searchAdapter before the new data is set.
        viewModel.setSearchResultListener(object : SearchViewModel.SearchResultListener {
            override fun onSearchResult(date: List<SearchModel>) {
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).run {
                    this.layoutManager = layoutManager2
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchAdapter
                    searchAdapter.setNewData(date)
                    requireView().findViewById<TextView>(R.id.search_tip)?.visibility = View.GONE
                    toggleListVisibility(date)
                }
            }
        })

        // A null or empty recommendation list leaves the view as it is, so a shown result list
        // stays in place.
        viewModel.getSearchRecommendedData().observe(this, Observer { result ->
            if (!result.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.search_recycler_view).run {
                    this.layoutManager = layoutManager1
                    requireView().findViewById<RecyclerView>(R.id.search_recycler_view).adapter =
                        searchRecommendAdapter
                    searchRecommendAdapter.setNewData(result)
                    // Shows the list again in case toggleListVisibility hid it for an empty
                    // result.
                    this.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.search_tip)?.visibility = View.VISIBLE
                }
            }
        })

        viewModel.setFollowResultListener(object : SearchViewModel.FollowResultListener {
            // Sets follow on the row at position in the adapter chosen by type, then redraws only
            // that row. The position indexes that adapter's current data.
            override fun onFollowResult(searchModel: SearchModel, position: Int, type: SearchActivity.Type) {



                if (type == SearchActivity.Type.SearchType) {
                    val model = searchAdapter.data[position]

                    model.setFollow(true)

                    // 更新UI
                    searchAdapter.notifyItemChanged(position)
                } else if (type == SearchActivity.Type.SearchRecommendType) {
                    val model = searchRecommendAdapter.data[position]

                    model.setFollow(true)

                    // 更新UI
                    searchRecommendAdapter.notifyItemChanged(position)
                }
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Its result arrives through getSearchRecommendedData and fills the grid.
        viewModel.loadRecommendedAnchors() //默认搜索结果
    }

    private fun toggleListVisibility(list: List<SearchModel>) {
        // With zero matches, the RecyclerView is hidden and emptyView is shown. Any non-empty list
        // does the reverse.
        if (list.isEmpty()) {
            // 列表为空，隐藏列表并显示空布局
            requireView().findViewById<ViewGroup>(R.id.search_recycler_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
        } else {
            // 列表不为空，显示列表并隐藏空布局
            requireView().findViewById<ViewGroup>(R.id.search_recycler_view).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * This enum is separate from SearchActivity.Type, which is the type the click and follow code
     * in this class passes and compares.
     */
    enum class Type {
        SearchRecommendType,
        SearchType,
    }


}
