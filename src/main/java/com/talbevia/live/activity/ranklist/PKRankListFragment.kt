/*
 * Shows a PK ranking screen: a header holding today/yesterday tabs and a featured viewer–anchor
 * pair, above a list of ranked rows. initData creates the adapter. initView then attaches it,
 * inflates the header, which assigns the lateinit header views, and asks the view model for the
 * current type. Each result the view model posts fills the header and replaces the list data. Tab
 * clicks restyle both tabs, switch currentType and load again. Each scroll event reports a
 * progress value to an optional callback that the host sets.
 */
package com.talbevia.live.activity.ranklist

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbevia.live.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.PKRankModel
import com.galmeto.base.bean.common.CommonParseModel

import kotlinx.android.synthetic.main.fragment_pk_rank_lsit.*

class PKRankListFragment : BaseFragment<RankingListViewModel>(), View.OnClickListener {
    // Receives either 1.0 or a value between 0 and 0.8 from notifyScrollProgress; nothing is sent
    // while it is null.
    private var scrollCallback: ((score: Float) -> Unit)? = null
    private lateinit var tvToday: TextView
    private lateinit var tvYesterday: TextView
    private lateinit var tvViewerName: TextView
    private lateinit var tvViewerNum: TextView
    private lateinit var tvAnchorName: TextView
    private lateinit var tvAnchorNum: TextView
    private lateinit var ivViewerAvatar: ImageView
    private lateinit var ivAnchorAvatar: ImageView
    private lateinit var rlHeaderRoot: RelativeLayout

    private val typeDaily = "daily"
    private val typeYesterday = "yesterday"

    // This is the type string passed to loadPkRank. It starts as daily and is changed by tab
    // clicks or by setType.
    private var currentType = typeDaily
    private val listData: ArrayList<PKRankModel.ListBean> = arrayListOf()
    private lateinit var rankListAdapter: PKRankListAdapter

    companion object {
        fun newInstance(): PKRankListFragment = PKRankListFragment()
    }

    override fun initData(argments: Bundle?) {
        rankListAdapter = PKRankListAdapter()
        rankListAdapter.setEnableLoadMore(false)
    }

