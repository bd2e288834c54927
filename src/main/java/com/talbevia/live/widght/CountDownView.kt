package com.talbevia.live.widght

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The splash's skip button: counts down the seconds left, may be skipped once the first second
 * has passed, and calls its finish listener when the time is up.
 */
class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnCountDownFinishListener {
        fun a()
    }

    private val totalMillis = 3000L
    private var leftMillis = totalMillis
    private var timer: CountDownTimer? = null
    private var listener: OnCountDownFinishListener? = null

    fun a(listener: OnCountDownFinishListener) {
        this.listener = listener
    }

    /** Starts the countdown. */
    fun b() {
        timer?.cancel()
        show(totalMillis)
        timer = object : CountDownTimer(totalMillis, 250) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() {
                show(0)
                listener?.a()
            }
        }.start()
    }

    /** Whether the countdown may be skipped now. */
    fun a(): Boolean = timer != null && totalMillis - leftMillis >= 1000

    /** Stops the countdown without calling the finish listener. */
    fun c() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        leftMillis = millis
        text = "跳过 ${(millis + 999) / 1000}"
    }

    override fun onDetachedFromWindow() {
        c()
        super.onDetachedFromWindow()
    }
}
