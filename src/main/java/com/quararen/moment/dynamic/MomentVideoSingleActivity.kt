/*
 * Shows one short video, fetched by its moment id, in a one-item list with a player, and routes
 * the item's buttons to dialogs and view-model calls. setViewData injects momentId, binds the
 * player to the activity lifecycle and requests the video. Its callback sets up the player, adds
 * the item, attaches the adapter and, after layout, wires row 0's controller before starting
 * playback. Each adapter handler gets a block and passes the updated moment or comment back
 * through it. observeLiveData creates the room view model, whose result opens the live room
 * screen.
 */
package com.quararen.moment.dynamic

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.logger.LogUtil
import com.quararen.moment.R
import com.quararen.moment.dynamic.page.MomentVideoAdapter
import com.quararen.moment.dynamic.page.MomentVideoVm
import com.quararen.prouter.PRouter
import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.share.UShareEntity
import com.quararen.share.UShareListener
import com.galmeto.base.BaseActivity
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.MomentVideo
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bean.VideoShare
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.comvm.EnterRoomVm
import com.galmeto.base.dialog.CommonShareDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.videolsit.CommonVideoAdapter
import com.galmeto.base.videolsit.SmallVideoCtroller
import kotlinx.android.synthetic.main.activity_moment_video_single.*
import java.util.ArrayList
import kotlin.jvm.JvmField

@Route(path = "/Moment/MomentVideoSingleActivity")
class MomentVideoSingleActivity : BaseActivity<MomentVideoVm>() {
    /**
     * Set from the "momentId" intent extra by the ARouter injection in setViewData; stays empty if
     * the extra is missing.
     */
    @JvmField
    @Autowired(required = true)
    var momentId: String = ""


