package com.galmeto.base.helper.soundpool

/**
 * A loaded sound: its SoundPool sound id and the stream it last played on (0 when none).
 */
class SoundRes(val soundId: Int) {
    var streamId: Int = 0
}
