/*
 * Second step of setting the wealth box password: the user retypes the password passed in as the
 * "pwd" route extra. Typing keeps the next button disabled until the field holds exactly six
 * characters. On click, matching input goes to viewModel.lockBox, and a mismatch shows a toast
 * instead. When lockBoxLiveData posts true, the screen closes and opens the wealth box main
 * screen. setViewData injects route extras first, so password is set before any click compares
 * against it.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.BaseActivity
import com.galmeto.moudule.user.R

import kotlin.jvm.JvmField

@Route(path = "/userCenter/WealthBoxPasswordAgainActivity")
class WealthBoxPasswordAgainActivity : BaseActivity<WealthViewModel>() {

    /**
     * Set by ARouter injection from the "pwd" extra in setViewData; it stays null when the extra
     * is absent.
     */
    @JvmField
    @Autowired(required = true, name = "pwd")
    var password: String? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            updateNextButtonEnabled()
        }
    }

    /**
     * Looks both views up on every keystroke, so no view references are cached; for example, 5 or
     * 7 characters leave the button disabled and 6 enables it.
     */
    private fun updateNextButtonEnabled() {
        val etAgainPwd = findViewById<EditText>(R.id.etAgainPwd)
        val text = etAgainPwd.text.toString()
        val isPasswordComplete = text.length == 6

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = isPasswordComplete
    }
    override fun observeLiveData() {
        viewModel.lockBoxLiveData.observe(
            this@WealthBoxPasswordAgainActivity,
            object : Observer<Boolean> {
                // Only a true result leaves this screen; false keeps the user here to retry.
                override fun onChanged(t: Boolean?) {
                    if(t!!){
                        // Finishing before navigating removes this screen from the back stack, so
                        // Back from the main screen does not return here.
                        finish()
                        PRouter.navigation(
                            this@WealthBoxPasswordAgainActivity,
                            "/userCenter/WealthBoxMainActivity"
                        )
                    }
                }
            })

    }
    override fun requestLayoutId(): Int = R.layout.activity_wealth_box_password_again
    override fun setViewData(savedInstanceState: Bundle?) {
        // Must run before the click handler below can fire, since the comparison depends on the
        // injected password.
        ARouter.getInstance().inject(this)
        setTitle("财富保险箱")
        findViewById<TextView>(R.id.tvTip).run {
            text = Html.fromHtml("启用财富保险箱，需要设置<font color='#FF4444'>6位数字</font>独立密码")
        }
        findViewById<EditText>(R.id.etAgainPwd).addTextChangedListener(textWatcher)

        findViewById<Button>(R.id.btnNext).run {
            this.setOnClickListener {
                val againPwdEditText: EditText =
                    this@WealthBoxPasswordAgainActivity.findViewById(R.id.etAgainPwd)
                val againPwd: String = againPwdEditText.text.toString()
                // String == compares content; a null password never equals the typed text, so it
                // falls through to the mismatch toast.
                if(againPwd == password){
                    // Reaching this line means password equals the non-null typed text, so the !!
                    // cannot throw here.
                    viewModel.lockBox(password!!,againPwd)
                }else{
                    ToastUtil.show(AppCache.getContext(), "两次输入密码不一致!")
                }
            }
        }
    }


}
