/*
 * Shows one user's short video in the shared video list, with load-more turned off, and connects
 * each item action to view models and dialogs. The user id comes in through newInstance's
 * arguments and is read in setViewData. getData then asks MomentVideoVm for a single video and
 * hands it to the refresh helper as a one-item list. A tap on the avatar either enters the user's
 * live room, through EnterRoomVm whose LiveData does the navigation, or opens the user's home
 * page. A completed gift or share raises a counter on the item and passes the item back through
 * the adapter's callback.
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
import com.quararen.prouter.PRouter
import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.share.UShareEntity
import com.quararen.share.UShareListener
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.comvm.EnterRoomVm
import com.galmeto.base.dialog.CommonShareDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.videolsit.AbsVideoListFragment
import com.galmeto.base.videolsit.CommonVideoAdapter
import java.io.Serializable

class SingleMomentVideoFragment : AbsVideoListFragment<MomentVideo>() {
    companion object {
        /**
         * The id is stored under the "auid" key, and setViewData reads that same key, so the two
         * strings must stay in step.
         */
        fun newInstance(auid: String): SingleMomentVideoFragment {
            val fragment = SingleMomentVideoFragment()
            val args = Bundle()
            args.putString("auid", auid)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in observeLiveData; an avatar tap on a live user calls it, so observeLiveData must
     * already have run by then.
     */
    private lateinit var mEnterRoomVm: EnterRoomVm
    /**
     * Stays empty until setViewData copies the argument, and stays empty if the argument is
     * missing or null.
     */
    var auid = ""

    override fun initAdapter() {}

    /**
     * Lazy, so flRecyContent is looked up only when the first gift animation plays, after the view
     * exists.
     */
    private val outGiftAniHelper: OutGiftAniHelper by lazy {
        OutGiftAniHelper(flRecyContent)
    }

    /**
     * Scoped to this fragment through ViewModelProviders.of(this).
     */
    private val mMomentVideoVm: MomentVideoVm by lazy {
        ViewModelProviders.of(this)[MomentVideoVm::class.java]
    }

    /**
     * The page number is ignored, so every call fetches the same single video; a null result
     * reports a fetch error, and any other result is delivered as a list of one.
     */
    override fun getData(page: Int) {
        mMomentVideoVm.singleShortVideo(auid, LifeCircleCall(this@SingleMomentVideoFragment, {
            if (it == null) {
                smartRefreshHelper?.onFetchDataError()
            } else {
                smartRefreshHelper?.onFetchDataFinish(listOf(it), false)
            }
        }))
    }

    /**
     * Each non-null wrap posted here opens the viewer live room with its liveModel and entenModel
     * and an empty room list; null values are skipped by it?.run.
     */
    override fun observeLiveData() {
        mEnterRoomVm = ViewModelProviders.of(this)[EnterRoomVm::class.java]
        mEnterRoomVm.supportFM = supportFM
        mEnterRoomVm.entenModelLiveData.observe(this, Observer<EnterRoomVm.EnterRoomWrap> {
            it?.run {
                PRouter.navigation(context, ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                    .withParcelable("liveModel", this.liveModel)
                    .withSerializable("entenModel", this.entenModel)
                    .withSerializable("ROOM_LIST", mutableListOf<Any>() as Serializable), null)
            }
        })
    }

    override fun initData(argments: Bundle?) {}

    /**
     * Selecting the item starts playback right away.
     */
    override fun onSelectsStartPlay() {
        mVideoPlayer.startPlay()
    }

    /**
     * auid is read before super.setViewData, so any load the base setup starts already sees the
     * id; load-more is disabled only after the adapter has been set up by super.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        arguments?.let { auid = it.getString("auid") ?: "" }
        super.setViewData(savedInstanceState)
        mCommonVideoAdapter.setEnableLoadMore(false)
    }

    /**
     * Built lazily around mVideoPlayer; the handlers below are assigned once, when the adapter is
     * first used.
     */
    override val mCommonVideoAdapter: CommonVideoAdapter<MomentVideo> by lazy {
        MomentVideoAdapter(mVideoPlayer).apply {
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.ivOwerAvatar) {
                    // uid is parsed with Integer.parseInt, so a non-numeric uid throws
                    // NumberFormatException both here and on the home-page path.
                    val item = data[position]
                    if (item.isOn_live) {
                        this@SingleMomentVideoFragment.mEnterRoomVm.startEnterRoom(Integer.parseInt(item.uid))
                    } else {
                        PRouter.navigation(this@SingleMomentVideoFragment.mContext, ARouter.getInstance().build("/userCenter/userHome")
                            .withInt("uid", Integer.parseInt(item.uid)))
                    }
                }
            }

            // Follow and like are handed straight to the view model as function references.
            followHandler = mMomentVideoVm::follow

            this.likeHandler = mMomentVideoVm::fcLikeOrUnlike

            // Gets the out-of-room gift dialog from the router service, cast to IOutGifProvider,
            // for the moment's uid and authid. A confirmed gift adds one to gift_num, plays its
            // svga animation when the path is non-empty, and calls call so the adapter can refresh
            // the item.
            this.giftHandler = { moment, call ->
                val fragment =
                    (PRouter.getService("/giftview/outRoomGiftDialog") as IOutGifProvider)
                        .newOutGiftDialog(moment.uid, "5", moment.authid.toString())
                        .setDefaultListener(
                            object : BasePNdialogFragment.BasePNdialogListener<OutGiftWrap, Any> {
                                override fun onDialogNegativeClick(dialogFragment: DialogFragment,
                                                                   t: Any) {
                                    super.onDialogNegativeClick(dialogFragment, t)
                                }

                                override fun onDialogPositiveClick(dialogFragment: DialogFragment,
                                                                   t: OutGiftWrap) {
                                    moment.gift_num++
                                    if (!TextUtils.isEmpty(t.bean.svga)) {
                                        outGiftAniHelper.onNewAnima(t.bean.svga)
                                    }
                                    call(moment)
                                }

                                override fun onDismiss(dialogFragment: DialogFragment, t: Any) {
                                    super.onDismiss(dialogFragment, t)
                                }
                            })
                fragment.show(childFragmentManager)
            }

            // Opens the comment dialog keyed by the moment's authid; the counts on the item are
            // left unchanged.
            this.commentHandler = { momentVideo, call ->
                LogUtil.d("")
                DynamicCommentDialog.newInstance(momentVideo.authid.toString(), "")
                    .show(childFragmentManager)
            }

            // First requests the share data for the video id. When it arrives, a share dialog
            // opens. Choosing a platform shares the response's title and description together with
            // the video's avatar and path.
            this.shareHandler = { momentVideo, call ->
                mMomentVideoVm.shareShortVideo(momentVideo.id, LifeCircleCall(this@SingleMomentVideoFragment, { videoShare ->
                    CommonShareDialog().apply {
                        setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                            override fun onDialogNegativeClick(dialogFragment: DialogFragment,
                                                               t: Any) {
                                super.onDialogNegativeClick(dialogFragment, t)
                            }

                            override fun onDialogPositiveClick(dialogFragment: DialogFragment,
                                                               t: Any) {
                                super.onDialogPositiveClick(dialogFragment, t)
                                // Any positive result that is not a Platform is ignored.
                                if (t is Platform) {
                                    UShareEntity(t).apply {
                                        setTitle(videoShare.title)
                                        setContent(videoShare.desc)
                                        setImageUrl(momentVideo.avatar)
                                        setUrl(momentVideo.path)
                                        // The fragment's context is cast to Activity for the share
                                        // call.
                                        UShare.share(this@SingleMomentVideoFragment.context as Activity, this, object : UShareListener {
                                            override fun onStart(platform: Platform?) {
                                            }

                                            // Only a successful share adds one to share_num and
                                            // calls back; start, error and cancel do nothing.
                                            override fun onResult(platform: Platform?) {
                                                momentVideo.share_num++
                                                call(momentVideo)
                                            }

                                            override fun onError(platform: Platform?, e: Throwable?) {
                                            }

                                            override fun onCancel(platform: Platform?) {
                                            }

                                        })
                                    }
                                }
                            }

                            override fun onDismiss(dialogFragment: DialogFragment, t: Any) {
                                super.onDismiss(dialogFragment, t)
                            }
                        })
                    }.show(childFragmentManager)
                }))
            }
        }
    }

    /**
     * Playback starts at position 0, the only item in the list.
     */
    override fun getStartPosition() = 0

}
