package com.quararen.beautyui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * A 0..100 seek bar with the value shown beside it.
 */
class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val indicator = TextView(context)

    val seekBar = SeekBar(context)

    init {
        orientation = HORIZONTAL
        seekBar.max = 100
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Shows progress as the indicator's text. */
    fun updateIndicator(progress: Int) {
        indicator.text = progress.toString()
    }

    fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }
}
