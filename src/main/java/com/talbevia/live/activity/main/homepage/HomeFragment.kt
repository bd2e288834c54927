/*
 * Builds a home screen of six swipeable live-room list pages under a scrolling tab strip, opening
 * on the second page. The six sub-pages are created in initData, and initView wires them into the
 * pager, the tab navigator and this fragment's page-change listener. The sub-pages' top-visibility
 * changes are forwarded to an externally registered RefreshListener. Each page selection records
 * statistics and may redirect the user and show a first-charge dialog. Selecting the fifth page
 * may schedule a once-per-day invite dialog on the main thread. EventBus events switch pages or
 * refresh the last-watched-room view, and the view model's config controls the daily-draw entry.
 */
package com.talbevia.live.activity.main.homepage

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.pages.BaseHomeSubPage
import com.talbevia.live.activity.main.homepage.pages.CYfRoomFragment
import com.talbevia.live.activity.main.homepage.pages.FocusonFragment
import com.talbevia.live.activity.main.homepage.pages.HomeSubPageViewModel
import com.talbevia.live.activity.main.homepage.pages.HotHomePageFragment
import com.talbevia.live.activity.main.homepage.pages.LTfRoomFragment
import com.talbevia.live.activity.main.homepage.pages.MkfRoomFragment
import com.talbevia.live.activity.main.homepage.pages.NewestFragment
import com.talbevia.live.dialog.InviteFriendRoomDialog
import com.talbevia.live.event.EventCurrentFragment
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SpUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.bean.ConfigBean
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.dialog.FirstChargeDialog
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import com.galmeto.base.widget.SignView
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.fragment_home.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import web.WebDialogFragment

class HomeFragment : BaseFragment<HomeSubPageViewModel>(), View.OnClickListener, ViewPager.OnPageChangeListener {

    lateinit var hotHomePageFragment: HotHomePageFragment
    lateinit var makeFriendsFragment: MkfRoomFragment
    /**
     * Set through registerRefreshListener; it must be set before any sub-page reports a visibility
     * change, because the forwarding in initData dereferences it with !!.
     */
    var refreshListener: RefreshListener? = null

    /**
     * Index-aligned with pages: each title i selects page i, so both lists must keep the same
     * order and length.
     */
    private var tabTitles = arrayOf("关注", "热门", "聊天", "才艺", "交友", "最新")

    override fun requestLayoutId(): Int = R.layout.fragment_home

    /**
     * Runs before initView, which relies on pages already holding all six sub-pages in tab order.
     */
    override fun initData(argments: Bundle?) {
        hotHomePageFragment = HotHomePageFragment()
        makeFriendsFragment = MkfRoomFragment()

        pages.add(FocusonFragment())
        pages.add(hotHomePageFragment)
        pages.add(LTfRoomFragment())
        pages.add(CYfRoomFragment())
        pages.add(makeFriendsFragment)
        pages.add(NewestFragment())
        pages.forEach {
            if (it is BaseHomeSubPage<*>) {
                it.setNonNullRefreshListener(object : BaseHomeSubPage.RefreshListener {
                    override fun onTopVisibilityChanged(visible: Boolean) {
                        refreshListener!!.onRefresh(visible)
                    }
                })
            }
        }
        signView.setOnCallback(object : SignView.CallBackSign {
            override fun openSignWeb() {
                openSignInWeb()
            }

            override fun signOver() {
                // Reloading the common config re-emits configLiveModel, which observeLiveData uses
                // to show or hide the daily-draw entry.
                viewModel.loadCommonUserConfig()
            }
        })
    }

