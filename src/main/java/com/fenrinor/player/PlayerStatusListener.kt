package com.fenrinor.player

/** Hears a player's state (-1 released, 1 preparing, 2 prepared, 5 playing, 6 started, 7 pausing, 9 completed, 10 error) and mode changes. */
interface PlayerStatusListener {
    fun onPlayModeChanged(model: Int)
    fun onPlayStateChanged(status: Int)
}
