/*
 * Draws a spinning prize wheel on a transparent SurfaceView and reports taps on its center image.
 * A game controller, looked up by key from GameManager, pushes a wheel angle and a pointer angle
 * into draw through a callback. Each frame clears the surface, draws the circle bitmap rotated
 * about its own middle and shifted down by topDiff, then the center bitmap, then the pointer
 * hanging from the top edge. The callback is wired in surfaceCreated and dropped in
 * surfaceDestroyed and on ON_DESTROY. setKey and setBitmaps must run before the surface is created
 * and before the first frame.
 */
package com.quararen.game.luckypan.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quararen.game.GameManager
import com.quararen.ut.ViewUtil

class LuckyPanView : SurfaceView, LifecycleObserver, SurfaceHolder.Callback {

    /**
     * Holds the canvas from lockCanvas so the finally block in draw can post it.
     */
    private var canvas: Canvas? = null
    /**
     * Set while no surface exists, so draw skips frames that arrive after surfaceDestroyed.
     */
    private var destroyed = false
    private lateinit var gestureDetector: GestureDetector
    private var circleBitmap: Bitmap? = null
    private var pointBitmap: Bitmap? = null
    private var centerBitmap: Bitmap? = null
    private lateinit var holder: SurfaceHolder
    private var contentSize = 0
    private var centerX = 0F
    private var centerY = 0F
    private var paddingLeft = 0
    /**
     * Runs when a single tap lands inside the center bitmap's bounds.
     */
    var callback: (() -> Unit)? = null
    /**
     * Picks the controller in GameManager; stays empty until setKey is called.
     */
    private var key = ""

    private val bmPaintLazy = lazy {
        Paint()
    }

    /**
     * Height of the strip above the wheel, where the pointer is drawn.
     */
    private val topDiffLazy = lazy {
        ViewUtil.dp2px(13F).toFloat()
    }

    /**
     * Read once on the first draw and then fixed: onMeasure must have set centerX and centerBitmap
     * must be non-null by then, and a later setBitmaps call does not move it.
     */
    private val centerBitmapLeftLazy = lazy {
        centerX - centerBitmap!!.width / 2F
    }
    /**
     * Used as the top coordinate of the center bitmap: centerY minus half its height.
     */
    private val centerBitmapRightLazy = lazy {
        centerY - centerBitmap!!.height / 2F
    }
    /**
     * Left edge that puts the pointer's horizontal middle on centerX, again fixed at first use.
     */
    private val pointXLazy = lazy { centerX - pointBitmap!!.width / 2F }

    private val bmPaint by bmPaintLazy
    private val topDiff by topDiffLazy
    private val centerBitmapLeft by centerBitmapLeftLazy
    private val centerBitmapRight by centerBitmapRightLazy
    private val pointX by pointXLazy

