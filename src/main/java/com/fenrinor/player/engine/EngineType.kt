package com.fenrinor.player.engine

/** Which engine plays: Android's MediaPlayer or the IJK player. */
enum class EngineType(val value: Int) {
    MEDIA_PLAYER(0),
    IJK_PLAYER(1)
}
