/*
 * Shows a user level as a badge image with the level number drawn over it in a bundled bold
 * condensed font. The number's text size is scaled to the view's measured width. setLevel picks
 * the badge tier and hides the number for the top tiers.
 */
package com.galmeto.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galmeto.base.R
import com.galmeto.base.utils.ScreenUtils
import kotlinx.android.synthetic.main.view_user_leve_big.view.*

class BigUserLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        initViewView()
    }

    private fun initViewView() {
        LayoutInflater.from(context).inflate(R.layout.view_user_leve_big, this, true)
        // Loaded from the app assets on every construction; a missing asset file makes the
        // constructor throw.
        val tf = Typeface.createFromAsset(context.assets, "DINCond-Bold.otf")
        findViewById<TextView>(R.id.tvLevel).typeface = tf
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text size is 20 per 84 dp of width, so a width of 168 dp gives a rate of 2 and a size of
        // 40, which textSize applies in sp.
        if(parent!=null){
            val w = MeasureSpec.getSize(widthMeasureSpec)
            val dpWidth = ScreenUtils.px2dip(context, w.toFloat())
            val rate = dpWidth/84f
            val size = 20 * rate

            tvLevel.textSize=size
        }
    }

    fun setLevel(level: String) {
        tvLevel.text = level
        // toInt throws NumberFormatException for a non-numeric string, so callers must pass digits
        // only.
        val havLevel = level.toInt()
        // Reset first so that a reused view which earlier hid the number shows it again for lower
        // levels.
        tvLevel.visibility = View.VISIBLE
        // From 101 upward each level gets its own badge, from 101 for stage 5 up to 105 and above
        // for stage 9, with the number hidden. Below that the number stays visible and the tiers
        // start at 90, 60 and 30, so 45 shows stage 2.
        if (havLevel >= 105) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_9)
            tvLevel.visibility = View.GONE
        } else if (havLevel >= 104) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_8)
            tvLevel.visibility = View.GONE
        } else if (havLevel >= 103) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_7)
            tvLevel.visibility = View.GONE
        } else if (havLevel >= 102) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_6)
            tvLevel.visibility = View.GONE
        } else if (havLevel >= 101) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_5)
            tvLevel.visibility = View.GONE
        } else if (havLevel >= 90) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_4)
        } else if (havLevel >= 60) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_3)
        } else if (havLevel >= 30) {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_2)
        } else {
            ivCover.setImageResource(R.drawable.flag_icon_level_stage_big_1)
        }
    }
}
