/*
 * A frame cell sized by a ratio: onMeasure picks a side from the measure specs and sets the height
 * to that side times ratio. setRatio requests layout only when the ratio actually changes, and the
 * starting ratio of 1 gives a square.
 */
package com.galmeto.imglist.album

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import kotlin.math.max
import kotlin.math.min

/**
 * 照片墙cell
 */
class AlbumItemFragment : FrameLayout {

    private var ratio = 1f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    public fun setRatio(ratio: Float) {
        if (this.ratio != ratio) {
            this.ratio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A raw spec of 0 means unspecified with size 0, so in that case the larger size is used.
        // For example, sizes 300 and 500 with ratio 0.5 measure 300 by 150.
        val size = if (widthMeasureSpec != 0 && heightMeasureSpec != 0) {
            min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
        } else {
            max(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
        }
        setMeasuredDimension(size, (size * ratio).toInt())
    }

}
