/*
 * Shows a four-digit password entry: one input field holds the typed text, four text views each
 * show one character of it, and the next button is enabled only when exactly four characters are
 * present. Subclasses must let initView run through super before they use tvPwds. They read the
 * entered value with getInputPassword.
 */
package com.talbevia.live.activity.Youth

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.BaseActivity
import kotlinx.android.synthetic.main.activity_youth_set_password_one.*

/**
 * 4位密码输入
 **/
abstract class BasePasswordActivity<M : BaseViewModel> : BaseActivity<YouthViewModle>() {

    //占位的view
    protected lateinit var tvPwds: Array<TextView>

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // The array order sets which view shows which character: index 0 shows the first typed
        // character, index 3 the fourth.
        tvPwds = arrayOf(tv_ps_one, tv_ps_two, tv_ps_three, tv_ps_four)
        //输入监听，数据变化，更新密码占位的View
        etInputPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val input = s.toString()
                // Every slot is cleared before refilling so that a deleted character also empties
                // its slot; e.g. going from "123" to "12" blanks the third view and refills the
                // first two.
                tvPwds.forEach {
                    it.text = ""
                }
                input.forEachIndexed { index, c ->
                    tvPwds[index].text = c.toString()
                }
                //满4位才可点击下一步
                btn_next.isEnabled = input.length == 4
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    protected fun getInputPassword(): String {
        return etInputPwd.text.toString()
    }
}
