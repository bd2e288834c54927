/*
 * Holds one lazily created engine for all list players and tracks which player owns it, along with
 * that owner's detach callback. configure must run first, because createEngine dereferences
 * appContext.
 */
package com.fenrinor.player.video.list

import android.content.Context
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.video.IVideoPlayer

object ListEngineManager {

    private var appContext: Context? = null
    private var engineInstance: AbsPlayerEngine? = null

    var currentPlayer: IVideoPlayer? = null
        private set

    var scrollOutCall: (() -> Unit)? = null
        private set

    private var engineType: EngineType = EngineType.MEDIA_PLAYER

    private val playerConfig = PlayerConfig()

    fun getEngine(): AbsPlayerEngine {
        if (engineInstance == null) {
            engineInstance = createEngine()
        }
        return engineInstance!!
    }

    private fun createEngine(): AbsPlayerEngine {
        return HappyEngineFactor.createEngine(appContext!!.applicationContext, engineType).apply {
            applyConfig(playerConfig)
        }
    }

    /**
     * engineType is read only by createEngine, so changing it after the engine exists does not
     * change that engine.
     */
    fun configure(context: Context, engineType: EngineType, hardwareDecode: Boolean, looping: Boolean,
                  cacheEnabled: Boolean) {
        appContext = context
        this.engineType = engineType
        playerConfig.withHardwareDecode(hardwareDecode)
            .withLooping(looping)
            .withCacheEnabled(cacheEnabled)
    }

    fun attachPlayer(videoPlayer: IVideoPlayer, scrollOutCall: () -> Unit) {
        // Stops the engine and reports state -1 before the handover. It then runs the previous
        // owner's callback while currentPlayer still names that owner.
        getEngine().stop()
        getEngine().getStatusListener().onPlayStateChanged(-1)

        ListEngineManager.scrollOutCall?.invoke()
        ListEngineManager.scrollOutCall = scrollOutCall
        currentPlayer = videoPlayer;
    }

    fun getPlayerConfig(): PlayerConfig {
        return playerConfig
    }

    /**
     * Keeps the engine instance for reuse: it only stops the engine, drops the owner and its
     * callback, and clears the engine's listeners.
     */
    fun release() {//list内引擎不能释放到
        getEngine().stop()
        currentPlayer = null
        scrollOutCall = null
        getEngine().clearListeners()
    }

}
