/*
 * Adapts a camera display object to BaseRender. prepareRender builds the display and accelerometer
 * and registers this renderer and a message handler with it; the pause, resume and texture calls
 * then forward to the display, and release detaches the listener and tears down shared beautify
 * state. The handler runs messages on the looper of the thread that built the renderer: what 1
 * turns a pixel buffer into a Bitmap for onBitmapCallback, 3 and 4 draw a Rect overlay with true
 * or false, and 5 clears it. Until prepareRender or setDisplay runs, display is null and every
 * call on it does nothing.
 */
package com.quararen.beautify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Message

import androidx.fragment.app.FragmentManager

import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment

import java.nio.ByteBuffer

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import sensetime.senseme.com.effects.display.CameraDisplayDoubleInputMultithread
import sensetime.senseme.com.effects.display.ChangePreviewSizeListener
import sensetime.senseme.com.effects.utils.Accelerometer

class STRender(
    context: Context,
    glSurfaceView: GLSurfaceView,
    dialogAdapter: StDialogAdapter
) : BaseRender(context, glSurfaceView),
    CameraDisplayDoubleInputMultithread.OnRendererStatusListener {

    private var display: CameraDisplayDoubleInputMultithread? = null
    /**
     * Set only by release and never cleared, so processFrame stays inert afterwards.
     */
    private var released = false
    private var paused = false
    private var accelerometer: Accelerometer? = null
    private var previewHeight = 0
    /**
     * Starts true and gates whether processFrame hands frames to onFrameData; setStickerEnabled
     * writes it.
     */
    private var callbackEnabled = true
    private val messageHandler = object : Handler() {

        override fun dispatchMessage(msg: Message?) {
            super.dispatchMessage(msg)
            if (msg != null && msg.what == 1) {
                // obj must be a ByteBuffer for what 1; any other type throws ClassCastException
                // here.
                val outputBuffer = msg.obj as ByteBuffer
                val data = msg.data
                // ARGB_8888 takes 4 bytes per pixel, so the buffer must hold width*height*4 bytes,
                // for example 720x1280 gives 3,686,400.
                val bitmap =
                    Bitmap.createBitmap(
                        data.getInt("imageWidth"),
                        data.getInt("imageHeight"),
                        Bitmap.Config.ARGB_8888
                    )
                // copyPixelsFromBuffer reads from the current position, so it is rewound to copy
                // from the first byte.
                outputBuffer.position(0)
                bitmap.copyPixelsFromBuffer(outputBuffer)
                // Without a callback, the new bitmap is simply dropped.
                onBitmapCallback?.invoke(bitmap)
            }
            if (msg != null && msg.what == 3) {
                val rect = msg.obj as Rect
                DrawOverlapHelper.drawOverlay(rect, true)
            }
            if (msg != null && msg.what == 4) {
                val rect = msg.obj as Rect
                DrawOverlapHelper.drawOverlay(rect, false)
            }
            if (msg != null && msg.what == 5) {
                DrawOverlapHelper.clearOverlay()
            }
        }
    }
    /**
     * Preview size changes reported by the display are ignored.
     */
    private val previewSizeListener = ChangePreviewSizeListener { _, _ -> }
    private var previewDialog: BaseDialogFragment? = null
    private var secondaryDialog: BaseDialogFragment? = null

    /**
     * Both dialogs are fetched once here and reused for every show and dismiss.
     */
    init {
        previewDialog = dialogAdapter.previewDialog()
        secondaryDialog = dialogAdapter.secondaryDialog()
    }

    fun setDisplay(display: CameraDisplayDoubleInputMultithread?) {
        this.display = display
    }

    override fun onDestroy2() {

    }

    override fun hidePanel(fragmentManager: FragmentManager) {
        secondaryDialog?.show(fragmentManager)
    }

    override fun drawFrame() {
        secondaryDialog?.dismiss()

    }

    override fun releaseTextures() {
        destroyTextures()
    }

    override fun release() {
        // Set first so a processFrame racing with teardown returns early.
        released = true
        // The cast picks the overload of a typed for OnRendererStatusListener, the one
        // prepareRender passes this to.
        display?.a(null as CameraDisplayDoubleInputMultithread.OnRendererStatusListener?)
        display?.t()
        // Beautify parameters are saved through BeautifyManager before its shared display is
        // released.
        resetBeautify()
        BeautifyManager.releaseCameraDisplay()
        DrawOverlapHelper.reset()
    }

    override fun pauseRender() {
        display?.u()
        accelerometer?.c()
    }

    override fun resumeRender() {
        // paused starts false, so resume goes ahead unless that flag is set.
        if (!paused) {
            accelerometer?.b()
            display?.v()
        }
    }

    override fun createTextures() {
        display?.B()
    }

    override fun destroyTextures() {
        display?.A()
    }

    fun getDisplay(): CameraDisplayDoubleInputMultithread? {
        return display
    }

    fun resetBeautify() {
        BeautifyManager.saveParams()
    }

    override fun showPanel(fragmentManager: FragmentManager) {
        // The != true test covers both a null dialog and one not yet added, so an attached dialog
        // is not shown twice.
        if (previewDialog?.isAdded != true) {
            previewDialog?.show(fragmentManager, "tag")
        }
    }

    /** Closes the preview panel, then builds the display that the other calls drive. */
    override fun prepareRender() {
        previewDialog?.dismiss()
        accelerometer = Accelerometer(context?.applicationContext)
        display = CameraDisplayDoubleInputMultithread(
            context?.applicationContext, previewSizeListener, glSurfaceView
        )
        // The listener and handler are registered before the flag calls that follow.
        display?.a(this)
        display?.a(messageHandler)
        display?.a(true)
        display?.c(false)
        display?.b(false)
        display?.f(false)
    }

    override fun setStickerEnabled(enabled: Boolean) {
        this.callbackEnabled = enabled
    }

    override fun setBeautifyEnabled(enabled: Boolean) {
        display?.h(enabled)
    }

    override fun setFilterLevel(progress: Int) {
        display?.b(progress)
    }

    override fun processFrame(
        data: ByteArray?,
        format: Int,
        width: Int,
        height: Int,
        timestampNs: Long
    ): Int {
        // Both paths return 0; frames are only forwarded here, not rendered.
        if (released) {
            return 0
        }
        // Null frames are skipped even when forwarding is enabled.
        if (callbackEnabled && data != null) {
            onFrameData?.invoke(data, width, height)
        }
        return 0
    }

    override fun setPreviewSize(width: Int, height: Int) {
        this.previewHeight = height
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {

    }
}
