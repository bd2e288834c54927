/*
 * Real-name verification screen: it shows the auth status from the cached user info and collects
 * name, ID card number and phone for IdentityAuthViewModel to submit. Each edit or checkbox change
 * re-checks whether the submit button is enabled. After a successful submit, the view model
 * refreshes the cache and emits on identityAuthLiveData, and the observer redraws the status view
 * from that cache, which also decides whether the form is shown.
 */
package com.galmeto.moudule.user.identity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.constants.AuthType
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.VerificationUtils
import com.galmeto.moudule.user.R

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_identity_auth.*

import web.WebActivity

/**
 * 实名认证
 */
@Route(path = "/userCenter/identityAuth")
class IdentityAuthActivity : BaseActivity<IdentityAuthViewModel>() {

    /**
     * 用户认证状态
     */
    @Autowired(required = false)
    @JvmField
    var authStatus = ""


    override fun observeLiveData() {
        // The emitted value is ignored; the status is re-read from UserInfoManager, which
        // loadUserInfo updates before emitting.
        viewModel.identityAuthLiveData.observe(this,Observer{
            updateAuthStatusView()
        })
    }

    override fun requestLayoutId() = R.layout.activity_identity_auth

    override fun setViewData(savedInstanceState: Bundle?) {
        // Injection must run first so authStatus holds the routed value before it is compared
        // below.
        ARouter.getInstance().inject(this)
        if (authStatus == AuthType.OK.value) {
            clSubmitView.visibility = View.GONE
        }
        setTitle("实名认证")
        // Runs after the early hide above and sets clSubmitView's visibility again from the cached
        // status, so the form stays hidden only for the OK or Auditing types.
        updateAuthStatusView()

        // One shared watcher on all three fields, so any edit recomputes the button state.
        etName.addTextChangedListener(textWatcher)
        etIdCard.addTextChangedListener(textWatcher)
        etPhone.addTextChangedListener(textWatcher)

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            updateSubmitButton()
        }

        //提交认证信息
        btnOk.setOnClickListener {
            var name = etName.text.toString()
            var idCard = etIdCard.text.toString()
            var mobile = etPhone.text.toString()
            // Values are sent as typed; validation lives only in updateSubmitButton, which
            // controls whether this button can be pressed.
            viewModel.submitIdentityAuth(name, idCard, mobile)
        }

        //查看直播封面内容规范
        tvLiveCoverRure.setOnClickListener {
            val tModel = WebTransportModel()
            tModel.url = WebUrlConfig.LIVE_COVER_RULE
            tModel.title="直播封面内容规范"
            WebActivity.start(this,tModel)
        }

    }


    /**
     * 更新认证状态
     */
    private fun updateAuthStatusView(){
        // A null user info or any status other than the OK and Auditing types falls to the else
        // branch and shows the form.
        val status = UserInfoManager.getUserInfo()?.authStatus
        when(status) {
            AuthType.OK.type -> {
                clSubmitView.visibility = View.GONE
                tvAuthStatus.text = getString(R.string.identity_type_ok)
                tvAuthStatus.visibility = View.VISIBLE
            }
            AuthType.Auditing.type -> {
                clSubmitView.visibility = View.GONE
                tvAuthStatus.text = getString(R.string.identity_tzhoype_auditing)
                tvAuthStatus.visibility = View.VISIBLE
            }
            else -> {
                clSubmitView.visibility = View.VISIBLE
                tvAuthStatus.visibility = View.GONE
            }
        }
    }



    private fun updateSubmitButton() {
        val checked = checkBox.isChecked
        val name = etName.text.toString().isNotEmpty()
        // Only length is checked: 17 or more characters passes, so 16 fails and 18 passes.
        val idCardValid = etIdCard.text.toString().length > 16
        val phoneValid = VerificationUtils.machPhoneNum(etPhone.text.toString())

        // All four must hold; clearing any field or unchecking the box disables the button again.
        btnOk.isEnabled = (checked && name && idCardValid && phoneValid)

    }



    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateSubmitButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

}
