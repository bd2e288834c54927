package com.galmeto.chatinput.voice

import android.media.MediaPlayer
import com.quararen.logger.LogUtil

/**
 * Plays one voice clip at a time. Playing another clip, or the same one again, stops the one
 * playing first; the clip's listener hears when its playing starts and stops.
 */
object PlayEngine {
    /** Told when a clip starts and stops playing, to drive its animation. */
    interface AnimInterface {
        fun onPlayStart()
        fun onPlayStop()
    }

    private var player: MediaPlayer? = null
    private var playingPath: String? = null
    private var listener: AnimInterface? = null

    /** Plays the clip at path (a file or a URL); a second play of the playing clip stops it. */
    @JvmStatic
    fun play(path: String?, anim: AnimInterface) {
        val again = path != null && path == playingPath && player != null
        stopPlay()
        if (again || path.isNullOrEmpty()) {
            return
        }
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        playingPath = path
        listener = anim
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.setOnCompletionListener { stopPlay() }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                stopPlay()
                true
            }
            mediaPlayer.setOnPreparedListener { it.start() }
            anim.onPlayStart()
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            LogUtil.e(e)
            stopPlay()
        }
    }

    /** Pauses the clip playing, if any; its listener hears that it stopped. */
    @JvmStatic
    fun pause() {
        player?.let {
            if (it.isPlaying) it.pause()
            listener?.onPlayStop()
        }
    }

    /** Stops the clip playing, if any, and tells its listener. */
    @JvmStatic
    fun stopPlay() {
        val stopped = listener
        player?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // not started yet
            }
            it.release()
        }
        player = null
        playingPath = null
        listener = null
        stopped?.onPlayStop()
    }

    /** Stops playing and lets go of the player, as a screen closes. */
    @JvmStatic
    fun release() {
        stopPlay()
    }
}