    override fun initView(rootView: View?) {
        lifecycle.addObserver(pre_add)
        pre_add.setUid(UserInfoManager.getUserId().toString())
        // A limit equal to the page count keeps all six sub-pages alive, so switching tabs never
        // recreates them.
        vpHomePages.offscreenPageLimit = pages.size
        val adapter = CommonPagerAdapter(pages, supportFM)
        vpHomePages.adapter = adapter
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.7f)
        commonNavigator.setAdapter(commonNavigatorAdapter)
        miHomeTabs.setNavigator(commonNavigator)
        ViewPagerHelper.bind(miHomeTabs, vpHomePages)
        // Starts on the second page; this goes through ViewPager.setCurrentItem before the
        // listener below is attached, so onPageSelected does not run for this first selection.
        vpHomePages.setCurrentItem(1)
        vpHomePages.addOnPageChangeListener(this)

    }

    override fun observeLiveData() {

        viewModel.configLiveModel.observe(this, Observer<ConfigBean> {
            // Non-null is assumed; a null ConfigBean would throw here.
            if (it!!.isIsShowDailyDraw) {
                showDailyDraw()
            } else {
                mainWebpView.visibility = View.GONE
            }
        })

    }


    override fun onClick(v: View?) {

        if (v == ivSearch) {

            //首次充值检查
            if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
                var dialog = FirstChargeDialog()
                dialog.show(fragmentManager!!)
            } else {
                PRouter.navigation(context!!, "/search/search")
            }


        }
    }


    /**
     * Declared after initData but filled only when initData runs, after construction, so it is
     * already initialized by then.
     */
    private val pages = ArrayList<BaseHomeSubPage<*>>()

    var currentPageIndex = 1

    private val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int = tabTitles.size
        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            var colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.setText(tabTitles[i])
            colorTransitionPagerTitleView.setTextSize(22f)
            val padding = ViewUtil.dp2px(3f)
            colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0)
            colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#8D8B89"))
            colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#0D0906"))
            colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Tapping title i selects page i; the bound pager then drives the indicator
                    // and onPageSelected.
                    vpHomePages.setCurrentItem(i);
                }
            })

            return colorTransitionPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            var indicator = LinePagerIndicator(context)
            indicator.setMode(2)
            indicator.setColors(Color.parseColor("#0D0906"));
            indicator.c(2.toFloat())
            return indicator
        }
    }


    @Subscribe
    fun onEvent(er: EventCurrentFragment) {
        vpHomePages.setCurrentItem(er.position)
    }

    override fun onPageScrollStateChanged(p0: Int) {

    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registEventBus(this)
    }

    /**
     * Positions 0 to 3 each record a fixed code, and every position also records its page's own
     * getFromType code, so those four pages report twice per selection.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            viewModel.recordLiveListStatistics("gz", "1")
        } else if (position == 1) {
            viewModel.recordLiveListStatistics("rm", "1")
        } else if (position == 2) {
            viewModel.recordLiveListStatistics("zx", "1")
        } else if (position == 3) {
            viewModel.recordLiveListStatistics("fj", "1")
        }

        // On the fifth page, users whose login model has an invite entry with a non-empty auid
        // other than "0" and is_jylive equal to 1 get no invite. Other users get the invite
        // runnable posted after 3000 ms, unless the stored openTime already equals today's
        // yyyy-MM-dd string. Leaving that page cancels the pending post.
        if (position == 4) {
            if (UserInfoManager.getLoginModel()!!.jyInviteInfo != null && !TextUtils.isEmpty(UserInfoManager.getLoginModel()!!.jyInviteInfo.auid) && UserInfoManager.getLoginModel()!!.jyInviteInfo.auid != "0" && UserInfoManager.getLoginModel()!!.jyInviteInfo.is_jylive == 1) {
            } else {
                if (SpUtil.getInstance("invite").getString("openTime", "2019-11-28") != SimpleDateFormat("yyyy-MM-dd").format(Date())) {
                    MainThreadHelper.postDelayed(inviteRunnable, 3000)
                }
            }
        } else {
            MainThreadHelper.removeCallbacks(inviteRunnable)
        }

        viewModel.recordLiveListStatistics(pages[position].getFromType(), "1")
        //首次判断
        if (ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
            if (position != 4) {
                if (position > 2) {
                    vpHomePages.setCurrentItem(4)
                    if (position != 4) {
                        var dialog = FirstChargeDialog()
                        dialog.show(fragmentManager!!)
                    }
                } else {
                    vpHomePages.setCurrentItem(1)
                    if (position != 1) {
                        var dialog = FirstChargeDialog()
                        dialog.show(fragmentManager!!)
                    }
                }
            }
        }
    }


    /**
     * Runs 3000 ms after the fifth page is selected and does nothing unless that page is still
     * current and the fragment is resumed.
     */
    inner class InviteRunnable : Runnable {
        override fun run() {
            if (vpHomePages.currentItem == 4 && isResumed) {
                //判断当前时间
                val openTime = SpUtil.getInstance("invite").getString("openTime", "2019-11-28")
                val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
                // Re-checks the date because another post could already have shown the dialog
                // today.
                if (openTime != today) {
                    val liveModel = makeFriendsFragment.showProhibitDialog()
                    // openTime is stored only when a room is actually returned, so a null result
                    // allows another attempt on the next visit the same day.
                    if (liveModel != null) {
                        SpUtil.getInstance("invite").putString("openTime", today)
                        val dialog = InviteFriendRoomDialog()
                        dialog.liveModel = liveModel
                        dialog.show(supportFM)
                    }
                }
            }
        }
    }

    /**
     * Reads the last-watched room as JSON from the "lastliveRoome" store; the card is shown only
     * when that JSON is non-empty and the isShow flag, defaulting to true, is still set.
     */
    override fun onResume() {
        super.onResume()
        //最后直播间数据
        val lastRoom = SpUtil.getInstance("lastliveRoome").getString("room", "")
        val isShow = SpUtil.getInstance("lastliveRoome").getBoolean("isShow", true)
        LogUtil.d("lastLive $lastRoom")
        if (!TextUtils.isEmpty(lastRoom) && isShow) {
            lastLiverRoom.visibility = View.VISIBLE
            val liveModel = JsonUtil.fromJson(lastRoom, LiveModel::class.java)
            lastLiverRoom.bindLiveModel(liveModel, supportFM)
        } else {
            lastLiverRoom.visibility = View.GONE
        }
        // Refreshes the sign view on every resume.
        signView.refresh()
    }

    private var inviteRunnable = InviteRunnable()


    /**
     * Delivered on the main thread because it touches views; only the START_REFRESH_LIVE message
     * is handled, and only a visible card is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLast(messageEvent: MessageEvent) {
        if (messageEvent.getMessage() == "START_REFRESH_LIVE") {
            LogUtil.d("refresh_last")

            if (lastLiverRoom.isShown) {
                lastLiverRoom.refreshLiveState()
            }

        }
    }


    /**
     * Opens the sign-in page as a web dialog owned by this fragment's child fragment manager.
     */
    fun openSignInWeb() {
        var wb = WebTransportModel()
        wb.url = WebUrlConfig.SIGN_IN
        var webDialogFragment = WebDialogFragment.newInstance()
        webDialogFragment.setTransportModel(wb)
        webDialogFragment.show(childFragmentManager)

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        ivSearch.setOnClickListener(this)
    }


    fun refreshCurrentPage() {
        // The synthetic view may be null once the view is gone; -1 then skips the reload.
        var currentItem = vpHomePages?.currentItem ?: -1
        if (currentItem >= 0) {
            pages[currentItem].reload()
        }
    }

    /**
     * Unregisters from EventBus here to match the registration in onCreate, and stops the sign
     * view's timer.
     */
    override fun onDestroy() {
        unregisterEventBus(this)
        signView?.stopTimer()
        super.onDestroy()
    }

    /**
     * Shows the animated daily-draw entry; tapping it opens the flower-draw web page. Opening also
     * reports a "mrhl" statistic with type "2", and both its result and its error are ignored.
     */
    fun showDailyDraw() {
        mainWebpView.visibility = View.VISIBLE
        LogUtil.d("refresh_DAILY_DRAW")
        mainWebpView.loadRes(R.drawable.day_lucy)
        mainWebpView.setAutoPlay(true);
        mainWebpView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var wb = WebTransportModel()
                wb.url = WebUrlConfig.FLOWER_DRAW
                var webDialogFragment = WebDialogFragment.newInstance()
                webDialogFragment.setTransportModel(wb)
                webDialogFragment.show(childFragmentManager)
            }
        })

        ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .liveListStatistics(UserInfoManager.getUserId(), "2", "mrhl")
                .subscribe({ }, { });
    }


    override fun onDestroyView() {
        // Cancels any pending invite so it cannot run against a destroyed view.
        MainThreadHelper.removeCallbacks(inviteRunnable)
        super.onDestroyView()
    }


    /**
     * Receives true or false whenever any sub-page reports its top area becoming visible or
     * hidden.
     */
    interface RefreshListener {
        fun onRefresh(refresh: Boolean)
    }

    fun registerRefreshListener(refreshListener: RefreshListener) {
        this.refreshListener = refreshListener
    }
}
