package com.fenrinor.player.engine

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.utils.LogUtil

/** An engine over Android's MediaPlayer. */
class MediaPlayerEngine(context: Context) : AbsPlayerEngine(context) {
    private var player: MediaPlayer? = null
    private var sizeListener: OnVideoSizeChangedListener? = null
    private var buffered = 0
    private var startWhenPrepared = false

    override fun initPlayer() {
        if (player != null) {
            player!!.isLooping = config.isLooping
            return
        }
        val mp = MediaPlayer()
        mp.isLooping = config.isLooping
        mp.setOnPreparedListener {
            changeState(2)
            if (startWhenPrepared) {
                it.start()
                changeState(5)
            }
        }
        mp.setOnCompletionListener { changeState(9) }
        mp.setOnErrorListener { _, what, extra ->
            LogUtil.log("MediaPlayer error $what $extra")
            changeState(10)
            true
        }
        mp.setOnBufferingUpdateListener { _, percent -> buffered = percent }
        mp.setOnVideoSizeChangedListener { _, width, height ->
            sizeListener?.onVideoSizeChanged(this, width, height)
            if (height > 0) sizeListener?.onAspectRatioChanged(width.toFloat() / height)
        }
        player = mp
    }

    private fun changeState(state: Int) {
        currentState = state
        getStatusListener().onPlayStateChanged(state)
    }

    override fun setSurface(surface: Surface) {
        player?.setSurface(surface)
    }

    override fun setVideoSizeListener(listener: OnVideoSizeChangedListener) {
        sizeListener = listener
    }

    override fun openSource(uri: Uri, header: Map<String, String>?, seekEnabled: Boolean) {
        if (player == null) initPlayer()
        val mp = player!!
        mp.reset()
        startWhenPrepared = false
        try {
            mp.setDataSource(context, uri, header)
            changeState(0)
        } catch (e: Exception) {
            LogUtil.log("setDataSource failed " + e.message)
            changeState(10)
        }
    }

    override fun start() {
        val mp = player ?: return
        if (isPrepared || isPausing || isPaused || isCompleted || currentState == 5) {
            mp.start()
            changeState(5)
        } else if (isIdle) {
            startWhenPrepared = true
            prepareAsync()
        }
    }

    override fun prepareAsync() {
        val mp = player ?: return
        if (isPausing || isPaused || isPrepared) {
            mp.start()
            changeState(5)
            return
        }
        try {
            changeState(1)
            startWhenPrepared = true
            mp.prepareAsync()
        } catch (e: Exception) {
            LogUtil.log("prepare failed " + e.message)
            changeState(10)
        }
    }

    override fun stop() {
        val mp = player ?: return
        if (currentState == 5 || isPrepared || isPausing || isCompleted) {
            savePosition()
            try {
                mp.stop()
            } catch (e: IllegalStateException) {
                LogUtil.log("stop " + e.message)
            }
        }
        startWhenPrepared = false
        mp.reset()
        changeState(-1)
    }

    override fun pause() {
        val mp = player ?: return
        if (currentState == 5) {
            mp.pause()
            changeState(7)
        }
    }

    override fun release() {
        super.release()
        player?.release()
        player = null
    }

    override fun seekTo(pos: Int) {
        player?.seekTo(pos)
    }

    override fun setVolume(volume: Float) {
        super.setVolume(volume)
        player?.setVolume(volume, volume)
    }

    override fun getCurrentPosition(): Long =
        if (currentState == 5 || isPausing || isCompleted) player?.currentPosition?.toLong() ?: 0L else 0L

    override fun getDuration(): Long =
        if (currentState == 5 || isPausing || isPrepared || isCompleted) player?.duration?.toLong() ?: 0L else 0L

    override fun getBufferPercentage(): Int = buffered

    override val isPlaying: Boolean
        get() = currentState == 5
}
