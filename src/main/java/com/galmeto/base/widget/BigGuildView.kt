/*
 * A FrameLayout that inflates view_guide_big into itself and shows a name next to a level badge
 * image.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.galmeto.base.R
import kotlinx.android.synthetic.main.view_guide_big.view.*

/**
 * 公会等级view
 */
class BigGuildView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        initViewView()
    }

    private fun initViewView() {
        LayoutInflater.from(context).inflate(R.layout.view_guide_big, this, true)

    }

    // Sets the name text and picks the big badge drawable for levels 1 to 4; any other level
    // leaves whatever image ivCover already shows.
    fun setDate(level: Int, name: String) {
        tvGuideName.text = name
        when (level) {
            1 -> {
                ivCover.setImageResource(R.drawable.flag_icon_level_society_big_1)
            }
            2 -> {
                ivCover.setImageResource(R.drawable.flag_icon_level_society_big_2)
            }
            3 -> {
                ivCover.setImageResource(R.drawable.flag_icon_level_society_big_3)
            }
            4 -> {
                ivCover.setImageResource(R.drawable.flag_icon_level_society_big_4)
            }
        }
    }
}
