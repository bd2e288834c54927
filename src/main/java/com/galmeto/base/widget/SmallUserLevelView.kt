package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.galmeto.base.R

/**
 * Small user-level badge: the level number on a badge image that changes with the level range,
 * as BigUserLevelView does at full size.
 */
class SmallUserLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivCover: ImageView
    private val tvLevel: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_level_small, this, true)
        ivCover = findViewById(R.id.ivCover)
        tvLevel = findViewById(R.id.tvLevel)
    }

    /** level is a decimal number; text that is not one shows as it is on the lowest badge. */
    fun setLevel(level: String) {
        tvLevel.text = level
        val value = level.trim().toIntOrNull() ?: 0
        ivCover.setImageResource(
            when {
                value >= 101 -> R.drawable.flag_icon_level_stage_small_5
                value >= 90 -> R.drawable.flag_icon_level_stage_small_4
                value >= 60 -> R.drawable.flag_icon_level_stage_small_3
                value >= 30 -> R.drawable.flag_icon_level_stage_small_2
                else -> R.drawable.flag_icon_level_stage_small_1
            }
        )
    }
}
