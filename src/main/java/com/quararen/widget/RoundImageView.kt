/*
 * Each draw clips the canvas to a rounded rectangle the size of the view before the image view
 * paints, so the picture's corners are cut at radius. The clip is set up again on every draw, so a
 * new size or radius takes effect at once.
 */
package com.quararen.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose picture is drawn with rounded corners (radius in pixels, 8dp by default). */
open class RoundImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Setting radius redraws at once. The default is 8dp times the screen density, e.g. 16 px at
     * density 2.
     */
    var radius: Float = 8 * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The path and rect are reused on every draw rather than made anew.
     */
    private val clip = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // save and restore keep the rounded clip from reaching whatever the view draws after
        // onDraw, such as its foreground.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
