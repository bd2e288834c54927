package com.galmeto.live.room.util

import android.media.AudioAttributes
import android.media.SoundPool
import com.quararen.ut.AppCache

/**
 * The room's gift sounds: a big gift's sound plays from res/raw; stop silences what plays and
 * release frees the loaded sounds when a room screen starts or ends.
 */
object RoomGiftSounpool {
    private var pool: SoundPool? = null
    private val streams = mutableListOf<Int>()

    private fun pool(): SoundPool = pool ?: SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .build().also { created ->
                created.setOnLoadCompleteListener { sp, sampleId, status ->
                    if (status == 0) {
                        streams.add(sp.play(sampleId, 1f, 1f, 1, 0, 1f))
                    }
                }
                pool = created
            }

    /** Loads the raw sound and plays it once loaded. */
    fun play(rawId: Int) {
        pool().load(AppCache.getContext(), rawId, 1)
    }

    fun stop() {
        pool?.let { p -> streams.forEach { p.stop(it) } }
        streams.clear()
    }

    fun release() {
        stop()
        pool?.release()
        pool = null
    }
}
