package com.galmeto.chatinput.voice

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.quararen.logger.LogUtil
import com.quararen.ut.AppCache
import java.io.File

/**
 * Records one voice clip into the app's cache and plays it back. Its status goes waiting,
 * recording, recorded, and playing while the clip plays; each change, and each tick of the
 * recording's length, goes to the listeners.
 */
class RecorderHelper {
    enum class RecordStatus { waiting, recording, recorded, playing }

    private var status = RecordStatus.waiting
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var file: File? = null
    private var startedAt = 0L
    private var durationMillis = 0L
    private var tickMillis = 1000L
    private var progressListener: ((Int) -> Unit)? = null
    private var statusListener: ((RecordStatus) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (status == RecordStatus.recording) {
                progressListener?.invoke(((System.currentTimeMillis() - startedAt) / 1000).toInt())
                handler.postDelayed(this, tickMillis)
            }
        }
    }

    /** The status now. */
    fun a(): RecordStatus = status

    /** Hears each status change. */
    fun a(listener: (RecordStatus) -> Unit) {
        statusListener = listener
    }

    /** How often, in milliseconds, the recording's length (in seconds) is reported. */
    fun b(millis: Int) {
        tickMillis = millis.toLong()
    }

    /** Hears the recording's length, in seconds, while it records. */
    fun b(listener: (Int) -> Unit) {
        progressListener = listener
    }

    fun isRecording() = status == RecordStatus.recording

    fun startRecord() {
        if (status == RecordStatus.recording) return
        stopPlaying()
        val out = File(AppCache.getContext().cacheDir, "voice_${System.currentTimeMillis()}.aac")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(out.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            LogUtil.e(e)
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        file = out
        startedAt = System.currentTimeMillis()
        durationMillis = 0
        setStatus(RecordStatus.recording)
        handler.postDelayed(tick, tickMillis)
    }

    fun stopRecord() {
        if (status != RecordStatus.recording) return
        handler.removeCallbacks(tick)
        durationMillis = System.currentTimeMillis() - startedAt
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            LogUtil.e(e)
        }
        recorder?.release()
        recorder = null
        setStatus(RecordStatus.recorded)
    }

    /** The recorded clip's length in whole seconds. */
    fun getDuration(): Int = (durationMillis / 1000).toInt()

    fun getFilePath(): String = file?.absolutePath ?: ""

    /** Plays the recorded clip. */
    fun p() {
        val path = file?.absolutePath ?: return
        stopPlaying()
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.setOnCompletionListener { n() }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            LogUtil.e(e)
            mediaPlayer.release()
            return
        }
        player = mediaPlayer
        setStatus(RecordStatus.playing)
    }

    /** Stops playing (back to recorded) or, while recording, stops the recording. */
    fun n() {
        if (status == RecordStatus.recording) {
            stopRecord()
        }
        if (stopPlaying()) {
            setStatus(RecordStatus.recorded)
        }
    }

    /** Throws the clip away: back to waiting. */
    fun l() {
        n()
        file?.delete()
        file = null
        durationMillis = 0
        setStatus(RecordStatus.waiting)
    }

    private fun stopPlaying(): Boolean {
        val playing = player ?: return false
        try {
            playing.stop()
        } catch (e: IllegalStateException) {
            // not started
        }
        playing.release()
        player = null
        return true
    }

    private fun setStatus(newStatus: RecordStatus) {
        status = newStatus
        statusListener?.invoke(newStatus)
    }
}
