/*
 * Shows a centered, cancelable dialog with the host of a given live room and, when the user
 * agrees, takes them into that room's viewer screen. Entry runs as a chain. enterLiveRoom drops
 * models that have no createTime, sends managers straight to fetchEntenAndEnter, and sends
 * everyone else through checkIsInBlackList, which may show a prohibit tip or ask for a password
 * first. fetchEntenAndEnter requests an EntenModel and passes both models to openViewerRoom.
 * openViewerRoom routes to the viewer activity and dismisses this dialog only when navigation
 * succeeds.
 */
package com.talbevia.live.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talbevia.live.R
import com.talbevia.live.activity.main.homepage.pages.HomeSubPageViewModel
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.quararen.widget.RoundImageView
import com.galmeto.base.bean.EntenModel
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.SecretDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.utils.Utility
import io.reactivex.functions.Consumer
import java.io.Serializable

class InviteFriendRoomDialog : BaseDialogFragment() {
    /**
     * The room to show and enter. It must be set, with a non-null host, before init runs, because
     * init dereferences both with !!.
     */
    var liveModel: LiveModel? = null

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_friend
    }

    override fun init() {
        // The avatar and name come from the room's host, not from the current user.
        ImageLoader.with(context)
            .e(liveModel!!.host!!.avatar)
            .into(view!!.findViewById<RoundImageView>(R.id.rivAvatar))
        view!!.findViewById<TextView>(R.id.tvName)!!.text =
            liveModel!!.host!!.username
        val tvAgree = view!!.findViewById<TextView>(R.id.tvAgree)
        // The click reads the field when it fires, so reassigning liveModel after init changes
        // which room is entered.
        tvAgree!!.setOnClickListener { enterLiveRoom(liveModel!!) }

    }


    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // Queries the host's group list with "blacklist" and "search" and the current user id. A
        // request error only prints the stack trace, and the user sees nothing.
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)!!
            .getGroupManage(
                0,
                liveModel.host!!.uid,
                liveModel.host!!.uid, "blacklist", "search", UserInfoManager.getUserId()
            )!!
            .subscribe(Consumer { commonList ->
                if (commonList.countNum == 0) {
                    // A countNum of exactly zero lets the user in. A secret room then needs a
                    // password from SecretDialog, and an open room proceeds with an empty secret.
                    if (liveModel.isSecret) {
                        showSecretDialog(liveModel)
                    } else {
                        fetchEntenAndEnter(liveModel, "")
                    }
                } else {
                    // Any nonzero count, for example 1, blocks entry with a tip that has no cancel
                    // button.
                    showProhibitTip()
                }
            }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
    }

    /**
     * The password dialog appears only while a fragment manager is attached. Otherwise the flow
     * stops here.
     */
    private fun showSecretDialog(liveModel: LiveModel) {
        val fm = fragmentManager
        if (fm != null) {
            val dialog = SecretDialog()
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    // Only a String payload from the positive click is forwarded as the password.
                    // Other payload types are ignored.
                    if (any is String) {
                        fetchEntenAndEnter(liveModel, any)
                    }
                }
            })
            dialog.show(fm)
        }
    }

    private fun showProhibitTip() {
        val fm = fragmentManager
        if (fm != null) {
            CommonTipDialog.TipBuild()
                .setTittle(getString(R.string.dailog_prohibit_goin))
                .setContent(getString(R.string.dialog_content_prohibit_goin))
                .isNeedCancelBtn(false)
                .build()
                .show(fm)
        }
    }

    /**
     * 进入直播间，密码如果存在则校验密码
     * @param liveModel
     */
    fun enterLiveRoom(liveModel: LiveModel) {
        // A null or empty createTime ends the flow silently, with no message.
        if (TextUtils.isEmpty(liveModel.createTime)) {
            return
        }
        val loginInfo = UserInfoManager.getUserInfo()
        // Without stored user info nothing happens. Managers skip the blacklist and password
        // checks and always send "1" as the secret.
        if (loginInfo != null) {
            if (loginInfo.isManager) {
                fetchEntenAndEnter(liveModel, "1")
            } else {
                checkIsInBlackList(liveModel)
            }
        }
    }

    /**
     * secret is "" for open rooms, the typed password for secret rooms, or "1" for managers.
     */
    @SuppressLint("CheckResult")
    fun fetchEntenAndEnter(liveModel: LiveModel, secret: String) {
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)!!
            .getEntenModel(
                liveModel.host!!.uid,
                liveModel.avRoomId,
                secret,
                UserInfoManager.getUserId()
            )!!
            .subscribe(Consumer<EntenModel> { entenModel ->
                if (liveModel.isSecret) {
                    // For secret rooms, the stream URL from this response replaces the one on
                    // liveModel before the viewer opens.
                    liveModel.steamurl = entenModel.steamurl
                }
                openViewerRoom(
                    HomeSubPageViewModel.EnterRoomWrap(
                        liveModel,
                        entenModel
                    )
                )
            }, Consumer<Throwable> { throwable ->
                if (throwable.message?.contains("直播已结束") == true) {
                    // An error whose message contains "直播已结束" (live has ended) still opens the
                    // viewer screen, with a null EntenModel.
                    openViewerRoom(
                        HomeSubPageViewModel.EnterRoomWrap(
                            liveModel,
                            null
                        )
                    )
                } else {
                    // Other errors are mapped by Utility.getErrMsg and are toasted only when the
                    // result is non-null.
                    Utility.getErrMsg(throwable.message)?.asToast(context)
                }
            })
    }


    fun openViewerRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        // ROOM_LIST always holds exactly one entry, the room being entered.
        val list = ArrayList<LiveModel?>()
        list.add(data.liveModel)
        // liveModel goes as a Parcelable. entenModel, the fixed fromType "jy" and ROOM_LIST go as
        // Serializables.
        val postcard: Postcard =
            ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                .withParcelable("liveModel", data.liveModel)
                .withSerializable("entenModel", data.entenModel)
                .withSerializable("fromType", "jy" as Serializable)
                .withSerializable("ROOM_LIST", list as Serializable?)
        PRouter.navigation(context, postcard, object : PRouterCallBack {
            // If navigation fails, the message is only logged and this dialog stays open.
            override fun onFailure(type: PRouterCallBack.TYPE?, message: String?) {
                LogUtil.d(message)
            }

            // The dialog closes only after a successful navigation.
            override fun onSuccess() {
                dismiss()
            }
        })
    }
}
