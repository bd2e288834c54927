/*
 * Forces a RoundImageView to a square, or to a box 1.3 times taller than wide when isSquare is
 * false. Both sizes come from the smaller of the two incoming spec sizes.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.quararen.widget.RoundImageView

class SquareRoundImageView : RoundImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    //是否是正方形
    var isSquare = true

    fun isSquareView(isSquare: Boolean) {
        this.isSquare = isSquare

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeW = View.MeasureSpec.getSize(widthMeasureSpec)
        val sizeH = View.MeasureSpec.getSize(heightMeasureSpec)
        // The spec modes are ignored. For a 400 by 600 spec, size is 400, giving 400x400 or
        // 400x520, which replaces what super measured.
        val size = Math.min(sizeW, sizeH)
        if (isSquare) {
            setMeasuredDimension(size, size)
        } else {
            setMeasuredDimension(size, (size * 1.3).toInt())
        }

    }
}
