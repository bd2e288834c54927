/*
 * Shows a centered, cancelable action sheet for one user, whose uid, name and isMyMember flag come
 * in through the arguments set by newInstance. It offers report, blacklist, mute or unmute, and
 * removal from the guild. init reads the arguments, asks the view model whether the user is muted,
 * and wires each button to a view model call. The view model's LiveData then drives the dialog: a
 * completed action closes it, and mute results update the forbidden flag and the mute button's
 * label. The mute and removal buttons are made visible only when isMyMember is true.
 */
package com.galmeto.moudule.user.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.ItemListDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.GuildInfoManager
import com.galmeto.base.msg.custom.GuildLeaveMessage
import com.galmeto.moudule.user.R
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import kotlinx.android.synthetic.main.dialog_black_report.*
import web.WebActivity

class BlackReporDialog : ItemListDialog {
    /**
     * Id of the current mute record from the last status check; unforbidTalk sends it, and it is
     * empty when the check returned no record.
     */
    private var bannedId: String = ""

    /**
     * Says whether the user is muted now, and so whether a tap on the mute button unmutes or opens
     * the mute-duration page.
     */
    private @Volatile
    var forbidden = false
    lateinit var viewModel: BlackReportViewModel;

    var isMyMember = false


    var name = ""
    var uid = 0




    private fun checkIsForbidden() {
        // The answer arrives later through bannedTalkData, whose observer sets forbidden, bannedId
        // and the button label.
        viewModel.checkIsForbidden2(uid.toString())
    }

    constructor() : super() {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    private fun sendLeaveMessage() {

        val conversation =
            TIMManager.getInstance().getConversation(TIMConversationType.Group, GuildInfoManager.groupId)
        val message = GuildLeaveMessage(uid.toString(), name, GuildInfoManager.groupId)
        conversation.sendMessage(message.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(timMessage: TIMMessage) {
            }

            override fun onError(code: Int, s: String) {
            }
        })
    }

    private fun unforbidTalk() {
        viewModel.unforbidTalk(bannedId)
    }

    override fun createViewModelAndObserveLiveData() {
        // The ViewModel is scoped to this dialog, so it lives as long as the dialog and is kept
        // across configuration changes.
        viewModel = ViewModelProviders.of(this).get(BlackReportViewModel::class.java)
        // Any completed action (report, blacklist, removal) closes the dialog; a removal's leave
        // message is sent by the view model
        viewModel.dissMissLiveData.observe(this, Observer {
            dismiss()
        })
        viewModel.unforbiddenLiveData.observe(this, Observer {
            // A successful unmute clears the flag locally instead of asking the server again.
            forbidden = false
            updateNoSayText(forbidden)
        })

        viewModel.bannedTalkData.observe(this, Observer {
            // A null bean counts as not muted, with no record id.
            bannedId = it?.id ?: ""
            forbidden = it?.is_forbidden ?: false
            updateNoSayText(forbidden)
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_black_report
    }

    override fun init() {
        // Without arguments, uid stays 0 and no status check runs.
        arguments?.let {
            this.uid = it.getInt("uid")
            this.name = it.getString("name").toString()
            isMyMember = it.getBoolean("isMyMember")
            // This must run after uid is read, because the check is made for that uid.
            checkIsForbidden()
        }
        if (isMyMember) {
            tvOutLabour.visibility = View.VISIBLE
            tvNoSay.visibility = View.VISIBLE
        }
        tvNoSay.setOnClickListener {
            // Both branches close the dialog right after. Muting goes on in the web page, whose
            // URL carries the organize id and the target uid: organize 7 and uid 42 append
            // "?organize_id=7&banned=42" to guildSilentTalk.
            if (forbidden) {
                unforbidTalk()
            } else {
                val model = WebTransportModel();
                model.url =
                    WebUrlConfig.guildSilentTalk  + "?organize_id=" + GuildInfoManager.organizeId + "&banned=" + uid
                model.title = "禁言时长"
                WebActivity.start(activity, model)
            }
            dismiss()
        }
        tvOutLabour.setOnClickListener {
            viewModel.leaveOrganize(uid.toString(), name)
        }
        rePort.setOnClickListener {
            // The reason list opens as a child dialog. The chosen reason string goes to
            // reportUser, and on success the view model's dismiss signal closes this dialog.
            val dialog = ItemListDialog.newInstance(ConstantCacha.repostList)
            dialog.show(childFragmentManager)
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogPositiveClick(d: DialogFragment, any: Any) {

                        if (any is String) {
                            viewModel.reportUser(any, uid)
                        }
                    }

                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                        super.onDialogNegativeClick(dialog, any)
                    }

                    override fun onDismiss(dialog: DialogFragment, any: Any) {
                        super.onDismiss(dialog, any)
                    }
                })
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvBlack.setOnClickListener {
            viewModel.addToBlackList(uid)
        }
    }

    @Synchronized
    private fun updateNoSayText(isForbidden:Boolean){
        // The label shows the action a tap will take, so a muted user gets the unmute text.
        tvNoSay.text = if(isForbidden) "解除禁言" else "群内禁言"
    }

    companion object{
        /**
         * The values are stored as arguments rather than fields, so they are restored with the
         * fragment and read back in init.
         */
        fun newInstance(uid: Int, name: String, isMyMember: Boolean): BlackReporDialog {
            val args = Bundle()
            args.putInt("uid", uid)
            args.putString("name", name)
            args.putBoolean("isMyMember", isMyMember)
            val fragment = BlackReporDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
