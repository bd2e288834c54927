/*
 * Presents a non-cancelable dialog that recommends up to three live rooms to a new user, plus a
 * random-room button, and turns a tap into a move to the viewer live-room screen. init wires the
 * taps, starts loadRoomData and reports a "visit" event; the list arrives later and fills
 * liveModels and the three slots. A tap on a room reports a "click" event. Managers then go
 * straight to requestEnterRoom with "1", while other users first pass a blacklist search and, for
 * secret rooms, a password dialog. requestEnterRoom fetches an EntenModel, and openViewerRoom
 * navigates and closes this dialog only when navigation succeeds.
 */
package com.talbevia.live.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.pages.HomeSubPageViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.imageloader.config.DiskCacheStrategy
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.SecretDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.utils.Utility
import com.galmeto.base.widget.SquareRoundImageView
import io.reactivex.functions.Consumer
import java.io.Serializable

class AnchorProposeDialog : BaseDialogFragment() {


    /**
     * Starts empty until loadRoomData delivers, so any tap before then does nothing.
     */
    var liveModels: List<LiveModel> = ArrayList()

    init {
        applyGravityStyle(GravityEnum.Center)
        // Because the dialog is not cancelable, the close image and a successful navigation are
        // the only places this class dismisses it.
        applyCancelable(false)
    }

    companion object {
        fun newInstance(
        ): AnchorProposeDialog {
            val fragment =
                AnchorProposeDialog()
            return fragment
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_anchorpropose
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.img_dialog_close).setOnClickListener(View.OnClickListener { dismiss() })
        requireView().findViewById<TextView>(R.id.sqImag_tv_c).setOnClickListener(View.OnClickListener {
            // Fixed indexes 0 to 2; a slot the server returned no room for does nothing.
            liveModels.getOrNull(0)?.let { onLiveModelClick(it) }
            // Each slot reports its own counter key with value "1", even when no room was bound to
            // it.
            addClickFunction("cyc","1")
        })
        requireView().findViewById<TextView>(R.id.sqImag_tv_l).setOnClickListener(View.OnClickListener {
            liveModels.getOrNull(1)?.let { onLiveModelClick(it) }
            addClickFunction("kyk","1")
        })
        requireView().findViewById<TextView>(R.id.sqImag_tv_liao).setOnClickListener(View.OnClickListener {
            liveModels.getOrNull(2)?.let { onLiveModelClick(it) }
           addClickFunction("liaoll","1")
        })
        requireView().findViewById<ImageView>(R.id.img_randomroom).setOnClickListener(View.OnClickListener {
            // Picks an index in 0 until size; an empty list opens nothing.
            val random = (Math.random() * liveModels.size).toInt()
            liveModels.getOrNull(random)?.let { onLiveModelClick(it) }
            addClickFunction("fxsy","1")
        })
        loadRoomData()
        // Report that the new-user recommendation was shown
        ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
            .xrtjAndFirstEnter(UserInfoManager.getLoginModel()!!.uid.toString(), 1, "visit").subscribe({ }, { })
    }

