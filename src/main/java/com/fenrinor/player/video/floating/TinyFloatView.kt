/*
 * Makes a floating container draggable within the screen bounds, but only while interceptCondition
 * yields 23. A down event records the raw pointer position in lastRawX and lastRawY.
 * onInterceptTouchEvent takes a move away from the children once it passes a slop, and
 * onTouchEvent then shifts the view by the raw delta through its translation. The last-position
 * fields must be refreshed on every handled down and move, or the next delta would jump.
 * resetTranslation undoes all drag offset.
 */
package com.fenrinor.player.video.floating

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.fenrinor.player.utils.LogUtil
import com.fenrinor.player.utils.PalyerUtil

class TinyFloatView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var lastRawX: Float = 0.toFloat()
    private var lastRawY: Float = 0.toFloat()

    /**
     * Supplies the current state; dragging and interception apply only when it yields 23, and a
     * null supplier turns both off.
     */
    var interceptCondition: (() -> Int)? = null

    /**
     * 恢复位移
     */
    fun resetTranslation() {
        translationX = 0f
        translationY = 0f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when {
            // The start point is recorded here because a child may consume the down, and then this
            // view's onTouchEvent would never see it.
            ev.action == MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX
                lastRawY = ev.rawY
            }
            ev.action == MotionEvent.ACTION_MOVE -> {
                // 仅在小窗状态(23)下拦截拖动
                if (interceptCondition?.invoke() == 23) {
                    val offsetX = ev.rawX - lastRawX
                    val offsetY = ev.rawY - lastRawY
                    // With the slop at 20, a 15 px move stays with the child and a 25 px move on
                    // either axis is intercepted. lastRaw is not updated here, so the first move
                    // handled by onTouchEvent covers the distance from the down.
                    val intercept =
                            Math.abs(offsetX) > MIN_INTERCEPT_WINDOW_TOCHSLOP || Math.abs(offsetY) > MIN_INTERCEPT_WINDOW_TOCHSLOP
                    return intercept
                }
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(ev)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        LogUtil.a("   TinyFloatView onMeasure"+ height.toString() +"    w"+width)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when {
            // 仅在小窗状态(23)下可拖动
            interceptCondition?.invoke() == 23 -> {
                val ev = event
                when (ev.action) {
                    MotionEvent.ACTION_MOVE -> {
                        val offsetX = ev.rawX - lastRawX
                        val offsetY = ev.rawY - lastRawY

                        val screenWidth = PalyerUtil.b(context)
                        val screenHeight = PalyerUtil.a(context)
                        lastRawX = ev.rawX
                        lastRawY = ev.rawY
                        // The step is skipped if any edge would pass zero or the screenWidth and
                        // screenHeight limits, though the position is still recorded. For example,
                        // x = 10 and offsetX = -15 gives -5, so the view stays put and the next
                        // delta is measured from this point.
                        if ((x + offsetX < 0) || (x + offsetX + width > screenWidth) || (y + offsetY < 0) || (y + offsetY + height > screenHeight)) {
                            return true
                        } else {
                            moveBy(offsetX, offsetY)
                            return true
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = ev.rawX
                        lastRawY = ev.rawY
                        // Consuming the down keeps the later moves of this gesture coming to this
                        // view.
                        return true
                    }
                    else -> {
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun moveBy(deltaX: Float, deltaY: Float) {
        if (deltaX == 0f && deltaY == 0f) return
        translationX += deltaX
        translationY += deltaY
    }

    companion object {
        //拦截TouchSlop
        private val MIN_INTERCEPT_WINDOW_TOCHSLOP = 20
    }

    private var views: HashMap<Int, View>? = null

    fun findCachedView(viewId: Int): View? {
        if (views == null) {
            views = hashMapOf()
        }
        return views!![viewId] ?: findViewById<View>(viewId).also { views!![viewId] = it }
    }

    fun clearCache() {
        views?.clear()
    }
}