    // This must run after initData, because rankListAdapter is lateinit. The header is created
    // before loadRankList, so its views exist when bindHeader receives a result.
    override fun initView(rootView: View?) {
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = rankListAdapter
        rankListAdapter.setHeaderView(createHeaderView())
        loadRankList()

        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                notifyScrollProgress()
            }
        })
    }

    // Reports the scroll progress over the first 440px, snapped to 1 once past 0.8
    fun notifyScrollProgress() {
        // Progress is offset / 440. For example, an offset of 220 gives 0.5, while 400 gives about
        // 0.91, which is above 0.8 and so is reported as 1.0. Multiplying by rules (1.0) leaves
        // the value as it is.
        val maxOffset = 440.0f
        var scrollProgress = getScrollOffset() / maxOffset
        val rules = 1.0
        val newValue = scrollProgress * rules
        val finalValue = if (newValue > 0.8) 1.0 else newValue
        scrollCallback?.invoke(finalValue.toFloat())
    }

    fun getScrollCallback(): ((score: Float) -> Unit)? {
        return scrollCallback
    }

    override fun observeLiveData() {
        // A null model is ignored. setNewData replaces the whole list, so the row ranks are
        // recomputed from the new positions.
        viewModel.pkRankLiveData.observe(this, Observer<CommonParseModel<PKRankModel>> { model ->
            if (model != null) {
                bindHeader(model.data.castellanList)
                getAdapter().setNewData(model.data.list)
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_pk_rank_lsit
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
        // Views are compared by reference, so only the two header tab views match; any other view
        // does nothing.
        if (v == tvToday) {
            switchTab(tvToday, tvYesterday)
            currentType = typeDaily
            loadRankList()
        } else if (v == tvYesterday) {
            switchTab(tvYesterday, tvToday)
            currentType = typeYesterday
            loadRankList()
        }
    }

    // The clicked tab gets the white rounded background and dark text. The other tab gets
    // translucent white text on a transparent background.
    fun switchTab(clickView: TextView, view: TextView) {
        clickView.setBackgroundResource(R.drawable.bg_btn_white_6radius)
        clickView.setTextColor(resources.getColor(R.color.color_414D92))
        view.setTextColor(resources.getColor(R.color.color_99FFFFFF))
        view.setBackgroundColor(resources.getColor(R.color.transparent))
    }

    fun getListData(): ArrayList<PKRankModel.ListBean> {
        return listData
    }

    fun getAdapter(): PKRankListAdapter {
        return rankListAdapter
    }

    // Offset of the first visible item; 440 once the first item has scrolled out
    fun getScrollOffset(): Int {
        // The synthetic view reference can be null when the fragment has no view, so the method
        // reports 0 in that case.
        if (recycler_view == null) {
            return 0
        }
        if (recycler_view.layoutManager == null || recycler_view.layoutManager !is LinearLayoutManager) {
            return 0
        }
        val layoutManager = recycler_view.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Position 0 is the header view, so at the top this measures how far the header has
        // scrolled up.
        val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)!!
        val itemHeight = firstVisibleView.height
        // At position 0 the offset is 0 * height - top. A header whose top is at -150 gives 150.
        // When a later row is first visible, the offset is capped at 440, so progress reaches 1.
        return if (firstVisibleItemPosition > 0) {
            440
        } else {
            (firstVisibleItemPosition) * itemHeight - firstVisibleView.top
        }
    }

    private fun loadRankList() {
        viewModel.loadPkRank(currentType)
    }

    private fun createHeaderView(): View {
        // flContent is passed only for layout params and is not attached, because the adapter adds
        // the view as its header.
        val view =
            LayoutInflater.from(context).inflate(R.layout.header_pk_rank_list, flContent, false)
        tvToday = view.findViewById(R.id.tvToday)
        tvYesterday = view.findViewById(R.id.tvYesterday)
        tvViewerName = view.findViewById(R.id.tvViewerName)
        tvViewerNum = view.findViewById(R.id.tvViewerNum)
        tvAnchorName = view.findViewById(R.id.tvAnchorName)
        tvAnchorNum = view.findViewById(R.id.tvAnchorNum)
        ivViewerAvatar = view.findViewById(R.id.ivViewerAvatar)
        ivAnchorAvatar = view.findViewById(R.id.ivAnchorAvatar)
        rlHeaderRoot = view.findViewById(R.id.rlHeaderRoot)

        // Both tabs send their clicks to this fragment's onClick.
        tvToday.setOnClickListener(this)
        tvYesterday.setOnClickListener(this)
        return view
    }

    fun getDailyType(): String {
        return typeDaily
    }

    fun getYesterdayType(): String {
        return typeYesterday
    }

    // This only stores the type. It neither reloads nor restyles the tabs, and the next
    // loadRankList uses it.
    fun setType(type: String) {
        this.currentType = type
    }

    fun getType(): String {
        return currentType
    }

    // This only replaces the field that getAdapter and the observer use. It does not attach the
    // new adapter to the list.
    fun setRankListAdapter(adapter: PKRankListAdapter) {
        rankListAdapter = adapter
    }

    fun setScrollCallback(callback: ((score: Float) -> Unit)?) {
        scrollCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindHeader(bean: PKRankModel.CastellanListBean) {
        // An empty auid hides the featured pair and returns before any image loads or text is set.
        if (TextUtils.isEmpty(bean.auid)) {
            rlHeaderRoot.visibility = View.GONE
            return
        }
        rlHeaderRoot.visibility = View.VISIBLE
        ImageLoader.with(context).e(bean.uid_avatar).placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small).a(CircleCrop())
            .into(ivViewerAvatar)
        ImageLoader.with(context).e(bean.auid_avatar).placeholder(R.drawable.default_circle_small)
            .c(R.drawable.default_circle_small).a(CircleCrop())
            .into(ivAnchorAvatar)
        tvViewerName.text = bean.uid_nickname
        tvAnchorName.text = bean.auid_nickname
    }

}
