/*
 * Shows video inside a FrameLayout by drawing it through a GL texture view (HapyGlTxture with
 * MxRenderer) and handing the renderer's Surface to a playback engine chosen at construction.
 * During construction, the styled attributes are read first, which picks the engine type and
 * config. The view is then set up: the GL view is added and the engine gets its Surface and size
 * listener. Size callbacks from the engine halve the decoded width before sizing the view. Most
 * IVideoPlayer calls are passed straight to playerEngine, and the orientation detector is only
 * active between start() and release().
 */
package com.fenrinor.player.video.transparent

import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.widget.FrameLayout
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.R
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.utils.PalyerUtil
import com.fenrinor.player.video.HapyGlTxture
import com.fenrinor.player.video.IVideoPlayer
import com.fenrinor.player.video.OrientationDetector
import com.fenrinor.player.video.contronller.IController

class TranspVideoPlayer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr), IVideoPlayer {
    protected var fromLastPosition = false
    protected var looping = false
    protected var useCache = false
    protected var heightRatio = 0f
    protected var aspectRatio = 0f
    protected var centerCropError = 0f
    protected var autoChangeOrientation = false
    protected var orientationDetector: OrientationDetector? = null
    protected var firstFrameAsCover = false
    protected var uri: Uri? = null
    protected var headers: Map<String, String>? = null

    protected var engineType: EngineType = EngineType.MEDIA_PLAYER
    override fun isCompleted(): Boolean =
        playerEngine.isCompleted
    override fun getBufferPercentage(): Int =
        playerEngine.getBufferPercentage()
    override fun getCurrentPosition(): Long =
        playerEngine.getCurrentPosition()

    override fun getDuration(): Long {
        return playerEngine.getDuration()
    }

    override fun isStarted(): Boolean =
        playerEngine.isStarted
    override fun isError(): Boolean =
        playerEngine.isError
    override fun isPlaying(): Boolean =
        playerEngine.isPlaying
    override fun isIdle(): Boolean =
        playerEngine.isIdle
    override fun isPaused(): Boolean =
        playerEngine.isPaused

    companion object {
        private const val RATIO_16_9 = 9 / 16f
    }

    protected var videoType = 21

    override fun getVideoKind(): Int =
        videoType

    private var frameGravity = Gravity.CENTER
    private val renderMode = 2
    private var halfWidth = 0
    private var videoHeight = 0
    override fun isLandscape(): Boolean {
        return orientationDetector?.isLandscape() ?: false
    }

    override fun isPrepared(): Boolean =
        playerEngine.isPrepared

    override fun isTinyWindow(): Boolean {
        return false
    }

    override fun isPausing(): Boolean =
        playerEngine.isPausing

    /**
     * Clears aspectRatio so no value from the previous video remains until the engine reports the
     * new size through updateVideoSize; configChanged is passed to the engine's setUp unchanged.
     */
    open fun openVideo(uir: Uri, headers: Map<String, String>?, configChanged: Boolean) {
        uri = uir
        this.headers = headers
        aspectRatio = 0f
        playerEngine.setUp(uir, headers, configChanged)
    }
    private val container by lazy {
        HapyGlTxture(this.context)
    }
    private val renderer by lazy {
        MxRenderer()
    }
    private fun setUpView() {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.gravity = frameGravity
        addView(container, params)
        container.setRenderMode(renderMode)
        // Asks for 8 bits for each of red, green, blue and alpha plus a 16-bit depth buffer; the
        // alpha channel, together with setOpaque(false) below, lets see-through pixels of the
        // frame show the views behind.
        container.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        renderer.setOnSurfacePrepareListener(object : MxRenderer.OnSurfacePrepareListener {
            override fun onSurfacePrepared(surface: Surface) {
                playerEngine.setSurface(surface)
                surface.release()
            }
        })
        container.setRenderer(renderer)
        // Keeps the EGL context across pauses so the renderer does not have to rebuild its GL
        // state when the view resumes.
        container.setPreserveEGLContextOnPause(true)
        container.setOpaque(false)
        // Without this listener updateVideoSize is never called, and the GL view never gets the
        // halved video size.
        playerEngine.setVideoSizeListener(videoSizeListener)
    }

    override fun isVideoType21(): Boolean {
        return videoType == 21
    }

    override fun isBuffering(): Boolean {
        return playerEngine.isBuffering
    }

    override fun isVideoType22(): Boolean {
        return videoType == 22

    }

    override fun isVideoType23(): Boolean {
        return videoType == 23
    }

