/*
 * Lets the user change their password by entering uid, old password and new password, then calls
 * ModifyPwdViewModel.modifyPassword. A shared TextWatcher re-runs the enable rule on every edit.
 * When the view model posts to finishLiveData, this screen closes and ModifyPwdByPhoneActivity is
 * finished as well.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_modify_orignal_pwd.*

@Route(path = "/userCenter/modifyPwd")
class ModifyOriginalPwdActivity : BaseActivity<ModifyPwdViewModel>() {

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            onInputChanged()
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_modify_orignal_pwd
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("修改密码")

        // Disabled up front because the watchers only react to changes, and an untouched form must
        // not be submittable.
        btnOk.isEnabled = false

        etUid.addTextChangedListener(textWatcher)
        etOldPassword.addTextChangedListener(textWatcher)
        etNewPassword.addTextChangedListener(textWatcher)

        // Prefills the uid when the stored user has a non-empty one; setText fires the watcher
        // already attached above, so the button state is recomputed straight away.
        UserInfoManager.getUserInfo()?.uid?.let {
            if (it.length >= 1){
                etUid.setText(it)
            }
        }

        // The click sends the raw field text without further checks, relying on the button being
        // enabled only when the rule below holds.
        btnOk.setOnClickListener {
            viewModel.modifyPassword(
                etUid.text.toString(),
                etOldPassword.text.toString(),
                etNewPassword.text.toString()
            )
        }
    }

    override fun observeLiveData() {
        // The emitted value is ignored; any emission counts as the signal to close both screens.
        viewModel.finishLiveData.observe(this, Observer {
            ActivityManager.d().finishActivity(ModifyPwdByPhoneActivity::class.java)
            this.finish()
        })
    }

    private fun onInputChanged() {
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // Whitespace counts as input, so a uid of a single space passes.
        val uidValid = etUid.text.isNotEmpty()
        val oldPwdValid = etOldPassword.text.isNotEmpty()
        // the new password needs at least 8 characters
        val newPwdValid = etNewPassword.text.length > 7
        // Example: uid "u1", old "x", new "abcdefg" (7 characters) gives false; adding one more
        // character enables the button.
        btnOk.isEnabled = uidValid && oldPwdValid && newPwdValid
    }
}
