/*
 * Frame container whose height is computed from the width its parent allows, ignoring the height
 * spec.
 */
package com.talbevia.live.widght

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NewestItemContainer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context!!, attrs, defStyleAttr) {


    // Height follows the width at a fixed aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        // Width 300 gives 300 / 0.751634 ≈ 399.1, truncated to 399; children keep the sizes from
        // the earlier super.onMeasure pass.
        setMeasuredDimension(size, (size / 0.751634f).toInt())
    }

}
