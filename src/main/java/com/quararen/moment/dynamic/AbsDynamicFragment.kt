/*
 * An abstract base fragment for a scrolling list of moments. Subclasses supply the RecyclerView,
 * the refresh helper and the big-gift container, and this class wires the shared adapter, scroll
 * tracking and LiveData observers around them. Scroll callbacks drive video autoplay through
 * AutoPlayTool. After the list scrolls more than a third of its height, the fragment reports the
 * authids of the fully visible items through the view model. Observers handle loaded pages,
 * deletions, follows and room-entry results, and EventBus messages open VIP, recharge or
 * customer-service screens using the uid that was last tapped in the list.
 */
package com.quararen.moment.dynamic

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.video.list.LifeCircleListVideoPlayer
import com.fenrinor.player.video.list.ListEngineManager
import com.quararen.logger.LogUtil
import com.quararen.moment.R
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.galmeto.base.BaseApplication
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.comvm.EnterRoomVm
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.utils.Utility
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.customerservicemodule.CustomerserviceManager
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import web.WebActivity

abstract class AbsDynamicFragment<T:DynamicVm> : BaseFragment<T>() {

    protected val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context)
    }
    /**
     * Lazy because bigGiftContainer is abstract and comes from the subclass, so the helper must
     * first be read only after that container exists.
     */
    private val outGiftAniHelper by lazy {
        OutGiftAniHelper(bigGiftContainer)
    }

    /**
     * Rebuilt by onVisibleRangeChanged as comma-joined authids with a trailing comma, e.g.
     * "a1,a2,".
     */
    var items: String = ""
    val separator = ','
    /**
     * Set when a list item asks to enter a room, then read by every onEvent route.
     */
    var targetUid: String = ""
    /**
     * Vertical pixels scrolled since the last idle state, summed as absolute values.
     */
    var scrollOffset = 0

    /**
     * The room-entry lambda parses the uid with toInt, so a non-numeric uid throws. It also reads
     * mEnterRoomVm, so observeLiveData must have run before any item triggers it.
     */
    protected val adapter: BaseQuickAdapter<MomentModel, *> by lazy {
        createAdapter(requireContext(), this,{
            mEnterRoomVm.startEnterRoom(it.getUid().toInt())
            targetUid = it.getUid()
        }, viewModel = viewModel, layoutManager = layoutManager, childFragmentManager = childFragmentManager, outGiftAniHelper = outGiftAniHelper, isShowComment = false)
    }

    /**
     * Runs once per fragment instance, before any view exists, so it uses the application context
     * rather than the fragment's.
     */
    init {
        ListEngineManager.configure(AppCache.getContext(), EngineType.IJK_PLAYER,
                hardwareDecode = true,
                looping = true,
                cacheEnabled = true)
    }

    abstract val mRecyclerView: RecyclerView
    abstract var smartRefreshHelper: SmartRefreshHelper<MomentModel>
    abstract val bigGiftContainer: ViewGroup

    /**
     * Assigned in observeLiveData; any earlier access throws because it is lateinit.
     */
    private lateinit var mEnterRoomVm: EnterRoomVm

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(rootView: View?) {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A single AutoPlayTool is held by this listener and shared by both callbacks, so the
            // idle and scroll handlers act on the same playback state.
            var autoPlayTool: AutoPlayTool = AutoPlayTool(60, 1)

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On idle, the visible video is activated and the range is reported only for a
                // large enough scroll. For example, with a height of 1500 the threshold is 500, so
                // a 600 px scroll reports and a 300 px scroll does not. The offset resets in both
                // cases.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayTool.activateVisibleItem(recyclerView)
                    val lm = layoutManager
                            ?: (this@AbsDynamicFragment.mRecyclerView.layoutManager is LinearLayoutManager)
                    if (scrollOffset > this@AbsDynamicFragment.mRecyclerView.height / 3) {
                        onVisibleRangeChanged(layoutManager?.findFirstCompletelyVisibleItemPosition(),
                                layoutManager?.findLastCompletelyVisibleItemPosition())
                    }
                    scrollOffset = 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll frame, so a playing item that leaves the screen is released
                // before the scroll settles.
                autoPlayTool.releaseCurrentIfHidden()
                scrollOffset += Math.abs(dy)

            }
        })
    }

    /**
     * The inclusive range is walked and positions whose getItem result is null are skipped. The
     * report is sent even when nothing was collected.
     */
    private fun onVisibleRangeChanged(firstPosition: Int?, lastPosition: Int?) {
        items = ""
        if (firstPosition != null && lastPosition != null) {
            (firstPosition..lastPosition).forEach {
                val item = adapter?.getItem(it)
                item?.let {
                    items = items + item.authid + ","
                }
            }
        }
        //上报
        viewModel.recordViewCount(items)
    }

    override fun observeLiveData() {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        mEnterRoomVm = ViewModelProviders.of(this).get(EnterRoomVm::class.java)
        mEnterRoomVm.supportFM = getSupportFM()
        mEnterRoomVm.entenModelLiveData.observe(this, Observer {
            it?.let {
                val entens = ArrayList<Any>()

                val postcard = ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                        .withParcelable("liveModel", it.liveModel)
                        .withSerializable("entenModel", it.entenModel)
                        .withSerializable("ROOM_LIST", entens as Serializable)
                PRouter.navigation(context, postcard, null)
            }
        })
        viewModel.run {
            // A null page is treated as a fetch error. Otherwise a last_id of "-1" tells the
            // helper there are no more pages.
            momentLiveData.observe(this@AbsDynamicFragment, Observer {
                if (smartRefreshHelper.isRefreshing()) {
                    refreshCallback?.run {
                        invoke()  // 回调监听刷新结束
                    }
                }
                if (it == null) {
                    smartRefreshHelper.onFetchDataError()
                } else {
                    smartRefreshHelper.onFetchDataFinish(it.getList(), it.last_id != "-1")
                }

            })

            deleteLiveData.observe(this@AbsDynamicFragment, Observer {
                var targetItem: MomentModel? = null
                var targetPosition = -1
                // Scans all the data without breaking, so with duplicate authids the last match
                // wins.
                adapter.data.forEachIndexed { index, local ->
                    if (local.authid == it?.authid) {
                        targetItem = local
                        targetPosition = index
                    }
                }
                if (targetItem != null) {
                    (mRecyclerView.layoutManager?.findViewByPosition(targetPosition + adapter.headerLayoutCount)?.findViewById<LifeCircleListVideoPlayer>(R.id.mVideoPlayer))?.apply {
                        if (isPlaying) stop()
                    }
                    // Removal happens only when a match was found; an unknown authid leaves the
                    // list unchanged.
                    adapter.remove(targetPosition)
                }
            })

            followLiveData.observe(this@AbsDynamicFragment, Observer {
                // A null position posted to followLiveData throws here.
                val position = it!!
                var item = adapter.getItem(position)
                // The model is marked as followed even when its row is not bound and no animation
                // plays.
                item?.isIsfollow = true
                // getViewByPosition returns null for an item that is not currently bound, so the
                // animation is skipped if the followed item has scrolled off.
                val followWebp = adapter.getViewByPosition(position, R.id.follow_webp) as? SimpleWebpView ?: return@Observer
                followWebp.visibility = View.VISIBLE
                followWebp.setAutoPlay(true, object : AnimationListener {
                    override fun onAnimationStart(drawable: AnimatedDrawable2?) {
                        // If the followed item is already outside the visible range when the
                        // animation begins, it is stopped at once.
                        if (layoutManager?.findFirstVisibleItemPosition()!! > position || layoutManager?.findLastVisibleItemPosition()!! < position) {
                            followWebp.stop()
                        }
                    }

                    // Hides and resets the view so that a recycled row does not show a leftover
                    // animation.
                    override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                        followWebp.visibility = View.GONE
                        followWebp.stop()
                        followWebp.clearAnimation()
                    }

                    override fun onAnimationReset(drawable: AnimatedDrawable2?) {}
                    override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {}
                    override fun onAnimationFrame(drawable: AnimatedDrawable2?, i: Int) {}
                })
            })
        }

    }

    /**
     * Invoked from the moment observer when a page arrives while a refresh is in progress.
     */
    var refreshCallback: (() -> Unit)? =null
    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        LogUtil.d("收到关闭web1")
        if (messageEvent.getMessage() == "OPEN_VIP") {
            val postcard = ARouter.getInstance().build("/userCenter/VipNobleActivity")
                    .withString("aUid", targetUid)
                .withInt("type",2)
            PRouter.navigation(activity, postcard)
        } else if (messageEvent.getMessage() == "OPEN_RECHARGE") {
            // The recharge page is built with the last tapped uid and the Gift recharge type, and
            // RechargeService is notified before WebActivity opens.
            var data: WebTransportModel = WebTransportModel()
            data.url = WebUrlConfig.PAY_PAL
            data.title = getString(R.string.title_str_recharge)
            data.auid = targetUid
            data.isRecharge = true
            data.rechargeType = RechargeType.Gift
            RechargeService.recharge(data.rechargeType.type)
            data.let { WebActivity.start(activity, it) }
        } else if (messageEvent.getMessage() == "OPEN_SERVICE") {
            // Throws if UserInfoManager returns no user info, because of the non-null assertion
            // below.
            val userInfo = UserInfoManager.getUserInfo()
            CustomerserviceManager.getInstance().startCustomerChat(requireContext().applicationContext, userInfo!!.getUid(), userInfo.getNickname(),
                    userInfo.getAvatar(), "",
                    "官方客服", Utility.getPhoneBrand() + Utility.getBuildVersion(), "平台 " + BaseApplication.appId + "渠道 " + BaseApplication.chanic)
        }
    }
}
