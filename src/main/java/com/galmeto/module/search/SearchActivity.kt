/*
 * Runs a search screen that shares one RecyclerView between a three-column grid of recommended
 * users and a single-column list of search results, and swaps both the adapter and the layout
 * manager whenever the other data set arrives. Typing, the keyboard search action, a hardware
 * Search or Enter key and the cancel button all pass the keyword to the view model. The view
 * model's listeners and LiveData push results back here. A follow click sends the row index and
 * list type to the view model, and the follow callback uses both to mark and redraw that exact
 * row.
 */
package com.galmeto.module.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.SearchModel
import com.galmeto.module.search.adapter.SearchAdapter
import com.galmeto.module.search.adapter.SearchRecommendAdapter
import kotlinx.android.synthetic.main.search_activity.*

@NBSInstrumented
@Route(path = "/search/search")
class SearchActivity : BaseActivity<SearchViewModel>() {	//列表adapter定义
    // Both adapters and both layout managers are created once in initView and reused on every
    // swap, so later callbacks always rebind the same instances.
    private lateinit var searchRecommendAdapter: SearchRecommendAdapter //推荐
    private lateinit var searchAdapter: SearchAdapter //搜索结果列表
    // The grid manager pairs with the recommendation adapter, and layoutManager2 is the linear one
    // that pairs with search results.
    private lateinit var layoutManager1: GridLayoutManager
    private lateinit var layoutManager2: LinearLayoutManager

    var traceUnit: NBSTraceUnit? = null	//用于埋点

	//用于区分推荐列表和搜索结果列表两个adapter的标识
    enum class Type {
        /**
         * Passed to followUser and returned in onFollowResult, so the callback knows which adapter
         * the index belongs to.
         */
        SearchRecommendType,
        SearchType
    }

    //搜索字符
    private var searchKeyword: String = ""

