/*
 * Shows one ranking board, chosen by the posi argument. The top three entries go into a header
 * view and the rest into a list. A radio group in the header picks the period: day, week, month or
 * all. initData reads posi and builds the adapter. initView then wires the header, the clicks and
 * the scrolling, and starts the first load. observeLiveData splits each result the view model
 * posts. Each period change and each successful hide-rank request reloads the board with the
 * current posi and type, and scrolling is reported as a fraction to scrollFractionListener.
 */
package com.talbevia.live.activity.ranklist

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbevia.live.R
import com.talbevia.live.widght.RankHeadTopView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.prouter.PRouter
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.RankingListModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_rank_lsit.*

class RankListFragment : BaseFragment<RankingListViewModel>() {
    lateinit var rankListAdapter: RankListAdapter
    lateinit var header: RankHeadTopView
    // Called with the clamped fraction from notifyScrollFraction on every scroll event; when null,
    // nothing is reported.
    var scrollFractionListener: ((fraction: Float) -> Unit)? = null
    // Board key taken from the arguments and passed unchanged to the adapter, the header and every
    // load request.
    var posi = ""
    // Period sent with each load; it starts as daily and is replaced when a header radio button is
    // checked.
    var type = TYPE_DAILY

    companion object {

        const val TYPE_CONSUME = "consume"
        const val TYPE_SPEND = "spend"
        const val TYPE_FAMILY = "family"
        const val TYPE_DAILY = "daily"
        const val TYPE_WEEK = "week"
        const val TYPE_MONTH = "month"
        const val TYPE_TOTAL = "total"

        private val posiKey = "posi"

        fun getPosiKey(): String {
            return posiKey
        }

        /**
         * Stores posi under the posi key so initData can read it back from the fragment's
         * arguments.
         */
        fun newInstance(posi: String): RankListFragment {
            val bundle = Bundle()
            val fragment = RankListFragment()
            bundle.putString(getPosiKey(), posi)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_rank_lsit
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    // Must run before initView, which attaches and configures the adapter created here; a null
    // bundle keeps posi at its default.
    override fun initData(argments: Bundle?) {
        argments?.let {
            posi = it.getString(getPosiKey())!!
        }
        rankListAdapter = RankListAdapter(posi)
        // With load-more off, the list shows exactly what one request returns.
        rankListAdapter.setEnableLoadMore(false)
    }

    override fun initView(rootView: View?) {
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = rankListAdapter
        // flContent is given only for layout parameters (attach is false); the adapter then adds
        // the view as its header.
        header = LayoutInflater.from(context)
            .inflate(R.layout.layout_ranking_header, flContent, false) as RankHeadTopView
        rankListAdapter.setHeaderView(header)
        // A checked id outside the four cases leaves type unchanged but still triggers a reload.
        header.checkedChangeListener = (RadioGroup.OnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                com.ralvotra.live.R.id.rbDay -> {
                    type = TYPE_DAILY
                }
                com.ralvotra.live.R.id.rbWeek -> {
                    type = TYPE_WEEK
                }
                com.ralvotra.live.R.id.rbMonth -> {
                    type = TYPE_MONTH
                }
                com.ralvotra.live.R.id.rbAll -> {
                    type = TYPE_TOTAL
                }
            }
            loadData()
        })
        header.hideRankChangeListener = (object : RankHeadTopView.HideRankChangeListener {
            @SuppressLint("CheckResult")
            override fun hideRankChange(hide: Boolean): Boolean {
                val userInfo = UserInfoManager.getUserInfo()
                val level = userInfo?.vip?.level
                // Only VIP level 6 and above may hide their rank
                if (!TextUtils.isEmpty(level)) {
                    if (!(level!!.toDouble() < 6)) {
                        if (hide) {
                            ReposityManager.getInstance().getReposity(LiveReposity::class.java)
                                .setHideRank(UserInfoManager.getUserId(), "spendChart", "")
                                .subscribe(Consumer<Any?> {
                                    loadData()
                                }, Consumer<Throwable> { throwable ->
                                    if (throwable is RenovaceException) {
                                        ToastUtil.show(activity, throwable.message)
                                    }
                                })
                        } else {
                            ReposityManager.getInstance().getReposity(LiveReposity::class.java)
                                .cancelHideRank(UserInfoManager.getUserId(), "spendChart", "")
                                .subscribe(Consumer<Any?> {
                                    loadData()
                                }, Consumer<Throwable> { throwable ->
                                    if (throwable is RenovaceException) {
                                        ToastUtil.show(activity, throwable.message)
                                    }
                                })
                        }
                        return true
                    }
                }
                ToastUtil.show(activity, "侯爵及以上可隐藏排名")
                return false
            }
        })
        // A tap on one of the top three in the header opens that user's home page by uid, the same
        // route the list rows use.
        header.rankClickListener = { item: RankingListModel ->
            PRouter.navigation(
                context,
                ARouter.getInstance().build("/userCenter/userHome")
                    .withInt("uid", item.uid.toInt()), null
            )
        }
        rankListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // The adapter's data holds only the entries after the top three, as set in
                // observeLiveData.
                val bean = rankListAdapter.data[position] as RankingListModel
                PRouter.navigation(
                    context,
                    ARouter.getInstance().build("/userCenter/userHome")
                        .withInt("uid", bean.uid.toInt()), null
                )
            }
        })
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Recomputed on every scroll event, so the listener tracks the header as it moves.
                notifyScrollFraction()
            }
        })
        // The board type is set on the header before the first load so it is in place when the
        // data arrives.
        header.setRankType(posi)
        loadData()
    }

    fun notifyScrollFraction() {
        // Distance 220 gives 0.5. Anything above 352 gives more than 0.8 and jumps to 1.0, as does
        // the fixed 440 once the header has scrolled off.
        var ratio = getScrollDistance() / 440.0f * 1.0
        if (ratio > 0.8) {
            ratio = 1.0
        }
        scrollFractionListener?.invoke(ratio.toFloat())
    }

    override fun observeLiveData() {
        viewModel.rankListLiveData.observe(this, Observer {
            it?.apply {
                // The first three entries go to the header, the rest to the list
                val dataList = ArrayList(data)
                var firstBean: RankingListModel? = null
                var secondBean: RankingListModel? = null
                var thirdBean: RankingListModel? = null
                if (!dataList.isEmpty()) {
                    firstBean = dataList.get(0)
                    dataList.removeAt(0)
                }
                if (!dataList.isEmpty()) {
                    secondBean = dataList.get(0)
                    dataList.removeAt(0)
                }
                if (!dataList.isEmpty()) {
                    thirdBean = dataList.get(0)
                    dataList.removeAt(0)
                }
                // is_set_btn from the same result goes to the header together with the three
                // entries.
                header.setRankData(firstBean, secondBean, thirdBean, is_set_btn)
                rankListAdapter.setNewData(dataList)
            }

        })

        // Failures are already toasted in the view model, so nothing more happens here.
        viewModel.rankListLiveErrorData.observe(this, Observer {

        })
    }

    // Returns 0 before the view exists. Once the first visible item is past position 0, it returns
    // the fixed 440. Otherwise it returns how far the top item has moved above the list's top
    // edge; for example, a top of -110 gives 110.
    fun getScrollDistance(): Int {
        if (recycler_view == null) {
            return 0
        }
        val manager = recycler_view.getLayoutManager()
        if (manager != null && manager is LinearLayoutManager) {
            val linearLayoutManager = manager as LinearLayoutManager
            val position = linearLayoutManager.findFirstVisibleItemPosition()
            val firstVisibleChildView =
                linearLayoutManager.findViewByPosition(position)
            val itemHeight = firstVisibleChildView!!.height
            return if (position > 0) 440 else position * itemHeight - firstVisibleChildView!!.top
        }
        return 0
    }

    // Each call starts a new request with the current posi and type.
    private fun loadData() {
        viewModel.loadRankList(posi, type)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