    private fun loadRoomData() {
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)
            .getNewUserAnchorPush(UserInfoManager.getUserId())
            .subscribe(Consumer { liveModels ->
                if (liveModels != null && view != null) {
                    // Runs only while the view still exists, because bindLiveModels calls
                    // requireView, which throws once the view is gone.
                    bindLiveModels(liveModels)
                }
            }, Consumer { throwable -> throwable.printStackTrace() })
    }

    /**
     * Fills the three fixed slots in list order; rooms beyond three are not shown.
     */
    private fun bindLiveModels(liveModels: List<LiveModel>) {
        val liveModelInfos = arrayOf<SquareRoundImageView>(
            requireView().findViewById(R.id.sqImag_look_c), requireView().findViewById(R.id.sqImag_look_l),
            requireView().findViewById(R.id.sqImag_look_liao)
        )
        val liveModelText = arrayOf<TextView>(
            requireView().findViewById(R.id.sqImag_tv_c), requireView().findViewById(R.id.sqImag_tv_l),
            requireView().findViewById(R.id.sqImag_tv_liao)
        )
        // The whole list is kept, so the random button can pick rooms that are not shown; with 5
        // rooms, indexes 3 and 4 open unseen rooms.
        this.liveModels = liveModels
        var index = 0
        for (liveModel in liveModels) {
            // Stops after the third slot; with only two rooms, the third text and image keep their
            // layout defaults.
            if (index >= liveModelText.size) break
            liveModelText[index].text = liveModel.host.username

            ImageLoader.with(context).e(liveModel.cover).a(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_square_middle) //预加载图片
                .c(R.drawable.default_square_middle) //错误图片
                .into(liveModelInfos[index]) //填充的ImageView
            index++
        }
    }

    fun onLiveModelClick(liveModel: LiveModel) {
        // Rooms with no create time are ignored before any event is reported.
        if (TextUtils.isEmpty(liveModel.getCreateTime())) {
            return
        }
        ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
            .xrtjAndFirstEnter(UserInfoManager.getLoginModel()!!.uid.toString(), 1, "click").subscribe({ }, { })
        val userInfo = UserInfoManager.getUserInfo()
        // When no user info is cached, the tap ends after the click report.
        if (userInfo != null) {
            if (userInfo.isManager){
                // Managers skip the blacklist search and pass "1" as the secret argument.
                requestEnterRoom(liveModel, "1")
            }else{
                checkIsInBlackList(liveModel)
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // Searches the host's blacklist for the current user; the host uid fills both uid
        // arguments.
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)
            .getGroupManage(
                0, liveModel.getHost().getUid(), liveModel.getHost().getUid(),
                "blacklist", "search", UserInfoManager.getUserId()
            )
            .subscribe(Consumer { liveModels ->
                if (liveModels.countNum == 0) {
                    // Secret rooms need the text returned by SecretDialog as the secret, while
                    // open rooms pass an empty one.
                    if (liveModel.isSecret()) {
                        showSecretDialog(liveModel)
                    } else {
                        requestEnterRoom(liveModel, "")
                    }
                } else {
                    // Any nonzero countNum from the blacklist search shows the tip instead of
                    // entering the room.
                    showProhibitDialog()
                }
            }, Consumer { throwable -> throwable.printStackTrace() })
    }

    private fun showSecretDialog(liveModel: LiveModel) {
        val manager = fragmentManager
        // Nothing is shown when fragmentManager is null.
        if (manager != null) {
            val dialog = SecretDialog()
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment, objects: Any) {
                    // Only a String result is taken as the entered secret; any other result is
                    // ignored.
                    if (objects is String) {
                        requestEnterRoom(liveModel, objects)
                    }
                }
            })
            dialog.show(manager)
        }
    }

    private fun showProhibitDialog() {
        val manager = fragmentManager
        if (manager != null) {
            val dialog = CommonTipDialog.TipBuild()
                .setTittle(getString(R.string.dailog_prohibit_goin))
                .setContent(getString(R.string.dialog_content_prohibit_goin))
                .isNeedCancelBtn(false).build()
            dialog.show(manager)
        }
    }

    @SuppressLint("CheckResult")
    fun requestEnterRoom(liveModel: LiveModel, secret: String) {
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)
            .getEntenModel(
                liveModel.getHost().getUid(), liveModel.getAvRoomId(), secret,
                UserInfoManager.getUserId()
            )
            .subscribe(Consumer { entenModel: EntenModel ->
                if (liveModel.isSecret()) {
                    // For secret rooms, the stream URL from the enter response replaces the one
                    // the list model carried.
                    liveModel.setSteamurl(entenModel.steamurl)
                }
                val enterRoomWrap = HomeSubPageViewModel.EnterRoomWrap(liveModel, entenModel)
                openViewerRoom(enterRoomWrap)
            }, Consumer { throwable: Throwable ->
                if (throwable.message?.contains("直播已结束") == true) {
                    val enterRoomWrap =
                        HomeSubPageViewModel.EnterRoomWrap(liveModel, null)
                    openViewerRoom(enterRoomWrap)
                } else {
                    val str = Utility.getErrMsg(throwable.message)
                    str?.asToast(context)
                }
            })
    }

    fun openViewerRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        // The ROOM_LIST passed to the room screen holds only this one room.
        val list: MutableList<LiveModel> = ArrayList()
        list.add(data.liveModel)
        val card = ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
            .withParcelable("liveModel", data.liveModel)
            .withSerializable("entenModel", data.entenModel)
            .withSerializable("fromType", "rm" as Serializable)
            .withSerializable("ROOM_LIST", list as Serializable)
        // dismiss runs only when navigation succeeds, so a failed route leaves the dialog open and
        // just logs the message.
        PRouter.navigation(context, card, object : PRouterCallBack {
            override fun onFailure(type: PRouterCallBack.TYPE?, message: String?) {
                LogUtil.d(message)
            }

            override fun onSuccess() {
                dismiss()
            }
        })
    }


    private fun addClickFunction(clickKey : String, clickValue: String) {
        // Both the result and the error are ignored, so a failed report is silent.
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)
            .addClickFunctionNum(UserInfoManager.getUserId(), clickKey, clickValue)
            .subscribe({ }, { })
    }

}
