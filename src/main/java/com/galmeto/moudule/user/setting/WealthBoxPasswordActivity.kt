/*
 * Handles the first step of setting the box password. pwdWatcher calls updateNextButton after
 * every edit, and that is the only thing that enables the next button, which requires exactly six
 * characters. Next passes the typed text as the "pwd" extra to the confirm screen and closes this
 * one.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseActivity
import com.galmeto.moudule.user.R
import kotlinx.android.synthetic.main.activity_wealth_box_password.*

@Route(path = "/userCenter/WealthBoxPasswordActivity")
class WealthBoxPasswordActivity : BaseActivity<WealthViewModel>() {

    override fun requestLayoutId(): Int {
        return R.layout.activity_wealth_box_password
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("财富保险箱")
        // Built from HTML so that part of the tip is rendered in red.
        tvTip.text = Html.fromHtml("启用财富保险箱，需要设置<font color='#FF4444'>6位数字</font>独立密码")
        etPwd.addTextChangedListener(pwdWatcher)
        btnNext.setOnClickListener {
            PRouter.navigation(this, ARouter.getInstance().build("/userCenter/WealthBoxPasswordAgainActivity").withString("pwd", etPwd.text.toString()))
            // Finishing after navigating removes this screen, so going back from the confirm
            // screen does not return here.
            finish()
        }
    }

    private fun updateNextButton() {
        var numLength = etPwd.text.toString().length
        // Counts characters only, so "12345a" would also enable the button if the field accepts
        // it.
        val enable = (numLength == 6)
        btnNext.isEnabled = enable
    }

    // Nothing is observed; this step makes no view model calls.
    override fun observeLiveData() {

    }

    private val pwdWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?,start: Int,count: Int,after: Int) {

        }

        override fun onTextChanged(s: CharSequence?,start: Int,before: Int,count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            updateNextButton()
        }
    }
}
