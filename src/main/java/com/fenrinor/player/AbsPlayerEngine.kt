/*
 * Gives concrete player engines a shared base that keeps the source address, volume, mute, audio
 * focus, listeners, config and an integer playback state. The engine-specific work is left to
 * initPlayer, openSource and the IPlayer methods this class does not implement. A caller applies a
 * config and then calls setUp, which may send http sources through the proxy cache before
 * openSource. The caller then calls startPlay, which takes audio focus before start. State changes
 * reach outside listeners through statusListener, which copies each call to every registered
 * listener, and release saves the position, resets the state to -1 and drops the listeners.
 */
package com.fenrinor.player

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.view.Surface
import com.fenrinor.player.cache.HttpProxyCacheManager
import com.fenrinor.player.utils.LogUtil
import com.fenrinor.player.utils.PalyerUtil

/**
 *
 * @Description: 定义播放器规范
 */
abstract class AbsPlayerEngine(protected val context: Context) : IPlayer {
    /**
     * Holds the address given to setUp, never the proxy one, so getUri and the saved positions are
     * keyed by what the caller passed in.
     */
    private var sourceUri: Uri? = null
    /**
     * Set only when a transient focus loss paused playback, so a later focus gain resumes only
     * playback this class paused itself.
     */
    private var pausedByFocus = false
    /**
     * Volume that unmuting restores; before any mute it is the 0.5 default.
     */
    private var savedVolume = .5f
    private var volume = .5f
    protected var listeners = ArrayList<PlayerStatusListener>()
    protected var config = PlayerConfig()
    /**
     * Starts at -1, the value isUninitialized checks; the state getters below compare it with the
     * other codes.
     */
    protected var currentState = -1
    private var tag = ""

    /**
     * Reads back the position that savePosition stored under the original source path.
     */
    protected val cachedLength: Int get() = PalyerUtil.getPlayPosition(context, sourceUri?.path)
    override val isCompleted: Boolean get() = currentState == 9


    abstract fun initPlayer()

    abstract fun setSurface(surface: Surface)


    abstract fun setVideoSizeListener(listener: OnVideoSizeChangedListener)


    abstract fun openSource(uri: Uri, header: Map<String, String>?, seekEnabled: Boolean)
    private val mAudioManager: AudioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * Only transient loss and gain are handled, and any other focus change leaves playback alone.
     * On gain, prepareAsync is called only when isStarted also holds, and the flag is cleared
     * either way.
     */
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (isPlaying) {
                    pause()
                    pausedByFocus = true
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (pausedByFocus && isStarted) {
                        prepareAsync()
                    }
                    pausedByFocus = false
                }
            }
        }

    interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(player: AbsPlayerEngine, width: Int, height: Int)
        fun onAspectRatioChanged(aspectRatio: Float)
    }

    protected fun requestAudioFocus() {
        // Clears a flag left from an earlier loss, so a gain after this request does not resume
        // playback on its own.
        pausedByFocus = false
        mAudioManager.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private val statusListener: PlayerStatusListener = object : PlayerStatusListener {
        override fun onPlayModeChanged(model: Int) {
            for (listener in listeners) {
                listener.onPlayModeChanged(model)
            }
        }

        override fun onPlayStateChanged(status: Int) {
            for (listener in listeners) {
                listener.onPlayStateChanged(status)
            }
        }
    }
    override val speed: Float get() = 1.0f
    /**
     * True only for exactly 0f, so a direct setVolume(0f) also counts as muted.
     */
    val isMuted: Boolean get() = volume == 0f

    override fun setVolume(volume: Float) {
        this.volume = volume
    }

    override fun getVolume(): Float {
        return volume
    }

    /**
     * Muting keeps the volume in savedVolume and zeroes it; unmuting restores it. savedVolume
     * starts at the default volume.
     */
    override fun setMuted(muted: Boolean) {
        if (muted) {
            savedVolume = volume
            setVolume(0f)
        } else {
            setVolume(savedVolume)
        }
    }
    protected fun savePosition() {
        // While the state shows an active session, the current position is saved after truncation
        // from Long to Int. A completed source is stored as 0 so it starts over, and in any other
        // state nothing is written.
        val playing = isPlaying || isPausing || isBuffering || isStarted
        if (playing) {
            val position = getCurrentPosition().toInt()
            PalyerUtil.savePlayPosition(context, sourceUri?.path, position)
        } else if (this.isCompleted) {
            PalyerUtil.savePlayPosition(context, sourceUri?.path, 0)
        }
    }

    fun getTag(): String {
        return tag
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    final override fun setUp(
        uir: Uri,
        header: Map<String, String>?,
        seekEnabled: Boolean
    ) {
        var resUri = uir
        var url = uir.toString()
        // The prefix check also matches https. With caching off, or a scheme such as file or
        // content, the address is opened unchanged.
        if (url.startsWith("http") && config.isCacheEnabled) {
            url = HttpProxyCacheManager.getInstance()
                .getProxyServer(context.applicationContext).a(url)
            LogUtil.log(tag + "setUp  proxyUrl  " + url)
            resUri = Uri.parse(url)
        }
        sourceUri = uir
        openSource(resUri, header, seekEnabled)
        // Passes the stored volume back through setVolume after the source opens, so an override
        // can apply it to the new source.
        setVolume(volume)
    }

    override fun applyConfig(playerConfig: PlayerConfig) {
        this.config = playerConfig
        // setUp reads config.isCacheEnabled when it runs, so a config must be applied before setUp
        // to change how that source is opened.
        initPlayer()
    }

    override fun getPlayerConfig(): PlayerConfig {
        return config
    }

    override fun updateListener(
        lister: PlayerStatusListener,
        isAdd: Boolean
    ) {
        // Duplicates are not checked: a listener added twice is called twice per event, and remove
        // drops only one occurrence.
        if (isAdd) listeners.add(lister)
        else listeners.remove(lister)
    }

    /**
     * Order matters: the position is saved while the state still says where playback stood, then
     * listeners hear the -1 state before the listener list is cleared.
     */
    override fun release() {
        savePosition()
        currentState = -1
        mAudioManager.abandonAudioFocus(audioFocusListener)
        statusListener.onPlayStateChanged(currentState)
        System.gc()
        listeners.clear()
    }

    /** Asks for the audio focus and plays the source set up last. */
    open fun startPlay() {
        // The result of the focus request is not checked, and start runs either way.
        requestAudioFocus()
        start()
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun getStatusListener(): PlayerStatusListener {
        return statusListener
    }

    final override fun getUri(): Uri? {
        return sourceUri
    }

    override fun getState(): Int {
        return currentState
    }

    override val isStarted: Boolean
        get() = currentState == 6 || isBuffering
    override val isPausing: Boolean
        get() = currentState == 7
    override val isBuffering: Boolean
        get() = currentState == 8
    override val isError: Boolean
        get() = currentState == 10
    override val isPrepared: Boolean
        get() = currentState == 2
    override val isPreparing: Boolean
        get() = currentState == 1
    override val isIdle: Boolean
        get() = currentState == 0
    override val isPaused: Boolean
        get() = currentState == 3
    override val isUninitialized: Boolean
        get() = currentState == -1

    companion object {
        const val MODE_ONE = 1
        const val MODE_TWO = 2
    }

}