    override fun applyConfig(playerConfig: PlayerConfig) {
        playerEngine.applyConfig(playerConfig)
    }
    open fun readStyledAttributes(typedArray: TypedArray) {
        // If the stored value matches neither MEDIA_PLAYER nor IJK_PLAYER, neither branch runs and
        // engineType keeps its default of MEDIA_PLAYER.
        val i = typedArray.getInt(
            R.styleable.happyVideo_engine,
            EngineType.MEDIA_PLAYER.value
        )
        if (i == EngineType.MEDIA_PLAYER.value) {
            engineType = EngineType.MEDIA_PLAYER
        } else if (i == EngineType.IJK_PLAYER.value) {
            engineType = EngineType.IJK_PLAYER
        }
        frameGravity = typedArray.getInt(
            R.styleable.happyVideo_frameGravity,
            Gravity.CENTER
        )
        heightRatio = typedArray.getFloat(R.styleable.happyVideo_heightRatio, 0f)
        fromLastPosition = typedArray.getBoolean(
            R.styleable.happyVideo_isFromLastPosition,
            false
        )
        looping = typedArray.getBoolean(R.styleable.happyVideo_loop, false)
        useCache = typedArray.getBoolean(R.styleable.happyVideo_isUseCache, false)
        autoChangeOrientation = typedArray.getBoolean(
            R.styleable.happyVideo_autoChangeOrientation,
            false
        )
        firstFrameAsCover = typedArray.getBoolean(
            R.styleable.happyVideo_isFirstFrameAsCover,
            false
        )
        centerCropError = typedArray.getFloat(R.styleable.happyVideo_centerCropError, 0f)
        // This is the first access to the lazy playerEngine during init, so the engine is created
        // with the engineType read above. The !! on the next line requires the engine to return a
        // non-null config.
        val config = playerEngine.getPlayerConfig()
        config?.withLooping(looping)
            ?.withCacheEnabled(useCache)
        playerEngine.applyConfig(config!!)
        // The callback receives an angle: at 0 or 180 degrees with video type 22 it calls
        // switchToPortrait, and at 90 or 270 degrees with type 21 it calls switchToLandscape. The
        // detector starts disabled until start() turns it on.
        if (autoChangeOrientation) {
            orientationDetector = OrientationDetector(
                PalyerUtil.scanForActivity(context)
            ) { i: Int ->
                if ((i == 0 || i == 180) && isVideoType22()) {
                    switchToPortrait()
                }
                if ((i == 90 || i == 270) && isVideoType21()) {
                    switchToLandscape()
                }
            }
            orientationDetector?.setEnabled(false)
        }
    }

    override fun setMuted(z: Boolean) {
        playerEngine.setMuted(z)
    }

    /**
     * Built on first use with the application context; engineType must already be final by then,
     * since later changes have no effect on the created engine.
     */
    val playerEngine by lazy {
        HappyEngineFactor.createEngine(
            this.context!!.applicationContext,
            engineType
        )
    }
    /**
     * Declared above the init block so it is already assigned when setUpView passes it to the
     * engine; Kotlin runs property initializers and init blocks in source order.
     */
    protected val videoSizeListener: AbsPlayerEngine.OnVideoSizeChangedListener =
        object : AbsPlayerEngine.OnVideoSizeChangedListener {

            override fun onAspectRatioChanged(hx: Float) {
            }

            override fun onVideoSizeChanged(mp: AbsPlayerEngine, width: Int, height: Int) {
                // Sizes of zero or below, which some players report before the first frame, are
                // dropped here.
                if (width > 0 && height > 0)
                    updateVideoSize(width, height)
            }

        }


    /**
     * Attributes must be read before setUpView so that frameGravity and the engine type are set
     * when the view is added and the engine is created.
     */
    init {
        attrs?.let {
            val array = context!!.obtainStyledAttributes(it, R.styleable.happyVideo)
            array?.let(this::readStyledAttributes)
            array?.recycle()
        }
        setUpView()
    }

    // Only half of the decoded frame width is shown
    private fun updateVideoSize(width: Int, height: Int) {
        // Example: a 1920x1080 decoded frame gives aspectRatio 1920 / 2 / 1080 ≈ 0.889, and the
        // view is sized to 960x1080.
        if (width > 0 && height > 0) {
            aspectRatio = width / 2f / height
        }
        halfWidth = width / 2
        videoHeight = height
        container.setVideoSize(halfWidth, videoHeight)
    }

    override fun changeOrientation(reverse: Boolean): Boolean {
        // Elvis binds tighter than &&, so type 23 always returns false, and a missing detector
        // (autoChangeOrientation off) also gives false.
        return !isVideoType23() && orientationDetector?.changeOrientation(reverse) ?: false
    }

    override fun isMuted(): Boolean =
        playerEngine.isMuted

    /**
     * The cover argument is ignored; only the uri, headers and reset flag reach openVideo.
     */
    override fun setUp(uir: Uri, headers: Map<String, String>?, cover: Uri, shouldReset: Boolean) {
        openVideo(uir, headers, shouldReset)
    }

    override fun start() {
        // Orientation changes are tracked only from playback start, matching the disabled state
        // set when the detector is created.
        orientationDetector?.setEnabled(true)
        playerEngine.start()
    }

    override fun setController(controller: IController) {

    }

    override fun getSpeed(): Float {
        return playerEngine.speed
    }

    override fun getVolume(): Float {
        return playerEngine.getVolume()
    }

    override fun switchToPortrait(): Boolean {
        return false
    }

    override fun getPlayerConfig(): PlayerConfig {
        // When the engine has no config, a new default PlayerConfig is returned; changing it does
        // not reach the engine unless it is passed to applyConfig.
        return playerEngine.getPlayerConfig() ?: PlayerConfig()
    }

    override fun setVolume(volume: Float) {
        playerEngine.setVolume(volume)
    }

    override fun setUp(uir: Uri, headers: Map<String, String>?, shouldReset: Boolean) {
        openVideo(uir, headers, shouldReset)
    }

    override fun switchToLandscape() {

    }

    override fun prepareAsync() {
        playerEngine.prepareAsync()
    }

    override fun updateListener(listener: PlayerStatusListener, isRelase: Boolean) {
        playerEngine.updateListener(listener, isRelase)
    }

    override fun getState(): Int {
        return playerEngine.getState()
    }

    override fun stop() {
        playerEngine.stop()
    }

    override fun isPreparing(): Boolean {
        return playerEngine.isPreparing
    }

    override fun pause() {
        playerEngine.pause()
    }

    override fun seekTo(pos: Int) {
        playerEngine.seekTo(pos)
    }

    override fun setCover(cover: Uri?) {
    }

    override fun getPlayerUri(): Uri? {
        return playerEngine.getUri()
    }

    override fun reset() {
    }

    override fun release() {
        // The detector is disabled first so orientation callbacks stop before the engine is
        // released.
        orientationDetector?.setEnabled(false)
        playerEngine.release()
    }
}
