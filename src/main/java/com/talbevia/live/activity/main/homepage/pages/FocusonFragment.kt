/*
 * Shows a two-column grid of live rooms under a header that holds a horizontal strip of followed
 * anchors who are playing now, plus four tag buttons. initView wires the click handlers, layout
 * managers, header, empty view and refresh helper. lazyFetcher and pull-to-refresh request both
 * the tag list and the followed list. observeLiveData and setViewData copy view-model LiveData
 * into the two adapters. The grid shows a shifting random window of the loaded anchors, bounded by
 * startIndex and offset, which carry over from one load to the next.
 */
package com.talbevia.live.activity.main.homepage.pages

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.adapter.FocusonAdapter
import com.talbevia.live.activity.main.homepage.adapter.NewrecomAdapter
import com.talbevia.live.event.EventCurrentFragment
import com.talbevia.live.widght.MaxRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.logger.LogUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.dialog.FirstChargeDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.base.widget.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus

class FocusonFragment : BaseHomeSubPage<HomeSubPageViewModel>() {

    /**
     * Assigned only in createAdapter; initView reads it first thing, so createAdapter must have
     * run before initView.
     */
    private lateinit var adapter2: BaseQuickAdapter<LiveModel, BaseViewHolder>
    private lateinit var smartRefreshHelper2: SmartRefreshHelper<LiveModel>

    private var focusRecyclerView: MaxRecyclerView? = null
    private lateinit var newrecomAdapter: BaseQuickAdapter<LiveModel, BaseViewHolder>
    /**
     * Stays true until the first anchor result or error arrives, so the loading dialog appears
     * only for the first fetch.
     */
    private var loading = true
    /**
     * Reused buffer: each anchorLiveData emission clears and refills this same list instance
     * before handing it to the refresh helper.
     */
    private var liveModels: MutableList<LiveModel> = ArrayList()
    /**
     * startIndex and offset bound the window of anchors copied into the grid; both start at 1, so
     * index 0 is never shown.
     */
    private var startIndex = 1
    private var offset = 1


    @SuppressLint("InflateParams")
    override fun initView(rootView: View?) {

        adapter2.setOnItemClickListener { _, _, i ->
            val liveModel2 = adapter2.data[i]
            // Index i points into adapter2.data. When isXBCharge is set, isReCharge is not, and
            // the current user is not a manager, tapping either of the first two items opens
            // FirstChargeDialog instead of entering the room.
            if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge && !UserInfoManager.getUserInfo()!!.isManager) {
                if (i == 0 || i == 1) {
                    FirstChargeDialog().show(fragmentManager!!)
                } else {
                    viewModel.startEnterRoom(liveModel2)
                }
            } else {
                viewModel.startEnterRoom(liveModel2)
            }
        }

