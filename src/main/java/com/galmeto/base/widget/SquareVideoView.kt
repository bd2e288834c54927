/*
 * Forces a TextureView to a square, or to a box 1.3 times taller than wide when isSqare is false.
 * Both sizes come from the smaller of the two spec sizes.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class SquareVideoView : TextureView {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    //是否是正方形
    var isSqare = true

    fun isSqareView(isSqare: Boolean) {
        this.isSqare = isSqare

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeW = View.MeasureSpec.getSize(widthMeasureSpec)
        val sizeH = View.MeasureSpec.getSize(heightMeasureSpec)
        // For a 720 by 1280 spec, size is 720, giving 720x720 or 720x936 (720 * 1.3 truncated).
        // This replaces super's measurement.
        val size = Math.min(sizeW, sizeH)
        if (isSqare) {
            setMeasuredDimension(size, size)
        } else {
            setMeasuredDimension(size, (size * 1.3).toInt())
        }

    }
}