	//初始化控件
    override fun initView(contentView: View?) {
        super.initView(contentView)
        searchRecommendAdapter = SearchRecommendAdapter()
        searchAdapter = SearchAdapter()
        layoutManager1 = GridLayoutManager(this, 3) //三列
        layoutManager2 = LinearLayoutManager(this)
		//不启用加载更多功能
        searchRecommendAdapter.setEnableLoadMore(false)
        //设置在recycleView上
        findViewById<RecyclerView>(R.id.search_recycler_view).layoutManager = layoutManager1
        // The screen starts in recommendation mode, and onSearchResult later switches it to the
        // linear list.
        findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchRecommendAdapter
		//推荐列表view的点击事件处理
        searchRecommendAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // A null item at the clicked position ends the handler. The position i is
                // forwarded unchanged so that onFollowResult can update the same row.
                val model = searchRecommendAdapter.data[i] as SearchModel? ?: return
                when (view.id) {
                    R.id.tv_follow -> { //点击的是关注按钮，发起订阅消息，在viewModel中
                        viewModel.followUser(model, i, Type.SearchRecommendType)
                    }
                }
                // This is a separate check on the same id, but a view matches at most one branch,
                // so a click never both follows and navigates.
                when (view.id) {
                    R.id.iv_avatar -> { //点击的是头像区域，进入用户主页，在userCenter业务模块中
                        // Opens the user home page keyed by the clicked user's uid, converted to
                        // Int for the route argument.
                        val postcard = ARouter.getInstance().build("/userCenter/userHome").withInt(
                                "uid",
                                model.uid.toInt()
                        )
                        PRouter.navigation(this@SearchActivity, postcard)
                    }
                }
            }
        })

		//搜索列表view的点击事件处理
        searchAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View, i: Int
            ) {
                // Same flow as the recommendation list, but it uses this adapter's own view ids,
                // tvFollow and searchCover.
                val model = searchAdapter.data[i] as SearchModel? ?: return
                when (view.id) {
                    R.id.tvFollow -> {
                        viewModel.followUser(model, i, Type.SearchType)
                    }
                }
                when (view.id) {
                    R.id.searchCover -> {
                        val postcard = ARouter.getInstance().build("/userCenter/userHome").withInt(
                                "uid",
                                model.uid.toInt()
                        )
                        PRouter.navigation(this@SearchActivity, postcard)
                    }
                }
            }
        })
		//整行的点击事件，其他区域
        searchAdapter.setOnItemClickListener { _, _, position ->
            val postcard = ARouter.getInstance().build("/userCenter/userHome").withInt(
                    "uid",
                    searchAdapter.data[position].uid.toInt()
            )
            // Tapping anywhere else on a result row also opens that user's home page.
            PRouter.navigation(this@SearchActivity, postcard)
        }

		//搜索框键盘动作回调
        et_search_edit.setOnEditorActionListener { _, i, _ ->
        	//如果是点击提交
            if (i == EditorInfo.IME_ACTION_SEARCH) {
            	//获取搜索关键字
                searchKeyword = et_search_edit.text.toString()
                // An empty keyword only shows a hint, and the search request below is still sent.
                if (searchKeyword.isEmpty()) {
                	//输入为空，则提示
                    ToastUtil.show(this@SearchActivity, R.string.search_toast_tips)

                }
                //根据关键词执行搜索
                viewModel?.searchResults(searchKeyword)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search starts.
            false
        }

		//编辑框内容变化监听
        et_search_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Drives the two modes of the cancel button. With text in the box it reads as search,
            // and when the box is empty it reads as cancel and recommendations reload.
            override fun afterTextChanged(editable: Editable?) {
            	//获取输入框长度
                val length = editable?.length!!
                if (length > 0) {
                	//不为空
                    searchKeyword = editable.toString()
                    ivClear?.visibility = View.VISIBLE
					//取消按钮切换为搜索
                    tv_search_cancel?.setText(R.string.search_txt)
                } else { //输入框已清空，展示推荐列表
                    // Example: pressing ivClear sets the text to "", the length becomes 0, and
                    // this branch reloads recommendations and restores the tip.
                    viewModel.loadRecommendedAnchors()
                    search_tip?.visibility = View.VISIBLE
                    ivClear?.visibility = View.GONE
                    tv_search_cancel?.setText(R.string.cancel)
                    // The empty view is hidden here, and a recycler hidden by updateEmptyState
                    // is shown again once non-empty recommendations arrive.
                    emptyView.visibility = View.GONE
                }
            }
        })
		//取消按键监听
        tv_search_cancel.setOnClickListener {
            // The button's mode is read from its current label, which afterTextChanged keeps in
            // step with the input.
            if (tv_search_cancel.text == getString(R.string.search_txt)) {
            	//为搜索时，是发起进行搜索请求
                viewModel.searchResults(searchKeyword)
            } else {
            	//否则结束当前页面
                finish()
            }
        }
		//清空按钮事件监听，清空编辑框内容
        ivClear.setOnClickListener {
            // The clear goes through the text watcher, which performs the mode switch, so nothing
            // else needs resetting here.
            et_search_edit.setText("")
        }
    }

	//逻辑数据
    override fun observeLiveData() {
    	//SearchViewModel类中的实现，获得搜索结果listener
        viewModel.setSearchResultListener(object : SearchViewModel.SearchResultListener {
            // Each result list fully replaces the previous one and forces the linear layout, even
            // if the recommendation grid was showing.
            override fun onSearchResult(date: List<SearchModel>) { //收到回调
                findViewById<RecyclerView>(R.id.search_recycler_view).layoutManager = layoutManager2
                findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchAdapter //设置adapter显示搜索列表
                //封存搜索结果数据
                searchAdapter.setNewData(date)
                //搜索结果即可展示了，推荐列表不再显示，更新UI显示
                search_tip?.visibility = View.GONE
                // An empty result hides the list and shows emptyView, and a non-empty one does the
                // reverse.
                updateEmptyState(date)
            }
        })
        //推荐列表获取成功后更新到UI上
        viewModel.getSearchRecommendedData().observe(this, Observer { result ->
        	// result为数据
            if (result != null && result.isNotEmpty()){
            	//不为空，切换LayoutManager，显示UI
                findViewById<RecyclerView>(R.id.search_recycler_view).layoutManager = layoutManager1
                // A null or empty recommendation list is ignored, so whatever is on screen,
                // including search results, stays as it is.
                findViewById<RecyclerView>(R.id.search_recycler_view).adapter = searchRecommendAdapter
                //设置推荐列表数据
                searchRecommendAdapter.setNewData(result)
                // Needed because an earlier empty search result may have hidden the shared
                // RecyclerView.
                findViewById<RecyclerView>(R.id.search_recycler_view).visibility = View.VISIBLE
                search_tip?.visibility = View.VISIBLE
            }
        })
        //关注后的回调，将对应index标记为已关注并刷新
        viewModel.setFollowResultListener(object : SearchViewModel.FollowResultListener {
            // Only the row at index in the matching adapter is flagged and redrawn, and the rest
            // of the list is not rebound.
            override fun onFollowResult(searchModel: SearchModel, index: Int, type: Type) {
                if (type == Type.SearchType) { //搜索结果列表的返回情况
                    (searchAdapter.data[index] as SearchModel).isFollow = true
                    //更新对应index的item
                    searchAdapter.notifyItemChanged(index)
                }else if (type == Type.SearchRecommendType){ //搜索推荐列表的返回情况
                    (searchRecommendAdapter.data[index] as SearchModel).isFollow = true
                    //更新对应index的item
                    searchRecommendAdapter.notifyItemChanged(index)
                }
            }
        })
    }
	//存在实体键盘时的按键响应，和上面的方法类似
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name) //用于埋点
        // Mirrors the keyboard search action, but returns true to consume the key, so the base
        // class never receives Search or Enter.
        if (keyCode == KeyEvent.KEYCODE_SEARCH ||
                keyCode == KeyEvent.KEYCODE_ENTER) {
            searchKeyword = et_search_edit.text.toString()
            if (searchKeyword.isEmpty()) {
                ToastUtil.show(this@SearchActivity, R.string.search_toast_tips)
            }
            // As in the editor path, an empty keyword shows a hint and still sends the search.
            viewModel?.searchResults(searchKeyword)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

	//R.layout.search_activity即当前页面布局
    override fun requestLayoutId(): Int = R.layout.search_activity

	//页面真正初始化
    override fun setViewData(savEdInstanceState: Bundle?) {
		//加载推荐列表
        viewModel.loadRecommendedAnchors()
    }

	//根据结果是否为空切换列表和空视图
    private fun updateEmptyState(list: List<SearchModel>) {
        // Only search results go through this check, while recommendations make the list visible
        // directly in their observer.
        if (list.isEmpty()) {
            findViewById<RecyclerView>(R.id.search_recycler_view).visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.search_recycler_view).visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }


    //不使用标题栏
    override fun isToolBarEnable(): Boolean = false

    //埋点逻辑
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // traced span, and the end marker follows it.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // Each of these hooks brackets the super call with begin and end markers tagged by this
        // activity's class name.
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop report to the application state monitor by class name, before the base
        // call runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

}
