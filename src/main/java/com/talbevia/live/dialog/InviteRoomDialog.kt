/*
 * Shows a pending invitation from the logged-in user's login model as a centered, cancelable
 * dialog and, when the user accepts, takes them into the inviting host's live room. init fills the
 * view from jyInviteInfo. On tap, a live invitation is resolved through UserReposity.enterlive
 * into a LiveModel. enterLiveRoom then runs the entry chain: managers go straight to
 * fetchEntenAndEnter with secret "1", and others pass checkIsInBlackList and, for secret rooms, a
 * SecretDialog password. fetchEntenAndEnter obtains an EntenModel, and openViewerRoom routes to
 * the viewer activity, dismissing this dialog only on successful navigation.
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
import com.quararen.toast.ToastUtil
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
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.utils.Utility
import io.reactivex.functions.Consumer
import java.io.Serializable

class InviteRoomDialog : BaseDialogFragment() {


    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_invite
    }

    override fun init() {

        // Requires a login model with a non-null jyInviteInfo. The click handler captures this
        // same object, so it uses the invitation present when init ran, not a later replacement.
        val info = UserInfoManager.getLoginModel()!!.jyInviteInfo
        ImageLoader.with(context)
            .e(info!!.avatar)
            .into(view!!.findViewById<RoundImageView>(R.id.rivAvatar))

        view!!.findViewById<TextView>(R.id.tvName)!!.setText(info.nickname)

        view!!.findViewById<TextView>(R.id.tvAgree)!!.setOnClickListener {
            // An is_jylive of 0 shows "主播已下播" (the host has gone offline) and closes the dialog
            // without any request. Any other value, for example 1, asks the server to enter the
            // host's live.
            if (info.is_jylive == 0) {
                ToastUtil.show(context, "主播已下播")
                dismiss()
            } else {
                // From here the returned LiveModel, not jyInviteInfo, drives the entry. Request
                // errors are toasted with the raw throwable message and leave the dialog open.
                ReposityManager.getInstance().getReposity(UserReposity::class.java)!!
                    .enterlive(info.auid.toInt())!!
                    .subscribe(Consumer<LiveModel> { result ->
                        if (result == null || result.host == null) {
                            // A missing result or host ends the flow with "直播已结束" (live has
                            // ended), because every later step dereferences host.
                            ToastUtil.show(context, "直播已结束")
                            return@Consumer
                        }
                        enterLiveRoom(result)
                    }, Consumer<Throwable> { throwable ->
                        ToastUtil.show(
                            context,
                            throwable!!.message
                        )
                    })
            }

        }
    }


    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(liveModel: LiveModel) {
        // Searches the host's group list with "blacklist" and "search" for the current user id. On
        // error the stack trace is printed, and the user gets no feedback.
        ReposityManager.getInstance().getReposity(LiveReposity::class.java)!!
            .getGroupManage(
                0,
                liveModel.host!!.uid,
                liveModel.host!!.uid, "blacklist", "search", UserInfoManager.getUserId()
            )!!
            .subscribe(Consumer { commonList ->
                if (commonList.countNum == 0) {
                    // Only a countNum of zero passes. A secret room then asks for a password, and
                    // an open room continues with an empty secret.
                    if (liveModel.isSecret) {
                        showSecretDialog(liveModel)
                    } else {
                        fetchEntenAndEnter(liveModel, "")
                    }
                } else {
                    // Any nonzero count shows a prohibit tip that has no cancel button, and the
                    // flow stops.
                    showProhibitTip()
                }
            }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
    }

    /**
     * If no fragment manager is attached, no password can be asked for and nothing further
     * happens.
     */
    private fun showSecretDialog(liveModel: LiveModel) {
        val fm = fragmentManager
        if (fm != null) {
            val dialog = SecretDialog()
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    // A non-String payload from the positive click is ignored, so only a typed
                    // password continues the chain.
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
        // A null or empty createTime stops entry without telling the user.
        if (TextUtils.isEmpty(liveModel.createTime)) {
            return
        }
        val loginInfo = UserInfoManager.getUserInfo()
        // If there is no stored user info, the tap does nothing more. Managers bypass the
        // blacklist and password steps by always sending "1".
        if (loginInfo != null) {
            if (loginInfo.isManager) {
                fetchEntenAndEnter(liveModel, "1")
            } else {
                checkIsInBlackList(liveModel)
            }
        }
    }

    /**
     * secret is "" for open rooms, the entered password for secret rooms, or "1" for managers.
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
                    // For a secret room, liveModel takes the stream URL from this response before
                    // it is routed.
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
                    // An error message containing "直播已结束" still opens the viewer screen, passing a
                    // null EntenModel.
                    openViewerRoom(
                        HomeSubPageViewModel.EnterRoomWrap(
                            liveModel,
                            null
                        )
                    )
                } else {
                    // Any other error is mapped by Utility.getErrMsg and toasted only if the
                    // mapped text is non-null.
                    Utility.getErrMsg(throwable.message)?.asToast(context)
                }
            })
    }


    fun openViewerRoom(data: HomeSubPageViewModel.EnterRoomWrap) {
        // ROOM_LIST always carries exactly one room, the one being entered.
        val list = ArrayList<LiveModel?>()
        list.add(data.liveModel)
        // liveModel is passed as a Parcelable. entenModel, the constant fromType "jy" and
        // ROOM_LIST are passed as Serializables.
        val postcard: Postcard =
            ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                .withParcelable("liveModel", data.liveModel)
                .withSerializable("entenModel", data.entenModel)
                .withSerializable("fromType", "jy" as Serializable)
                .withSerializable("ROOM_LIST", list as Serializable?)
        PRouter.navigation(context, postcard, object : PRouterCallBack {
            override fun onFailure(type: PRouterCallBack.TYPE?, message: String?) {
                // A failed navigation is only logged, and the dialog remains open.
                LogUtil.d(message)
            }

            override fun onSuccess() {
                // Dismissing here, after navigation succeeds, closes the invitation.
                dismiss()
            }
        })
    }
}
