/*
 * Resets the wealth box password through SMS verification for the phone number received as the
 * "cellphone" extra. Tapping tvStrCode asks the view model for a code. When seedMsgLiveData posts
 * a verify token, a 60-second countdown starts and keeps that button disabled. The text watcher on
 * the code and password fields enables the confirm button once phone, code and password are all
 * non-empty. The confirm click then checks the token and field lengths before calling
 * resetBoxPassword. passwordLiveData closes the screen when it posts.
 */
package com.galmeto.moudule.user.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.BaseActivity
import com.galmeto.base.utils.TimeCountUtil
import com.galmeto.moudule.user.R

import kotlin.jvm.JvmField

@Route(path = "/userCenter/WealthModifyPwdActivity")
class WealthModifyPwdActivity : BaseActivity<WealthViewModel>() {
    /**
     * Assigned in setViewData after the watcher is attached; afterTextChanged reads its countdown
     * state.
     */
    private lateinit var timeCountUtil: TimeCountUtil
    /**
     * Stays empty until seedMsgLiveData delivers a token, and the confirm click refuses to submit
     * while it is empty.
     */
    private var verifyToken = ""

    @JvmField
    @Autowired(required = true)
    var cellphone: String? = null
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val tvPhoneNumber = findViewById<TextView>(R.id.tvPhoneNumber)
            val phoneNumber = tvPhoneNumber.text.toString()
            val etCode = findViewById<EditText>(R.id.etCode)
            val code = etCode.text.toString()
            val etPassWord = findViewById<EditText>(R.id.etPassWord)
            val password = etPassWord.text.toString()

            // While the countdown runs, the code button is left alone; otherwise an 11-character
            // phone number enables it and any other length disables it.
            if (!timeCountUtil.isCountDownTimering) {
                if (phoneNumber.length == 11) {
                    findViewById<TextView>(R.id.tvStrCode).isEnabled = true
                } else {
                    findViewById<TextView>(R.id.tvStrCode).isEnabled = false
                }
            }
            // Only emptiness is checked here; the 6- and 4-character lengths are enforced in the
            // confirm click.
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
                findViewById<Button>(R.id.btnSure).isEnabled = true
            } else {
                findViewById<Button>(R.id.btnSure).isEnabled = false
            }
        }
    }

    override fun observeLiveData() {
        viewModel.seedMsgLiveData.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // The countdown starts when the view model posts a token, not when the button is
                // tapped.
                timeCountUtil.start()
                findViewById<TextView>(R.id.tvStrCode).isEnabled = false
                // A later send overwrites the token, so resetBoxPassword always receives the most
                // recent one.
                verifyToken = t!!
            }
        })

        viewModel.passwordLiveData.observe(this, object : Observer<Unit> {
            override fun onChanged(t: Unit?) {
                finish()
            }
        })
    }

    override fun requestLayoutId(): Int = R.layout.activity_wealth_modify_pwd
    override fun setViewData(saveInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        setTitle("财富保险箱")
        findViewById<EditText>(R.id.etCode).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etPassWord).addTextChangedListener(textWatcher)

        findViewById<Button>(R.id.btnSure).run {
            this.setOnClickListener {
                val tvPhoneNumber = this@WealthModifyPwdActivity.findViewById<TextView>(R.id.tvPhoneNumber)
                val phoneNumber = tvPhoneNumber.text.toString()
                val etCode = this@WealthModifyPwdActivity.findViewById<EditText>(R.id.etCode)
                val code = etCode.text.toString()
                val etPassWord = this@WealthModifyPwdActivity.findViewById<EditText>(R.id.etPassWord)
                val password = etPassWord.text.toString()
                // Checks run in order (token, then password, then code), so only the first failure
                // is reported; for example, password "12345" with code "1234" shows only the
                // password toast.
                if (TextUtils.isEmpty(verifyToken)) {
                    ToastUtil.show(AppCache.getContext(), "请先点击发送验证码")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(password) || password.length != 6) {
                    ToastUtil.show(AppCache.getContext(), "请检查密码是否为6位")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(code) || code.length != 4) {
                    ToastUtil.show(AppCache.getContext(), "请检查验证码是否为4位")
                    return@setOnClickListener
                }
                viewModel.resetBoxPassword(password, phoneNumber, code, verifyToken)
            }
        }
        findViewById<TextView>(R.id.tvStrCode).run {
            this.setOnClickListener {
                val tvPhoneNumber = this@WealthModifyPwdActivity.findViewById<TextView>(R.id.tvPhoneNumber)
                val phoneNumber = tvPhoneNumber.text.toString()
                viewModel.sendSmsCode(phoneNumber)
            }
        }
        // 60 * 1000L is 60000 ms, the length of the resend lockout.
        timeCountUtil = TimeCountUtil(60 * 1000L)
        // Registered as a lifecycle observer so the timer receives this activity's lifecycle
        // events.
        lifecycle.addObserver(timeCountUtil)
        timeCountUtil.setTimeCountUtilListener(object :
            TimeCountUtil.TimeCountUtilListener {
            override fun onTick(leftTimeInMilliseconds: Long) {
                findViewById<TextView>(R.id.tvStrCode).text =
                    (leftTimeInMilliseconds / 1000).toString()
                findViewById<TextView>(R.id.tvStrCode).isEnabled = false
            }

            override fun onFinish() {
                // On finish, the label resets and the button is re-enabled without rechecking the
                // phone length.
                findViewById<TextView>(R.id.tvStrCode).text = "获取"
                findViewById<TextView>(R.id.tvStrCode).isEnabled = true
            }
        })

        // Without a bound number, tvPhoneNumber keeps its layout text and the code button starts
        // disabled.
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtil.show(AppCache.getContext(), "请先绑定手机号")
            findViewById<TextView>(R.id.tvStrCode).run {
                this.isEnabled = false
            }
        } else {
            findViewById<TextView>(R.id.tvPhoneNumber).text = cellphone
            findViewById<TextView>(R.id.tvStrCode).run {
                this.isEnabled = true
            }
        }
        // Tapping the number only repeats the bind reminder when cellphone is empty; otherwise it
        // does nothing.
        findViewById<TextView>(R.id.tvPhoneNumber).run {
            this.setOnClickListener {
                if (TextUtils.isEmpty(cellphone)) {
                    ToastUtil.show(AppCache.getContext(), "请先绑定手机号")
                }
            }
        }
    }

}
