/*
 * Draws a circular progress ring with a sweep-gradient stroke and centers a "prefix + number +
 * suffix" label inside it. The progress can also be animated as a countdown or count-up. Styled
 * attributes from layout XML set the initial state. onSizeChanged must run before anything is
 * drawn, because it records the view size, sets the arc bounds and builds the shader. A
 * self-reposting Runnable steps `progress` by one per tick. On each in-range step it notifies the
 * listener and redraws. The setters update the shared paints and fields and request a redraw.
 */
package com.galmeto.imglist.album

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.quararen.ut.StrUtil
import com.quararen.ut.ViewUtil
import com.galmeto.imglist.R
import kotlin.jvm.JvmOverloads

class CircleProgress @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0

) : View(context, attributeSet, defStyleAttr) {

    /**
     * Used both as the paint stroke width and as the inset of the arc bounds on every side.
     */
    private var strokeWidth = 8
    private val rect = RectF()
    private var bgColor = Color.WHITE
    private var startColor = Color.BLUE
    private var centerColor = Color.BLUE
    private var endColor = Color.BLUE
    private var progress = 0
    private var maxProgress = 100
    private var progressType = ProgressType.COUNT_BACK
    /**
     * Time for 100 ticks: each tick waits duration / 100 ms, so the default 3000 gives 30 ms per
     * step.
     */
    private var duration: Long = 3000
    private val paint = Paint()
    private var textPaint = TextPaint()

    /**
     * Passed back unchanged as `what` in every listener call, so one listener can tell several
     * views apart.
     */
    private var listenerTag = 0
    private var listener: OnCountdownProgressListener? = null

    private var textPrefix: String? = null
    private var textSuffix: String? = null

    private var shader: Shader? = null

    private var label: String? = null

    private var viewWidth = 0
    private var viewHeight = 0

    enum class ProgressType {
        COUNT,
        COUNT_BACK;

        companion object {
            /**
             * Any unrecognised value falls back to COUNT.
             */
            fun fromValue(value: Int): ProgressType {
                return when (value) {
                    0 -> COUNT
                    1 -> COUNT_BACK
                    else -> COUNT
                }
            }
        }
    }

    interface OnCountdownProgressListener {
        fun onProgress(what: Int, progress: Int)
    }

    /**
     * The attribute default is COUNT, so a view inflated without cp_progress_type counts up even
     * though the field starts as COUNT_BACK.
     */
    init {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgress)
        val type = array.getInt(
            R.styleable.CircleProgress_cp_progress_type,
            ProgressType.COUNT.ordinal
        )
        progressType = ProgressType.fromValue(type)
        bgColor = array.getColor(R.styleable.CircleProgress_cp_progress_bg_color, Color.WHITE)
        startColor = array.getColor(R.styleable.CircleProgress_cp_progress_startcolor, Color.BLUE)
        centerColor = array.getColor(R.styleable.CircleProgress_cp_progress_centercolor, Color.WHITE)
        endColor = array.getColor(R.styleable.CircleProgress_cp_progress_endcolor, Color.BLUE)
        strokeWidth = array.getInt(R.styleable.CircleProgress_cp_progress_stroke_width, 8)
        progress = array.getInt(R.styleable.CircleProgress_cp_progress_progress, 0)
        maxProgress = array.getInt(R.styleable.CircleProgress_cp_progress_max_progress, 100)
        textPrefix = array.getString(R.styleable.CircleProgress_cp_progress_textPrefix)
        textSuffix = array.getString(R.styleable.CircleProgress_cp_progress_textSuffix)
        val textColor = array.getColor(R.styleable.CircleProgress_cp_progress_textColor, Color.BLACK)
        // Text size is read as a plain integer in pixels; only the fallback is converted from
        // 12sp.
        val textSize = array.getInt(R.styleable.CircleProgress_cp_progress_textSize, ViewUtil.sp2px(12f))

        array.recycle()

        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.shader = null

        textPaint.isAntiAlias = true
        textPaint.color = textColor
        textPaint.textSize = textSize.toFloat()
    }


    override fun onDraw(canvas: Canvas) {
        // Nothing can be drawn until onSizeChanged has supplied a size and arc bounds.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return
        }
        canvas.save()
        // Rotating by -90° makes the arc start at twelve o'clock; progress 50 of 100 sweeps 359 ×
        // 50 / 100 = 179.5°.
        canvas.rotate(-90f, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        paint.shader = shader
        canvas.drawArc(rect, 0f, 359f * progress / maxProgress, false, paint)
        canvas.restore()
        val text = getDisplayText()

        if (!TextUtils.isEmpty(text)) {
            // ascent is negative and descent positive, so with ascent -30 and descent 8, h = -22
            // and the baseline in a 100px view is (100 + 22) / 2 = 61, which centers the glyphs
            // vertically.
            val h = textPaint.descent() + textPaint.ascent()
            canvas.drawText(text,(viewWidth-textPaint.measureText(text))/2f,(viewHeight-h)/2f,textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Insetting by the stroke width keeps the thick stroke inside the view; a 100×100 view
        // with width 8 gives bounds 8..92.
        rect.set(0f + strokeWidth, 0f + strokeWidth, w - strokeWidth.toFloat(), h - strokeWidth.toFloat())
        // The gradient is centered on the view, so it is rebuilt whenever the size changes.
        shader = createSweepShader()
    }


    private val progressChangeTask = object : Runnable {
        override fun run() {
            // Dropping any queued copy first keeps at most one pending tick.
            removeCallbacks(this)
            when (progressType) {
                ProgressType.COUNT -> progress++
                ProgressType.COUNT_BACK -> progress--
            }

            // In COUNT_BACK from 100, ticks report 99 down to 0. The next tick yields -1, which
            // falls to the else branch.
            if (progress in 0..maxProgress) {
                listener?.onProgress(listenerTag, progress)
                invalidate()
                postDelayed(this, duration / 100)
            } else {
                // Once out of range, the value is clamped back and the task does not repost, which
                // ends the animation without a listener call.
                progress = clampProgress(progress)
            }
        }

    }

    fun getDuration() = duration

    fun getProgressType() = progressType

    fun getTextPrefix() = textPrefix

    fun getTextSuffix() = textSuffix

    fun getProgress() = progress

    private fun resetProgressForType() {
        when (progressType) {
            ProgressType.COUNT -> progress = 0
            ProgressType.COUNT_BACK -> progress = maxProgress
        }
    }

    /**
     * Unlike startCountdown, this first rewinds progress to the start for the current type.
     */
    fun start() {
        resetProgressForType()
        startCountdown()
    }

    /**
     * Resumes from the current progress. If progress already sits at the end, the first tick steps
     * out of range and stops at once.
     */
    fun startCountdown() {
        stopCountdown()
        post(progressChangeTask)
    }

    fun stopCountdown() {
        removeCallbacks(progressChangeTask)
    }

    /**
     * With a null prefix, suffix "s" and progress 7, this yields "7s".
     */
    fun getDisplayText(): String {
        return "${StrUtil.nullToEmpty(textPrefix)}${progress}${StrUtil.nullToEmpty(textSuffix)}"
    }

    /**
     * With maxProgress 100, 130 becomes 100 and -5 becomes 0.
     */
    private fun clampProgress(value: Int): Int {
        var p = value
        if (p > maxProgress) {
            p = maxProgress
        } else if (p < 0) {
            p = 0
        }
        return p
    }

    protected fun createSweepShader(): Shader {
        // The default white center color means none: the gradient then has two stops.
        return if (centerColor == Color.WHITE) {
            SweepGradient(viewWidth / 2f, viewHeight / 2f, intArrayOf(startColor, endColor), null)
        } else {
            SweepGradient(
                viewWidth / 2f, viewHeight / 2f, intArrayOf(
                    startColor, centerColor, endColor
                ), null
            )
        }
    }


    fun setProgress(value: Int) {
        this.progress = clampProgress(value)
        invalidate()
    }

    fun setStrokeWidth(value: Int) {
        this.strokeWidth = value
        paint.strokeWidth = value.toFloat()
        // The bounds are computed from the stored size; before the first layout, onSizeChanged
        // rebuilds them from the updated strokeWidth.
        rect.set(0f + value, 0f + value, viewWidth - value.toFloat(), viewHeight - value.toFloat())
        invalidate()
    }

    fun setTextPrefix(textPrefix: String?) {
        this.textPrefix = textPrefix
        invalidate()
    }

    fun setTextSuffix(textSuffix: String?) {
        this.textSuffix = textSuffix
        invalidate()
    }

    fun setProgressType(progressType: ProgressType) {
        this.progressType = progressType;
        // Switching type also rewinds progress: to 0 for COUNT, to maxProgress for COUNT_BACK.
        resetProgressForType()
        invalidate()
    }

    fun setDuration(duration: Long) {
        // The running task reads duration on every tick, so the new value applies from the next
        // delay.
        this.duration = duration
        invalidate()
    }

    fun setColors(@ColorInt startColor: Int, @ColorInt centerColor: Int = Color.WHITE, @ColorInt endColor: Int) {
        this.startColor = startColor
        this.centerColor = centerColor
        this.endColor = endColor;
        // Leaving centerColor at its white default produces the two-stop gradient.
        shader = createSweepShader()
        invalidate()
    }

    fun setListener(what: Int, mCountdownProgressListener: OnCountdownProgressListener) {
        this.listenerTag = what
        this.listener = mCountdownProgressListener
    }
}
