/*
 * Draws a spinning wheel and its pointer onto a transparent TextureView, repainting whenever a
 * game controller reports new angles. The controller is fetched from GameManager by the key given
 * to setGameKey on every access, so the key and the bitmaps from setBitmaps should be set before
 * the surface becomes available. Surface callbacks attach or clear the controller's callback and
 * queue an initial draw on its executor, while lifecycle events toggle the paused and stopped
 * flags. Each draw checks those flags, clears the canvas, rotates the wheel around its own centre
 * and the pointer around its top, then posts the frame.
 */
package com.quararen.game.luckypan.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quararen.game.GameManager
import com.quararen.ut.ViewUtil
import kotlin.math.min

/**
 * 转盘视图
 */
class LuckyPanTextrueView : TextureView, LifecycleObserver,
    TextureView.SurfaceTextureListener {

    constructor(context: Context) : super(context) {
        isFocusable = true
        isFocusableInTouchMode = true
        //设置手机屏幕常亮
        keepScreenOn = true
        //开启透明属性
        setOpaque(false);
        surfaceTextureListener = this
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        isFocusable = true
        isFocusableInTouchMode = true
        //设置手机屏幕常亮
        keepScreenOn = true
        //开启透明属性
        setOpaque(false);
        surfaceTextureListener = this
    }

    /**
     * Kept in a field so the finally block in draw can post the canvas that lockCanvas returned.
     */
    private var canvas: Canvas? = null

    /**
     * These flags are volatile because the lifecycle and surface callbacks write them, while draw
     * reads them on the controller's executor.
     */
    @Volatile
    private var surfaceDestroyed = false
    @Volatile
    private var surfaceReady = false
    @Volatile
    private var paused = false
    private var circleBitmap: Bitmap? = null
    private var pointBitmap: Bitmap? = null

    /**
     * 转盘宽度
     */
    private var drawWidth = 0

    /**
     * 中心点x坐标
     */
    var centerX = 0f
        private set

    /**
     * 中心点y坐标
     */
    var centerY = 0f
        private set

    /**
     * padding
     */
    private var paddingLeft = 0

    private var gameKey = ""

    private fun getGameController(): GameController {
        return GameManager.getController(gameKey)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory(activity: LifecycleOwner) {
        Log.d("draw", "onDestory ")
        getGameController().stopped = true
        getGameController().callback = null
    }

    override fun onDetachedFromWindow() {
        getGameController().stopped = true
        super.onDetachedFromWindow()

    }

    /**
     * The view becomes square on the smaller measured side, plus topDiff of extra height above the
     * wheel for the pointer. For example, measured 1080x1920 with a topDiff of 39px gives
     * 1080x1119, centerX 540 and centerY 559.5.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = min(measuredWidth, measuredHeight)
        drawWidth = width - getPaddingLeft() - paddingRight
        paddingLeft = getPaddingLeft()
        centerX = width.toFloat() / 2
        centerY = centerX + topDiff / 2
        setMeasuredDimension((width.toFloat()).toInt(), (width.toFloat() + topDiff).toInt())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(activity: LifecycleOwner) {
        Log.d("draw", "onPause ")
        paused = true
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        paused = false
        // A redraw is queued only when the controller is not running and a surface exists, so the
        // last angle and offset reappear after a pause.
        if (!getGameController().running && surfaceReady) {
            getGameController().getExecutor()?.execute {
                draw(getGameController().angle, getGameController().offset)
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        Log.d("Surface", "onSurfaceTextureAvailable")
        surfaceDestroyed = false
        surfaceReady = true
        // Clearing stopped re-enables draw after onDetachedFromWindow or ON_DESTROY set it. The
        // callback lets the controller push new wheel and pointer angles, and the queued draw
        // repaints the current state at once.
        getGameController().stopped = false
        getGameController().callback = { circleAngle: Float, pointAngle: Float ->
            draw(circleAngle, pointAngle)
        }
        getGameController().getExecutor()?.execute {
            draw(getGameController().angle, getGameController().offset)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, p1: Int, p2: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        Log.d("draw", "onSurfaceTextureDestroyed ")
        surfaceDestroyed = true
        surfaceReady = false
        getGameController().callback = null
        // Returning true means the framework releases the SurfaceTexture, and nothing is rendered
        // into it after this.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {

    }

    fun setGameKey(key: String) {
        gameKey = key
    }

    fun setBitmaps(circleBitmap: Bitmap, pointBitmap: Bitmap) {
        this.circleBitmap = circleBitmap
        this.pointBitmap = pointBitmap
    }

    /**
     * 画布偏移值
     */
    private val topDiff: Float by lazy {
        ViewUtil.dp2px(13f).toFloat()
    }

    /**
     * 画笔
     */
    private val bmPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * These lazy values are computed on the first draw and then stay fixed, so later bitmaps of
     * other sizes or a new centerX do not change them. This one puts the pointer's horizontal
     * centre on centerX.
     */
    private val mPintBmX: Float by lazy {
        centerX - (pointBitmap!!.width / 2f)
    }

    private val circleX: Float by lazy {
        circleBitmap!!.width / 2f
    }
    private val circleY: Float by lazy {
        circleBitmap!!.height / 2f
    }
    private val pointX: Float by lazy {
        pointBitmap!!.width / 2f
    }

    /**
     * 绘制2
     *
     */
    private fun draw(circleAngle: Float, pointAngle: Float) {
        Log.d("draw", "draw " + circleAngle + paused)
        // Any missing bitmap, a stopped controller, a pause, a destroyed surface or the app being
        // in the background skips the frame before the canvas is locked.
        if (circleBitmap == null || pointBitmap == null) {
            return
        }
        if (getGameController().stopped) {
            return
        }
        if (paused) {
            return
        }
        if (surfaceDestroyed) {
            return
        }
        if (GameManager.inBackground) {
            return
        }
        val start = System.currentTimeMillis()
        Log.d("draw", "draw22222222222222 " + circleAngle + paused)
        try {
            try {
                canvas = lockCanvas()
                if (canvas != null) {
                    canvas?.run {
                        // The CLEAR mode wipes the previous frame to transparent, which the
                        // non-opaque view needs.
                        drawColor(0, PorterDuff.Mode.CLEAR)
                        Matrix().apply {
                            // The wheel turns by circleAngle around its own centre, then shifts
                            // down by topDiff to leave room for the pointer.
                            postRotate(circleAngle, circleX, circleY)
                            postTranslate(0f, topDiff)
                            drawBitmap(
                                circleBitmap!!,
                                this,
                                bmPaint
                            )
                        }
                        Matrix().apply {
                            // The pointer turns by 360 - pointAngle around the point at half its
                            // width and topDiff height, then moves horizontally so it is centred
                            // on centerX. For example, a pointAngle of 30 becomes a rotation of
                            // 330 degrees.
                            postRotate(360 - pointAngle, pointX, topDiff)
                            postTranslate(mPintBmX, 0f)
                            drawBitmap(
                                pointBitmap!!,
                                this,
                                bmPaint
                            )
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Posting in finally releases the locked canvas even when a drawing step throws.
            canvas?.let { unlockCanvasAndPost(it) }
            Log.d("draw", "ffffffffff " + (System.currentTimeMillis() - start) + "  " + Thread.currentThread().id)
        }
    }
}
