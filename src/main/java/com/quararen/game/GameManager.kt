/*
 * Singleton holding the game's shared state: one GameController per key, persisted switches for
 * background music and acceleration, a sound pool for the spin point effect and a looping
 * background music player. Initialization preloads effect resources and starts asynchronous
 * preparation of the player. A resume request made before preparation finishes is remembered and
 * replayed from the prepared callback. The controller helpers walk the map to query or stop every
 * controller.
 */
package com.quararen.game

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import com.quararen.game.luckypan.GameConfig
import com.quararen.game.luckypan.view.GameController
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.galmeto.base.helper.soundpool.MediaManager
import com.galmeto.base.helper.soundpool.SoundPoolManager

object GameManager {

    const val TAG = "GameManager"
    var prepared = false
        private set
    private var pendingPlay = false
    const val STATE_ONE = 1

    const val STATE_TWO = 2

    const val STATE_THREE = 3


    const val GAME_TYPE_ONE = "1"

    const val GAME_TYPE_TWO = "2"

    const val GAME_TYPE_THREE = "3"

    val managerMap: HashMap<String, GameController> by lazy {
        hashMapOf<String, GameController>()
    }


    private val clickSoundPool = SoundPoolManager()

    private val spinSoundPool = SoundPoolManager()

    /**
     * Read from preferences once at first access, defaulting to false; each assignment also writes
     * the new value back under the same key, as does accelerateEnabled below.
     */
    var bgMusicEnabled = SpUtil.getInstance(TAG).getBoolean("needBgMusic", false)
        set(value) {
            field = value
            SpUtil.getInstance(TAG).putBoolean("needBgMusic", value)
        }

    var accelerateEnabled = SpUtil.getInstance(TAG).getBoolean("useAccelerate", false)
        set(value) {
            field = value
            SpUtil.getInstance(TAG).putBoolean("useAccelerate", value)
        }


    private lateinit var mMdiaPlayer : MediaPlayer

    @Volatile
    var inBackground = false

    var clickCount = 0

    var lotteryRunning = false


    /**
     * Runs on first access of the object, so the first caller pays for resource loading and player
     * creation; clickCount starts at 1 so that the first click is skipped.
     */
    init {
        MediaManager.lazyInitRes(AppCache.getContext(), GameConfig.luckyShowWinRes)
        MediaManager.lazyInitRes(AppCache.getContext(), GameConfig.luckyStopRes)
        MediaManager.lazyInitRes(AppCache.getContext(), GameConfig.fortifiedFailRes)
        MediaManager.lazyInitRes(AppCache.getContext(), GameConfig.fortifiedSuccessRes)
        MediaManager.lazyInitRes(AppCache.getContext(), GameConfig.luckyStartRes)
        spinSoundPool.intiResources(AppCache.getContext(), GameConfig.luckyPointRes)
        mMdiaPlayer = createPlayer()
        mMdiaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMdiaPlayer.isLooping = true
        clickCount = 1
    }


    private fun createPlayer(): MediaPlayer {
        val mediaPlayer = MediaPlayer()

        mediaPlayer.setDataSource(
            AppCache.getContext(),
            Uri.parse("android.resource://${AppCache.getContext().packageName}/${R.raw.game_lucky_bg}")
        )
        // Preparation completes asynchronously; only after this callback do start and pause reach
        // the player, and a resume requested earlier is played here.
        mediaPlayer.setOnPreparedListener {
            prepared = true
            if (pendingPlay) {
                resumeBgMusic()
            }
        }
        mediaPlayer.prepareAsync()
        return mediaPlayer
    }


    fun isAnyControllerPlaying(): Boolean {
        for ((_, manager) in managerMap) {
            if (manager.isRunning()) {
                return true
            }
        }
        return false
    }

    fun stopAllControllers() {
        for ((_, manager) in managerMap) {
            manager.stop()
        }
    }


    /**
     * 恢复背景音乐
     */
    fun resumeBgMusic() {
        // Before preparation the request is only flagged, and the prepared listener starts
        // playback later.
        if (!prepared) {
            pendingPlay = true
            return
        }
        mMdiaPlayer.start()
    }


    //每两次调用只播放一次
    fun playClickSound() {
        // With clickCount starting at 1, the first call makes it 2 and returns silently, the
        // second makes it 3 and plays, and so on.
        clickCount++
        if (clickCount % 2 == 0) {
            return
        }
        spinSoundPool.play(GameConfig.luckyPointRes, 0.4f, 0.4f, 1, 0, 1.0f)
    }

    fun pauseBgMusic() {
        if (!prepared) {
            return
        }
        mMdiaPlayer.pause()
    }

    /**
     * Creates and caches a controller on first lookup, so later lookups with the same key return
     * that instance.
     */
    fun getController(key: String): GameController {
        var manager = managerMap[key]
        if (manager == null) {
            manager = GameController(key)
            managerMap[key] = manager
        }
        return manager
    }

    fun resetAllControllers() {
        for ((_,manager) in managerMap) {
            manager.stop()
        }
    }

    fun setLotteryRunningState(runningState:Boolean) {
        lotteryRunning = runningState
    }

}
