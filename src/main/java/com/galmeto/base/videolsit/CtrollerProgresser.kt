/*
 * Drives a ProgressBar from the current video's playback position by polling on the main thread
 * about every 16 ms while the player reports that it is playing. isDocheckProgress keeps a second
 * checkProgress call from starting another loop while one is running.
 */
package com.galmeto.base.videolsit

import android.widget.ProgressBar
import com.fenrinor.player.video.IVideoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CtrollerProgresser {
    var loading: ProgressBar
    var videoPlayer: IVideoPlayer? = null
    private var isDocheckProgress = false

    constructor(loading: ProgressBar, videoPlayer: IVideoPlayer? = null) {
        this.loading = loading
        this.videoPlayer = videoPlayer
    }

    fun checkProgress() {
        if (isDocheckProgress) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // The bar gets one step per 16 units of duration; for a duration of 16000 the max is
            // 1000, and a position of 8000 then gives progress 500.
            loading.max = (videoPlayer!!.duration / 16).toInt()
            var total = videoPlayer!!.duration
            var progress = 0

            while (null != videoPlayer && videoPlayer!!.isPlaying) {
                val location = videoPlayer!!.currentPosition
                isDocheckProgress = true
                //duration是未知的情况下长度设置为0
                if (total != 0L && location != 0L) {
                    progress = (location.toDouble() / total * loading.max).toInt()
                }

                loading.progress = progress
                delay(16)
            }

            // Cleared once playback stops, so the next checkProgress call starts a new loop.
            isDocheckProgress = false
        }
    }
}
