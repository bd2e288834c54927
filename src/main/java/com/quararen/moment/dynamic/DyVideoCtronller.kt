/*
 * Overlay controller for a list video player, made of a full-size tap layer and a remaining-time
 * label. attach stores the player that every handler reads and detach clears it, so the handlers
 * do nothing after detach. Play-state callbacks start or stop a one-second Timer whose task posts
 * updateTime to the view's thread. Mode callbacks mute the player in normal mode and unmute it
 * otherwise. bindVideoTime shows the moment's stored length before playback starts.
 */
package com.quararen.moment.dynamic

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenrinor.player.utils.PalyerUtil
import com.fenrinor.player.video.IVideoPlayer
import com.fenrinor.player.video.contronller.IController
import com.fenrinor.player.video.list.HappyListVideoPlayer
import com.quararen.moment.R
import com.galmeto.base.bean.MomentModel
import java.util.Timer
import java.util.TimerTask

class DyVideoCtronller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IController {
    /**
     * timer and timerTask are created together in startTimer and cleared together in stopTimer.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var timeView: TextView? = null
    var player: IVideoPlayer? = null

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_dyvideo_controller, this, false)
        addView(rootView)
        timeView = rootView.findViewById(R.id.tvVideoTime)
        // While the video plays, a tap toggles full screen. When it is not playing and the player
        // is a HappyListVideoPlayer, a tap restarts it muted.
        rootView.setOnClickListener {
            if (player?.isPlaying == true) {
                if (player?.isFullScreen() == true) {
                    player?.exitFullScreen()
                } else {
                    player?.enterFullScreen()
                }
            } else if (player is HappyListVideoPlayer) {
                (player as HappyListVideoPlayer).restartPlay()
                player?.setVolume(0f)
            }
        }
    }

    override fun getView(): View {
        return this
    }

    override fun attach(player: IVideoPlayer) {
        super.attach(player)
        this.player = player
    }

    override fun reset() {

    }

    override fun detach() {
        // Handlers become no-ops, but a running timer keeps ticking until stopTimer is called.
        player = null
    }

    protected fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    protected fun startTimer() {
        // Cancels any earlier schedule first, so repeated state callbacks do not stack timers. A
        // cancelled Timer cannot be reused, which is why new ones are created.
        stopTimer()
        if (timer == null) {
            timer = Timer()
        }
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's background thread, and post moves the TextView
                    // update onto the view's thread.
                    post {
                        updateTime()
                    }
                }
            }
        }
        val timer = this.timer
        val timerTask = this.timerTask
        if (timer != null && timerTask != null) {
            // The first tick runs immediately, then one runs every 1000 ms.
            timer!!.schedule(timerTask, 0, 1000)
        }
    }

    // Shows the remaining play time
    protected fun updateTime() {
        val player = player
        if (player != null) {
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            player.getBufferPercentage()
            // Example: with duration 60000 and position 15000, formatTime receives 45000 as the
            // time left.
            timeView?.text = PalyerUtil.formatTime(duration - position)
        }
    }

    override fun onPlayModeChanged(model: Int) {
        if (player?.isNormal() == true) {
            // When isNormal is true the volume is set to 0, and in any other mode it is set to 1.
            player?.setVolume(0f)
        } else {
            player?.setVolume(1f)
        }
    }

    override fun onPlayStateChanged(status: Int) {
        Log.e("TAG", "onPlayStateChanged" + status);
        // Only the listed statuses act. Any other status leaves the timer in its current state.
        when (status) {
            5 -> startTimer()
            -1, 4, 9, 10 -> stopTimer()
        }
    }
    fun bindVideoTime(model: MomentModel) {
        // video_time is multiplied by 1000 before formatting, so 30 becomes 30000.
        timeView?.text = PalyerUtil.formatTime(model.video_time * 1000L)
    }
}