    /**
     * Assigned only in observeLiveData, so an avatar click on a live owner throws unless that
     * method has already run.
     */
    private lateinit var mEnterRoomVm: EnterRoomVm
    override fun observeLiveData() {
        // Obtained through ViewModelProviders for this activity, so the same instance is kept
        // across configuration changes.
        mEnterRoomVm = ViewModelProviders.of(this).get(EnterRoomVm::class.java)
        mEnterRoomVm.supportFM = getSupportFM()
        // Each non-null wrap opens the viewer live room with its live and enter models and an
        // empty room list; a null emission does nothing.
        mEnterRoomVm.entenModelLiveData.observe(this, Observer { wrap: EnterRoomVm.EnterRoomWrap? ->
            wrap?.also { wrap ->
                PRouter.navigation(
                    this,
                    ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                        .withParcelable("liveModel", wrap.liveModel)
                        .withSerializable("entenModel", wrap.entenModel)
                        .withSerializable(
                            "ROOM_LIST",
                            ArrayList<Any>()
                        ),
                    null
                )
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_moment_video_single
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        ivBack.setOnClickListener { finish() }
        // Must run before singleShortVideo below reads momentId, or the request would use the
        // empty default.
        ARouter.getInstance().inject(this)
        // Registering the player as an observer delivers this activity's lifecycle events to it.
        lifecycle.addObserver(mVideoPlayer)
        // Only one item is ever added, so paging is switched off.
        mCommonVideoAdapter.setEnableLoadMore(false)
        recyclerView.layoutManager = lm
        // A null result leaves the list empty and nothing plays.
        viewModel.singleShortVideo(momentId, LifeCircleCall(this) {
            if (it != null) {
                mVideoPlayer.setUp(Uri.parse(it.path), null, false)
                mCommonVideoAdapter.addData(it)
                // The adapter is attached only after its single item is added, so the first layout
                // already contains row 0.
                recyclerView.adapter = mCommonVideoAdapter
                // once the first item is laid out, hand its controller to the player and start playback
                recyclerView.post {
                    // findViewByPosition returns null if row 0 isn't laid out yet; then no
                    // controller is attached, but start still runs.
                    val controller =
                        lm.findViewByPosition(0)?.findViewById<SmallVideoCtroller>(R.id.smallVideoCtroller)
                    controller?.apply {
                        // Player and controller are linked in both directions so each can reach
                        // the other.
                        mVideoPlayer.attachController(this, true)
                        attach(mVideoPlayer)
                    }
                    mVideoPlayer.start()
                }
            }
        })
    }

    /**
     * Lazy, so recyContent is looked up only when the first gift animation plays.
     */
    private val outGiftAniHelper by lazy { OutGiftAniHelper(recyContent) }

    /**
     * Created lazily on first use in setViewData; the handlers below capture viewModel and this
     * activity.
     */
    val mCommonVideoAdapter: CommonVideoAdapter<MomentVideo> by lazy {
        MomentVideoAdapter(mVideoPlayer).apply {
            isNeedNotMaxItem = true


        }.apply {
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivOwerAvatar -> {
                        // position indexes the adapter's data; with a single item it is 0.
                        var item = data[position]
                        // A live owner is entered through mEnterRoomVm, whose result is handled in
                        // observeLiveData; otherwise the owner's home page opens.
                        if (item.isOn_live)
                            mEnterRoomVm.startEnterRoom(item.uid.toInt())
                        else
                            PRouter.navigation(
                                this@MomentVideoSingleActivity,
                                ARouter.getInstance().build("/userCenter/userHome")
                                    .withInt("uid", item.uid.toInt())
                            )

                    }
                }
            }

            // Bound method references, so the adapter calls the view model directly with its own
            // arguments.
            followHandler = viewModel::follow

            likeHandler = viewModel::fcLikeOrUnlike

            // gift_num is raised locally only on a positive click, for example 4 becomes 5, and
            // block then hands the changed moment back to the adapter. The svga animation plays
            // only when the chosen gift has a non-empty svga.
            giftHandler = { moment, block ->
                (PRouter.getService("/giftview/outRoomGiftDialog") as IOutGifProvider).let {
                    it.newOutGiftDialog(moment.uid, "5", moment.authid.toString())
                        .setDefaultListener(object : BasePNdialogFragment.BasePNdialogListener<OutGiftWrap, Any> {
                            override fun onDialogPositiveClick(dialog: DialogFragment, any: OutGiftWrap) {
                                moment.gift_num = moment.gift_num + 1
                                if (!TextUtils.isEmpty(any.bean.svga)) {
                                    outGiftAniHelper.onNewAnima(any.bean.svga)
                                }
                                block(moment)
                            }

                            override fun onDismiss(dialog: DialogFragment, any: Any) {
                                super.onDismiss(dialog, any)
                            }

                            override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                                super.onDialogNegativeClick(dialog, any)
                            }
                        })
                        .show(supportFragmentManager)
                }
            }
            // The dialog's listener forwards both of its arguments unchanged to block.
            commentHandler = { moment, block ->
                LogUtil.d("")
                DynamicCommentDialog.newInstance(moment.authid.toString(), "")
                    .apply {
                        this.listener = { com, finalCom ->
                            block(com, finalCom)
                        }
                    }.show(supportFragmentManager)
            }

            // The title and description come from the share response fetched first. The image and
            // link come from the moment itself.
            shareHandler = { moment, block ->
                    viewModel.shareShortVideo(moment.id, LifeCircleCall<VideoShare>(this@MomentVideoSingleActivity) { share ->
                        CommonShareDialog().apply {
                            setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                                    super.onDialogNegativeClick(dialog, any)
                                }

                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    super.onDialogPositiveClick(dialog, any)
                                    // Only a Platform selection starts a share; any other
                                    // positive-click value is ignored.
                                    if (any is Platform) {
                                        val entity = UShareEntity(any)
                                        entity.setTitle(share.title)
                                        entity.setContent(share.desc)
                                        entity.setImageUrl(moment.avatar)
                                        entity.setUrl(moment.path)


                                        UShare.share(this@MomentVideoSingleActivity, entity, object : UShareListener {
                                            override fun onCancel(platform: Platform?) {

                                            }

                                            // share_num rises only on a finished share; cancel and
                                            // error leave the count unchanged.
                                            override fun onResult(platform: Platform?) {
                                                moment.share_num = moment.share_num + 1
                                                block(moment)

                                            }

                                            override fun onError(platform: Platform?, t: Throwable?) {
                                            }

                                            override fun onStart(platform: Platform?) {
                                            }

                                        })
                                    }
                                }

                                override fun onDismiss(dialog: DialogFragment, any: Any) {
                                    super.onDismiss(dialog, any)

                                }

                            })
                        }.show(supportFragmentManager)
                    })
            }
        }
    }
    /**
     * Shared by the list and the lookup of row 0's view in setViewData.
     */
    private val lm by lazy { LinearLayoutManager(this) }

    /**
     * No toolbar is shown; ivBack closes the screen instead.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }


}
