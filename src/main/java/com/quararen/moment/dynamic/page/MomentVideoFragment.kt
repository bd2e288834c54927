/*
 * A paged short-video list whose adapter is wired here to follow, like, comment, gift and share
 * actions, with pages requested from MomentVideoVm. getData asks the view model for a page, and
 * the momentVideoLiveData observer hands the result to the refresh helper, scrolling to the top on
 * a first page. The activity-scoped DynamicPageVm's pageLiveData gates playback: true starts the
 * player and false pauses it. currentUid is set when a gift is sent and is read later by the
 * EventBus handler that opens VIP, recharge or customer-service screens.
 */
package com.quararen.moment.dynamic.page

import kotlinx.android.synthetic.main.activity_common_refresh_list.*
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.logger.LogUtil
import com.quararen.moment.R
import com.quararen.moment.dynamic.DynamicCommentDialog
import com.quararen.moment.dynamic.DynamicPageVm
import com.quararen.prouter.PRouter
import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.share.UShareEntity
import com.quararen.share.UShareListener
import com.galmeto.base.BaseApplication
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bean.VideoShare
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.comvm.EnterRoomVm
import com.galmeto.base.dialog.CommonShareDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.utils.Utility
import com.galmeto.base.videolsit.AbsVideoListFragment
import com.galmeto.base.videolsit.CommonVideoAdapter
import com.galmeto.customerservicemodule.CustomerserviceManager
import org.greenrobot.eventbus.Subscribe
import web.WebActivity
import java.io.Serializable

/**
 * 时刻视频
 */
class MomentVideoFragment : AbsVideoListFragment<MomentVideo>() {

    /**
     * Assigned only in observeLiveData, and the avatar click handler uses it, so that method must
     * run before a click on a live user.
     */
    private lateinit var mEnterRoomVm: EnterRoomVm

    /**
     * Built on the first gift that has a non-empty svga value, and it draws over flRecyContent, so
     * that view must exist by then.
     */
    private val outGiftAniHelper: OutGiftAniHelper by lazy {
        OutGiftAniHelper(
            flRecyContent
        )
    }

    /**
     * Fragment-scoped, so its LiveData is observed and kept only for this fragment.
     */
    private val mMomentVideoVm: MomentVideoVm by lazy {
        ViewModelProviders.of(this).get(MomentVideoVm::class.java)
    }

    /**
     * Activity-scoped so that sibling fragments share page visibility and the indicator colour; it
     * is null if the fragment is detached on first read, and that null is cached by lazy.
     */
    private val mDynamicPageVm: DynamicPageVm? by lazy {
        activity?.run {
            ViewModelProviders.of(this).get(DynamicPageVm::class.java)
        }
    }

