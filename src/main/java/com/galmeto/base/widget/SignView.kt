/*
 * Decides, from the server's sign-in reply, whether the badge shows and whether it shows a fixed
 * text or a live countdown. refresh asks for the reply, and show applies it. Only one
 * CountDownTimer exists at a time, because show and onDetachedFromWindow cancel the old one first.
 */
package com.galmeto.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.galmeto.base.R
import com.galmeto.base.bean.SignBean
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.utils.Utility
import com.quararen.frame.mvvm.architecture.ReposityManager

/**
 * The sign-in entry: shown when the server offers it, counting down the seconds left until the
 * reward; a tap opens the sign-in page, the end of the count calls signOver.
 */
class SignView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface CallBackSign {
        fun openSignWeb()

        fun signOver()
    }

    private val tvSignTime: TextView
    private var callBack: CallBackSign? = null
    private var timer: CountDownTimer? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sign, this, true)
        tvSignTime = findViewById(R.id.tvSignTime)
        // Stays hidden until a reply with is_hh_show equal to 1 arrives.
        visibility = GONE
        setOnClickListener { callBack?.openSignWeb() }
    }

    fun setOnCallback(callBack: CallBackSign) {
        this.callBack = callBack
    }

    /** Asks the server for the sign-in state again. */
    @SuppressLint("CheckResult")
    fun refresh() {
        // With no logged-in user, no request is made and the view keeps whatever it showed before.
        if (UserInfoManager.getUserInfo() == null) {
            return
        }
        // A failed request is only printed, so the view keeps its current state.
        ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
            .luxurySignIn(UserInfoManager.getUserId().toString())
            .subscribe({ show(it) }, { it.printStackTrace() })
    }

    private fun show(bean: SignBean) {
        // Cancels any running countdown first, so repeated refreshes never leave two timers
        // writing to the text.
        stopTimer()
        if (bean.is_hh_show != 1) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // When the reward is already taken or no time is left, the receive text shows without
        // starting a timer.
        if (bean.is_finish == 1 || bean.surplus_time <= 0) {
            tvSignTime.setText(R.string.sign_view_receive)
            return
        }
        // For example, surplus_time 90 counts down from 90000 ms with one tick per second, and
        // each tick shows the whole seconds left as secToTime2 formats them.
        timer = object : CountDownTimer(bean.surplus_time * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvSignTime.text = Utility.secToTime2(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // Clears the field so a later stopTimer has nothing to cancel.
                timer = null
                tvSignTime.setText(R.string.sign_view_receive)
                callBack?.signOver()
            }
        }.start()
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onDetachedFromWindow() {
        // Cancels the countdown so it stops writing to the text and calling back once the view has
        // left the window.
        stopTimer()
        super.onDetachedFromWindow()
    }
}