        val gridLayoutManager = GridLayoutManager(context, 2)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        // Inflated against the recycler with attachToRoot false, so it gets the recycler's layout
        // params and the adapter still adds it as a header.
        val headerView = LayoutInflater.from(context).inflate(R.layout.layout_focus_page_header, view!!.findViewById<RecyclerView>(R.id.recycler_view), false)
        adapter2.addHeaderView(headerView)
        adapter2.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.recycler_view))
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(FoucusonItemDecoration())

        //初始化numberRecommend
        focusRecyclerView = headerView.findViewById(R.id.focus_recycler)
        focusRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        focusRecyclerView?.addItemDecoration(NewRecomItemDecoration()) //item 分割线
        newrecomAdapter = NewrecomAdapter()
        focusRecyclerView?.adapter = newrecomAdapter
        newrecomAdapter.setOnItemClickListener { _, _, i ->
            val liveModel3 = newrecomAdapter.data[i]
            viewModel.startEnterRoom(liveModel3)
        }


        //加载空布局
        val emptyView = LayoutInflater.from(context).inflate(R.layout.focus_empty, null)

        // Clears the empty view's existing children so that only the focus_empty layout appears
        // when the grid has no data.
        view!!.findViewById<CommonEmptyView>(R.id.emptyView).removeAllViews()
        view!!.findViewById<CommonEmptyView>(R.id.emptyView).addView(emptyView)

        // A pull-to-refresh calls lazyFetcher(null), which reloads both the tag list and the
        // followed list.
        smartRefreshHelper2 =
                SmartRefreshHelper(adapter2,
                        view!!.findViewById<RecyclerView>(R.id.recycler_view),
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout),
                        view!!.findViewById<CommonEmptyView>(R.id.emptyView),
                        0, 0, false) {
                    lazyFetcher(null)
                }


        emptyView.findViewById<Button>(R.id.bt_focus_gotohot).setOnClickListener {
            // Posts EventCurrentFragment(1) so that any subscriber can react to the go-to-hot
            // button.
            EventBus.getDefault().post(EventCurrentFragment(1))
        }

        // Requests the followed list as soon as the view is built, separately from lazyFetcher.
        viewModel.loadFollowPlaying()
        val muticationBt = headerView.findViewById<View>(R.id.tv_music1)
        val prefromiaBt = headerView.findViewById<View>(R.id.tv_dance1)
        val friendBt = headerView.findViewById<View>(R.id.tv_friend1)
        val newBt = headerView.findViewById<View>(R.id.tv_news)
        // Each tag button marks itself with bg_focus_s and resets the other three to bg_focus_n.
        // All four request the same tag, because getFromType always returns "zx", so only the
        // highlighting differs.
        muticationBt.setOnClickListener {
            setViewBackground(muticationBt, R.drawable.bg_focus_s)
            setViewBackground(prefromiaBt, R.drawable.bg_focus_n)
            setViewBackground(friendBt, R.drawable.bg_focus_n)
            setViewBackground(newBt, R.drawable.bg_focus_n)
            viewModel.loadLiveListByTag(getFromType())
        }
        prefromiaBt.setOnClickListener {
            setViewBackground(prefromiaBt, R.drawable.bg_focus_s)
            setViewBackground(muticationBt, R.drawable.bg_focus_n)
            setViewBackground(friendBt, R.drawable.bg_focus_n)
            setViewBackground(newBt, R.drawable.bg_focus_n)
            viewModel.loadLiveListByTag(getFromType())
        }
        friendBt.setOnClickListener {
            setViewBackground(friendBt, R.drawable.bg_focus_s)
            setViewBackground(muticationBt, R.drawable.bg_focus_n)
            setViewBackground(prefromiaBt, R.drawable.bg_focus_n)
            setViewBackground(newBt, R.drawable.bg_focus_n)
            viewModel.loadLiveListByTag(getFromType())
        }
        newBt.setOnClickListener {
            setViewBackground(newBt, R.drawable.bg_focus_s)
            setViewBackground(muticationBt, R.drawable.bg_focus_n)
            setViewBackground(friendBt, R.drawable.bg_focus_n)
            setViewBackground(prefromiaBt, R.drawable.bg_focus_n)
            viewModel.loadLiveListByTag(getFromType())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onFilterChanged(type: String) {
    }


    override fun lazyFetcher(savedInstanceState: Bundle?) {
        if (loading) {
            LoadingDialog.getInstance().showLoadingDialog(activity, "")
        }
        viewModel.loadLiveListByTag(getFromType())
        viewModel.loadFollowPlaying()
    }

    override fun getFromType(): String {
        return "zx"
    }

    override fun observeLiveData() {
        viewModel.anchorLiveData.observe(this, Observer {
            // The new window starts where the last one ended. For example, with startIndex 1 and
            // offset 1 on a 20-item list, a random 6 gives offset 7, and 7+4 < 20 copies indices
            // 1..11. If the list has only 8 items, 11 >= 8 resets the window to 1..5. With 3
            // items, getOrNull keeps only indices 1 and 2.
            startIndex = offset
            offset = (Math.random() * 10).toInt() + startIndex
            showProhibitDialog().clear()
            if (offset + 4 >= it.size) {
                startIndex = 1
                offset = 1

            }
            for (index2 in startIndex..offset + 4) {
                it?.getOrNull(index2)?.let { liveModel -> showProhibitDialog().add(liveModel) }
            }
            // Passes the shared buffer itself, not a copy.
            smartRefreshHelper2.onFetchDataFinish(showProhibitDialog())
            if (loading) {
                loading = false
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })
        // On error the refresh helper is told the fetch failed, and a first-load dialog is
        // dismissed just as it is on success.
        viewModel.anchorErrorLiveData.observe(this, Observer {
            smartRefreshHelper2.onFetchDataError()
            LogUtil.d("关注2")
            if (loading) {
                loading = false
                LoadingDialog.getInstance().cancelLoadingDialog()
            }

        })

        // Any non-null room model emitted here opens that room through gotoRoom.
        viewModel.entenModelLiveData.observe(this, Observer {
            it?.run {
                gotoRoom(this)
            }
        })
    }


    override fun createAdapter(): BaseQuickAdapter<LiveModel, BaseViewHolder> {
        adapter2 = FocusonAdapter()
        return adapter2
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // A null list is ignored. An empty list shows the none-online message and leaves the
        // horizontal strip holding its previous data. Otherwise the header shows the count, and
        // the strip receives the list.
        viewModel.followPlayingLiveData.observe(this, Observer { list ->
            if (list != null) {
                if (list.isEmpty()) {
                    view!!.findViewById<TextView>(R.id.tv_fourcenum).text = "暂无你喜欢的主播在线！"
                } else {
                    view!!.findViewById<TextView>(R.id.tv_fourcenum).run {
                        text = buildString {
                            append("您喜欢的主播有")
                            append(list.size)
                            append("个在线")
                        }
                    }.also {
                        // Runs after the text is set, and only for a non-empty list.
                        newrecomAdapter.setNewData(list)
                    }
                }
            }
        })
    }

    /**
     * Returns the liveModels buffer itself, so callers can change the list the grid is given on
     * the next emission.
     */
    fun showProhibitDialog(): MutableList<LiveModel> {
        return liveModels
    }


    class FoucusonItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Every child, including the header, gets 10dp on the left, top and right and no bottom
         * margin.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemMargin = ViewUtil.dp2px(10)
            outRect.set(itemMargin, itemMargin, itemMargin, 0)
        }
    }

    /**
     * Replaces the buffer that the next anchorLiveData emission clears and refills.
     */
    fun setLiveModels(m: MutableList<LiveModel>) {
        this.liveModels = m
    }

    /**
     * These setters change the window bounds that the next emission starts from.
     */
    fun setStartIndex(start:Int){
         this.startIndex=start
    }

    fun getStartIndex():Int{
        return this.startIndex
    }

    fun setOffset(off:Int){
        this.offset=off
    }

    fun getOffset():Int{
        return this.offset
    }


    fun setViewBackground(v: View, backgroundId: Int): Unit {
        // Loads the drawable from this fragment's resources and sets it as the view's background.
        v.setBackgroundDrawable(resources.getDrawable(backgroundId))
    }
}