    /**
     * setZOrderOnTop with a TRANSLUCENT format puts the surface above the window, so cleared
     * pixels show what lies beneath.
     */
    constructor(context: Context) : super(context) {
        holder = getHolder()
        holder.addCallback(this)
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        isFocusable = true
        isFocusableInTouchMode = true
        keepScreenOn = true
        // The lambda reads gestureDetector only when an event arrives, after the lateinit field
        // below has been assigned.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)

        }
        // Makes the view clickable, so its own onTouchEvent claims the down event even though the
        // listener returns false, and the later events of the gesture still reach the detector.
        setOnClickListener { }
        key = ""
        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {

            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (centerBitmap != null && e != null) {
                    val x = e.x
                    val y = e.y
                    // Only taps on the center bitmap trigger the callback
                    if (x >= centerX - centerBitmap!!.width / 2F && x <= centerX + centerBitmap!!.width / 2F) {
                        if (y >= centerY - centerBitmap!!.height / 2F && y <= centerY + centerBitmap!!.height / 2F) {
                            callback?.invoke()
                            return true
                        }
                    }
                }

                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {
            }

        })
    }

    /**
     * Same setup as the one-argument constructor, for creation with XML attributes.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        holder = getHolder()
        holder.addCallback(this)
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        isFocusable = true
        isFocusableInTouchMode = true
        keepScreenOn = true
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        setOnClickListener { }
        key = ""
        gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {

            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                if (centerBitmap != null && e != null) {
                    val x = e.x
                    val y = e.y
                    // Only taps on the center bitmap trigger the callback
                    if (x >= centerX - centerBitmap!!.width / 2F && x <= centerX + centerBitmap!!.width / 2F) {
                        if (y >= centerY - centerBitmap!!.height / 2F && y <= centerY + centerBitmap!!.height / 2F) {
                            callback?.invoke()
                            return true
                        }
                    }
                }

                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent?) {
            }

        })
    }

    /**
     * Stops the controller and drops the draw callback, so no more frames are pushed to this view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(activity: LifecycleOwner) {
        controller.stopped = true
        controller.callback = null
    }

    /**
     * The view is made square from the smaller measured side, then taller by topDiff to leave a
     * strip at the top for the pointer. With a 600x800 spec and topDiff of 39px: content 600,
     * centerX 300, centerY 339, final size 600x639.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val content = Math.min(measuredWidth, measuredHeight)
        contentSize = content - getPaddingLeft() - paddingRight
        this.paddingLeft = getPaddingLeft()
        centerX = content.toFloat() / 2F

        // The vertical center is shifted down by the full extra strip, matching the wheel.
        centerY = centerX + topDiff

        setMeasuredDimension(content, (content + topDiff).toInt())
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
    }

    /**
     * Only drawing is skipped; the controller's stopped flag is left unchanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(activity: LifecycleOwner) {
        paused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        paused = false
    }

    /**
     * Restarts the controller and routes each (angle, pointAngle) pair into draw, so a re-created
     * surface resumes drawing.
     */
    override fun surfaceCreated(holder: SurfaceHolder?) {
        Log.d("surfaceCreated", "surfaceCreated")
        destroyed = false
        controller.stopped = false
        controller.callback = { angle, pointAngle ->
            draw(angle, pointAngle)
        }
    }

    /**
     * Clearing the callback stops the controller from calling draw on a surface that is gone.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        destroyed = true

        controller.callback = null
    }

    /**
     * Until all three are set, draw returns without locking the canvas.
     */
    fun setBitmaps(circleBitmap: Bitmap, pointBitmap: Bitmap, centerBitmap: Bitmap) {
        this.circleBitmap = circleBitmap
        this.centerBitmap = centerBitmap
        this.pointBitmap = pointBitmap
    }

    fun setKey(key: String) {
        this.key = key
    }

    private var paused = false

    /**
     * Looked up again on each access, so it follows the current key.
     */
    private val controller: GameController
        get() = GameManager.getController(key)

    private fun draw(angle: Float, pointAngle: Float) {
        Log.d("draw", "draw $angle")
        val cb = circleBitmap
        val ctb = centerBitmap
        val pb = pointBitmap
        // Local copies keep the bitmaps non-null for the rest of the frame even if the fields
        // change.
        if (cb == null || ctb == null || pb == null) return
        if (paused) return
        if (destroyed) return
        try {
            try {
                // lockCanvas gives null when the surface is not ready; the return then leaves
                // canvas null and the finally block posts nothing.
                canvas = holder.lockCanvas()  // 获取画布

                val c = canvas ?: return
                // Wipes the previous frame to transparent before redrawing.
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                val matrix = Matrix()
                // Rotates about the bitmap's own middle, then shifts it down by topDiff, so it
                // turns in place below the pointer strip.
                matrix.postRotate(angle, cb.width / 2F, cb.height / 2F)
                matrix.postTranslate(0f, topDiff)
                c.drawBitmap(cb, matrix, bmPaint)
                c.drawBitmap(ctb, centerBitmapLeft, centerBitmapRight, bmPaint)

                val m = Matrix()
                // Turns the pointer about its top middle point; a pointAngle of 30 gives a 330
                // degree turn, which is 30 degrees counterclockwise.
                m.postRotate(360 - pointAngle, pb.width / 2F, 0F)
                m.postTranslate(pointX, 0f)
                c.drawBitmap(pb, m, bmPaint)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } finally {
            // Posts only when a canvas was locked in this frame.
            canvas?.let {
                holder.unlockCanvasAndPost(it) // 解锁画布，提交画好的图像
            }

        }
    }

}