    /**
     * Built on first access, so mVideoPlayer must be ready then; each handler receives a `call`
     * callback that gives the updated video or counts back to the adapter.
     */
    override val mCommonVideoAdapter: CommonVideoAdapter<MomentVideo> by lazy {
        val momentAdapter = MomentVideoAdapter(mVideoPlayer)

        momentAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivOwerAvatar) {
                // position indexes the adapter's current data, and the cast expects every item to
                // be a MomentVideo.
                val video = momentAdapter.data.get(position) as MomentVideo
                // For a live user, the room is entered through mEnterRoomVm, whose observer does
                // the navigation; for anyone else, the user's home page opens; Integer.parseInt
                // throws NumberFormatException on a non-numeric uid.
                if (video.isOn_live) {
                    //跳转直播间
                    mEnterRoomVm.startEnterRoom(Integer.parseInt(video.uid))
                } else {
                    PRouter.navigation(
                        mContext,
                        ARouter.getInstance()
                            .build("/userCenter/userHome")
                            .withInt("uid", Integer.parseInt(video.uid))
                    )
                }
            }
        }

        momentAdapter.followHandler = mMomentVideoVm::follow
        momentAdapter.likeHandler = mMomentVideoVm::fcLikeOrUnlike
        // The dialog's two ints are passed unchanged to the adapter's callback.
        momentAdapter.commentHandler = { video: MomentVideo, call: (Int, Int) -> Unit ->
            LogUtil.d("")
            val dialog = DynamicCommentDialog.newInstance(video.authid.toString(), "")
            dialog.listener = { first, second -> call(first, second) }
            dialog.show(childFragmentManager)
        }

        momentAdapter.giftHandler = { video: MomentVideo, call: (MomentVideo) -> Unit ->

            val giftFragment = (PRouter.getService("/giftview/outRoomGiftDialog") as IOutGifProvider)
                .newOutGiftDialog(video.uid, "5", video.authid.toString())
                .setDefaultListener(object : BasePNdialogFragment.BasePNdialogListener<OutGiftWrap, Any> {
                    override fun onDialogPositiveClick(
                        dialog: DialogFragment,
                        wrap: OutGiftWrap
                    ) {
                        // The gift counter is bumped locally before call(video), so the row can
                        // redraw without a reload, and currentUid keeps the recipient for later
                        // VIP or recharge events.
                        video.setGift_num(video.getGift_num() + 1)
                        currentUid = video.getUid()
                        // Only gifts that carry an svga value start an animation.
                        if (!TextUtils.isEmpty(wrap.bean.svga))
                            outGiftAniHelper.onNewAnima(wrap.bean.svga)
                        call(video)
                    }
                })
            giftFragment.show(childFragmentManager)
        }

        // The share dialog opens only after shareShortVideo returns a VideoShare; its title and
        // desc come from that result, while the image and link come from the video itself.
        momentAdapter.shareHandler = { video: MomentVideo, call: (MomentVideo) -> Unit ->
            mMomentVideoVm.shareShortVideo(video.id, LifeCircleCall<VideoShare>(this,
                {
                    val dialog = CommonShareDialog()
                    dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                        override fun onDialogPositiveClick(fragment: DialogFragment, obj: Any) {
                            super.onDialogPositiveClick(fragment, obj)
                            if (obj is Platform) {
                                var entity = UShareEntity(obj)
                                entity.setTitle(it?.title)
                                entity.b(it!!.desc)
                                entity.setImageUrl(video.avatar)
                                entity.setUrl(video.path)
                                // Sharing needs an Activity, so the fragment's context is cast to
                                // one.
                                UShare.share(
                                    this@MomentVideoFragment.context as Activity,
                                    entity,
                                    object : UShareListener {
                                        override fun onStart(platform: Platform?) {
                                        }

                                        override fun onError(platform: Platform?, t: Throwable?) {
                                        }

                                        override fun onCancel(platform: Platform?) {
                                        }

                                        // Only a completed share increments share_num and notifies
                                        // the adapter; start, error and cancel do nothing.
                                        override fun onResult(platform: Platform?) {
                                            video.share_num++
                                            call(video)
                                        }
                                    })
                            }
                        }
                    })

                    dialog.show(childFragmentManager)
                }
            ))
        }

        momentAdapter
    }

    /**
     * Stays empty until a gift succeeds, and is then sent to the VIP and recharge screens.
     */
    var currentUid: String = ""

    override
    fun initData(argments: Bundle?) {
        registEventBus(this)
    }

    override
    /**
     * The page number is passed unchanged, and its result arrives through momentVideoLiveData.
     */
    fun getData(page: Int) {
        mMomentVideoVm.loadShortVideos(page)
    }


    /**
     * Playback starts from the first item.
     */
    override fun getStartPosition(): Int {
        return 0
    }

    override
    /**
     * Left empty because the adapter is configured in the lazy mCommonVideoAdapter block.
     */
    fun initAdapter() {
    }


    override
    fun observeLiveData() {
        mEnterRoomVm = ViewModelProviders.of(this).get(EnterRoomVm::class.java)
        mEnterRoomVm.supportFM = supportFM
        // Live-room navigation passes an empty ROOM_LIST alongside the room models.
        mEnterRoomVm.entenModelLiveData.observe(this, Observer { enterRoomWrap: EnterRoomVm.EnterRoomWrap? ->
            if (enterRoomWrap != null) {
                val list = ArrayList<Any>()
                PRouter.navigation(
                    context,
                    ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                        .withParcelable("liveModel", enterRoomWrap.liveModel)
                        .withSerializable("entenModel", enterRoomWrap.entenModel)
                        .withSerializable("ROOM_LIST", list as Serializable),
                    null
                )
            }
        })

        mMomentVideoVm.momentVideoLiveData.observe(this, Observer {
            // A null value marks a failed load, which the helper reports as an error.
            if (null == it) {
                smartRefreshHelper?.onFetchDataError()
            } else {
                // A next page is appended where the user is; a first page starts from the top.
                val nextPage = smartRefreshHelper?.isLoadMoreing() == true
                // A last_id of "-1" marks the final page; for example, last_id "-1" gives false
                // and further loading stops, while any other id leaves it enabled.
                smartRefreshHelper?.onFetchDataFinish(
                    it.list,
                    it.last_id != "-1"
                )

                if (!nextPage) scrollToTop()

                // The parent's indicator is recoloured only when items arrived while this page is
                // the visible one.
                if (it.list != null) {
                    if (mDynamicPageVm?.pageLiveData?.value == true) {
                        mDynamicPageVm?.changeIndicationColor?.value = 2
                    }
                }
            }
        })

        // Reacts to this page being shown or hidden in the parent: shown starts the player if it
        // is idle, and hidden pauses it.
        mDynamicPageVm?.pageLiveData?.observe(this, Observer {
            if (it == true) {
                if (!mVideoPlayer.isPlaying) {
                    mVideoPlayer.start()
                }
                // The indicator colour is set only once videos are loaded.
                if (mCommonVideoAdapter.data.isNotEmpty()) {
                    mDynamicPageVm!!.changeIndicationColor.value = 2
                }
            } else {
                mVideoPlayer.pause()
            }
        })
    }

    override
    fun onSelectsStartPlay() {
        // Selecting an item starts playback only while the page is visible.
        if (mDynamicPageVm?.pageLiveData?.value == true) {
            mVideoPlayer.start()
        }
    }

    override
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The list refreshes when it is hidden, so it is reloaded before it is shown again.
        if (!isVisibleToUser) {
            smartRefreshHelper?.refresh()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with registEventBus in initData.
        unregisterEventBus(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        LogUtil.d("")
        // Messages are matched by exact string, and any others are ignored.
        if (messageEvent.getMessage() == "OPEN_VIP") {
            val postcard = ARouter.getInstance()
                .build("/userCenter/VipNobleActivity")
                .withString("aUid", currentUid)
                .withInt("type", 2)
            PRouter.navigation(activity, postcard)
        } else if (messageEvent.getMessage() == "OPEN_RECHARGE") {
            val model = WebTransportModel()
            model.url = WebUrlConfig.PAY_PAL
            model.title = getString(R.string.title_str_recharge)
            model.auid = currentUid
            model.isRecharge = true
            // The recharge is tagged as a gift recharge, and its type is recorded through
            // RechargeService before the payment web page opens.
            model.rechargeType = RechargeType.Gift
            RechargeService.recharge(model.rechargeType.type)
            WebActivity.start(activity, model)
        } else if (messageEvent.getMessage() == "OPEN_SERVICE") {
            val userInfo = UserInfoManager.getUserInfo()
            // The device string joins the phone brand and build version, and the last argument
            // joins BaseApplication.appId with chanic.
            CustomerserviceManager.getInstance().startCustomerChat(
                requireContext().applicationContext,
                userInfo!!.getUid(),
                userInfo.getNickname(),
                userInfo.getAvatar(),
                "",
                "",
                Utility.getPhoneBrand() + Utility.getBuildVersion(),
                "${BaseApplication.appId}${BaseApplication.chanic}"
            )
        }
    }

}
