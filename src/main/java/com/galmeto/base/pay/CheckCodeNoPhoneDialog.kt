/*
 * Shows a non-cancelable, centered dialog that asks the current user to confirm a recharge with an
 * SMS code sent to their stored cellphone. init() sets the tip text from the type and phone
 * arguments and mirrors the text typed into etInputPwd across four boxes. It then calls sendCode()
 * once. sendCode stores the returned smsid and restarts a 60-second countdown. The continue button
 * is enabled only at exactly four characters and submits the code, smsId and type to
 * confirmRechargeSms. On success the optional callback runs and the dialog dismisses.
 */
package com.galmeto.base.pay

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.toast.ToastUtil
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.utils.TimeCountUtil

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.code_dialog.*

class CheckCodeNoPhoneDialog : BaseDialogFragment() {

    private lateinit var timeCountUtil: TimeCountUtil
    var callback: Callback? = null

    // The four display boxes in order, filled by the text watcher; assigned in init().
    protected lateinit var tvPwds: Array<TextView>

    var type = 0
    // Used only in the tip text; the SMS is requested for the cellphone taken from
    // UserInfoManager.
    var phone = ""
    var smsId: String

    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.Center)
        smsId = ""
    }

    @SuppressLint("CheckResult")
    private fun sendCode() {
        // On success the new smsid replaces any earlier one and the countdown restarts from 60
        // seconds; on failure only the error message is shown.
        ReposityManager.getInstance().getReposity(UserReposity::class.java)
            .sendSms(UserInfoManager.getUserInfo()!!.cellphone, "10")
            .subscribe(Consumer {
                timeCountUtil.cancel()
                smsId = it.smsid
                timeCountUtil.start()
                ToastUtil.show(activity, "验证码发送成功")
            }, Consumer {
                ToastUtil.show(activity, it?.message)
            })
    }


    /**
     * 验证数据
     */
    fun check(): Boolean {
        // Only smsId is checked here; the four-character length is enforced through tvContinue's
        // enabled state.
        if (smsId.isEmpty()) {
            ToastUtil.show(activity, "请先获取验证码")
            return false
        }
        return true
    }

    override fun getViewLayoutId(): Int {
        return R.layout.code_dialog
    }

    override fun init() {
        arguments?.let {
            type = it.getInt("type")
            phone = it.getString("phone")!!
        }
        // type 2 selects the text about today's recharge amount; any other value, including the
        // default 0, selects the monthly text.
        tvTipCon.text = if (type == 2) {
            "您本日充值金额较大，为确保交易安全，我们已经给您的绑定手机号${phone}发送了一条验证短信，请填写短信验证码后继续。"
        } else {
            "您本月充值金额较大，为确保交易安全，我们已经给您的绑定手机号${phone}发送了一条验证短信，请填写短信验证码后继续。"
        }
        timeCountUtil = TimeCountUtil(60 * 1000)
        lifecycle.addObserver(timeCountUtil)

        tvSend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvPwds = arrayOf(tv_ps_one, tv_ps_two, tv_ps_three, tv_ps_four)
        etInputPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val pwd = s.toString()

                // Boxes are cleared first so a deleted character also empties its box; then box i
                // shows character i, e.g. "12" fills the first two boxes and leaves two blank.
                tvPwds.forEach {
                    it.setText("")
                }
                for (i in 0 until pwd.length) {
                    tvPwds[i].setText(pwd[i].toString())
                }
                // Continue becomes clickable at exactly four characters and is disabled again
                // below that.
                tvContinue.isEnabled = pwd.length == 4
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The send button is never disabled here; the click handler skips sending while the
        // countdown runs instead.
        timeCountUtil.setTimeCountUtilListener(object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() {
                tvSend.text = "点击发送"
            }

            override fun onTick(millisUntilFinished: Long) {
                tvSend.text = "再次发送 - ${millisUntilFinished / 1000}s"
            }
        })

        tvSend.setOnClickListener {
            if (!timeCountUtil.isCountDownTimering) {
                sendCode()
            }
        }
        tvContinue.setOnClickListener {
            if (check()) {
                ReposityManager.getInstance().getReposity(UserReposity::class.java)
                    .confirmRechargeSms(UserInfoManager.getUserInfo()!!.uid, etInputPwd.text.toString(), smsId, type)
                    .subscribe(Consumer {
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

        // Runs last, after timeCountUtil and its listener exist, because sendCode's success
        // handler uses the countdown.
        sendCode()
    }


    interface Callback {
        fun onSucc()
    }


    companion object {
        /**
         * init() reads phone with !!, so it must be present in the arguments.
         */
        fun newInstance(type: Int, phone: String): CheckCodeNoPhoneDialog {
            val checkCodeDialog = CheckCodeNoPhoneDialog()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("phone", phone)
            checkCodeDialog.arguments = bundle
            return checkCodeDialog
        }
    }


}
