/*
 * Shows a non-cancelable, centered dialog where the user enters a phone number, requests an SMS
 * code and then binds that phone to the current user. A successful send stores the returned smsid
 * and restarts a 60-second countdown that disables the send button. Confirming runs check() and,
 * only if it passes, calls bindMobilePhone with the phone, code, stored smsId and the type from
 * the arguments. On success the optional callback runs and the dialog dismisses itself.
 */
package com.galmeto.base.pay

import android.os.Bundle

import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.toast.ToastUtil
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.utils.TimeCountUtil

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.code_phone_dialog.*

class CheckCodeDialog : BaseDialogFragment() {

    private lateinit var timeCountUtil: TimeCountUtil
    var callback: Callback? = null
    var type = 0
    // Empty until a send succeeds, so check() blocks confirmation until a code has been requested.
    var smsId: String

    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
        smsId = ""
    }


    /**
     * 验证数据
     */
    fun check(): Boolean {
        // Checks run in order and stop at the first failure, so at most one toast shows: phone,
        // then code, then smsId.
        if (etPhone.text.isEmpty()) {
            ToastUtil.show(activity, "请输入手机号")
            return false
        }
        if (etCode.text.isEmpty()) {
            ToastUtil.show(activity, "请输入验证码")
            return false
        }

        if (smsId.isEmpty()) {
            ToastUtil.show(activity, "请先获取验证码")
            return false
        }
        return true
    }

    override fun getViewLayoutId(): Int {
        return R.layout.code_phone_dialog
    }

    override fun init() {
        arguments?.let {
            // getInt returns 0 when the key is missing, so a dialog not built through newInstance
            // submits type 0.
            type = it.getInt("type")
        }
        // 60 * 1000 = 60000 ms; onTick shows whole seconds by integer division, e.g. 59999 ms
        // displays as 59s.
        timeCountUtil = TimeCountUtil(60 * 1000)
        lifecycle.addObserver(timeCountUtil)

        timeCountUtil.setTimeCountUtilListener(object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() {
                tvSend.text = "发送验证码"
                tvSend.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tvSend.text = "${millisUntilFinished / 1000}s"
                tvSend.isEnabled = false
            }
        })

        tvSend.setOnClickListener {
            ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .sendSms(etPhone.text.toString(), "4")
                .subscribe(Consumer {
                    // Cancelling before start makes each successful send begin a fresh 60-second
                    // countdown.
                    timeCountUtil.cancel()
                    smsId = it.smsid
                    timeCountUtil.start()
                    ToastUtil.show(activity, "验证码发送成功")
                }, Consumer {
                    ToastUtil.show(activity, it?.message)
                })

        }
        tvSure.setOnClickListener {
            if (check()) {
                ReposityManager.getInstance().getReposity(UserReposity::class.java)
                    .bindMobilePhone(UserInfoManager.getUserId(), etPhone.text.toString(), etCode.text.toString(), smsId, type)
                    .subscribe(Consumer {
                        // The callback runs before the dismiss; it stays null unless the caller
                        // assigns it.
                        callback?.onSucc()
                        ToastUtil.show(activity, "验证成功")
                        dismiss()
                    }, Consumer {
                        ToastUtil.show(activity, it?.message)
                    })
            }
        }

        ivClose.setOnClickListener {
            dismiss()
        }
    }


    interface Callback {
        fun onSucc()
    }

    companion object {
        /**
         * Passes type through the arguments Bundle so init() can read it.
         */
        fun newInstance(type: Int): CheckCodeDialog {
            val checkCodeDialog = CheckCodeDialog()
            val bundle = Bundle()
            bundle.putInt("type", type)
            checkCodeDialog.arguments = bundle
            return checkCodeDialog
        }
    }


}
