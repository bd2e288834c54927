/*
 * Drives a screen for resetting the password with a phone number, an SMS code and a new password,
 * passing the actual requests to ModifyPwdViewModel. Three text fields share one watcher that
 * recalculates whether the send-code control and the confirm button are enabled. The view model
 * signals back through two LiveData values: one starts a 60-second countdown on the send-code
 * control, the other closes the screen. A separate row opens the old-password route instead.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.TimeCountUtil
import com.galmeto.base.utils.VerificationUtils
import com.galmeto.moudule.user.R

import kotlinx.android.synthetic.main.activity_modify_pwd_by_phone.*

@Route(path = "/userCenter/modifyPwdByPhone")
class ModifyPwdByPhoneActivity : BaseActivity<ModifyPwdViewModel>(){
    // Created in setViewData before any watcher is attached, because updateButtonState reads it on
    // every text change.
    private lateinit var timeCountUtil: TimeCountUtil

    // The countdown starts only when the view model reports a successful send, not when the
    // control is tapped, so a failed request never locks the control.
    override fun observeLiveData() {
        viewModel.showTimeCountLiveData.observe(this, Observer {
            timeCountUtil.start()
        })

        viewModel.finishLiveData.observe(this, Observer {
            finish()
        })

    }


    override fun requestLayoutId(): Int {
        return R.layout.activity_modify_pwd_by_phone
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        title = "修改密码"
        timeCountUtil = TimeCountUtil(60 * 1000L)
        lifecycle.addObserver(timeCountUtil)
        // Both stay disabled until updateButtonState sees acceptable input.
        tvStrCode.isEnabled = false
        btnOk.isEnabled = false
        etPhoneNumber.addTextChangedListener(textWatcher)
        etCode.addTextChangedListener(textWatcher)
        etPassWord.addTextChangedListener(textWatcher)
        //获取手机
        val cellphone = UserInfoManager.getUserInfo()?.cellphone
        if (cellphone != null){
            // Only numbers of at least 11 characters are prefilled; setText fires the watcher,
            // which re-runs updateButtonState.
            if (cellphone.length >= 11){
                etPhoneNumber.setText(cellphone)
            }
        }
        tvStrCode.setOnClickListener {
            val phone = etPhoneNumber.text.toString()
            viewModel.sendSmsCode(phone)
        }

        btnOk.setOnClickListener {
            val phone = etPhoneNumber.text.toString()
            val code = etCode.text.toString()
            val password = etPassWord.text.toString()
            viewModel.resetPassword(phone, password, code)
        }
        ll_modify_pwd_by_former.setOnClickListener {
            PRouter.navigation(this@ModifyPwdByPhoneActivity, "/userCenter/modifyPwd")
        }

        timeCountUtil.setTimeCountUtilListener(object : TimeCountUtil.TimeCountUtilListener {
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left, so 59500 ms becomes "59".
                tvStrCode.text = "${millisUntilFinished / 1000}"
                // Kept enabled but not clickable, so the remaining time shows in the enabled style
                // while a second send is blocked.
                tvStrCode.isEnabled = true
                tvStrCode.isClickable = false
            }

            override fun onFinish() {
                tvStrCode.text = getString(R.string.str_send_code)
                // Recomputes the enabled state from the current phone text rather than simply
                // enabling the control.
                updateButtonState()
                tvStrCode.isClickable = true
            }
        })

    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateButtonState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private fun updateButtonState() {
        val pMach = VerificationUtils.machPhoneNum(etPhoneNumber.text)
        // During the countdown the enabled flag is only for appearance, and taps are blocked by
        // isClickable in the listener.
        if (timeCountUtil.isCountDownTimering()) {
            tvStrCode.isEnabled = true
        } else {
            tvStrCode.isEnabled = pMach
        }
        // Code and password only need to be non-empty here; the password length rule is applied in
        // the view model.
        val codeMach = etCode.text.toString().isNullOrEmpty().not()
        val passMach = etPassWord.text.toString().isNullOrEmpty().not()
        btnOk.isEnabled = (pMach && codeMach && passMach)
    }
}
