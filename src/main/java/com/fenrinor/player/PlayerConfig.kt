/*
 * Holds three switches, all off by default; each with-method sets one and returns the same
 * instance, so calls chain, as in PlayerConfig().withLooping(true).withCacheEnabled(true).
 */
package com.fenrinor.player

/**
 *
 * @Description: 封装播放器配置
 */
class PlayerConfig {
    var isHardwareDecode = false
    /**
     * AbsPlayerEngine.setUp reads this to decide whether http sources go through the proxy cache.
     */
    var isCacheEnabled = false
    var isLooping = false

    fun withLooping(looping: Boolean): PlayerConfig {
        isLooping = looping
        return this
    }

    fun withCacheEnabled(enabled: Boolean): PlayerConfig {
        isCacheEnabled = enabled
        return this
    }

    fun withHardwareDecode(hardwareDecode: Boolean): PlayerConfig {
        isHardwareDecode = hardwareDecode
        return this
    }
}
