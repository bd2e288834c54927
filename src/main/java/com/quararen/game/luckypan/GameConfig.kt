/*
 * Exposes the raw resource IDs for the lucky wheel and fortify screens as static fields;
 * @JvmStatic lets Java callers read them through GameConfig without the Companion.
 */
package com.quararen.game.luckypan

import com.quararen.game.R

class GameConfig {

    companion object {
        @JvmStatic val luckyPointRes: Int = R.raw.game_lucky_point
        @JvmStatic val luckyBgRes: Int = R.raw.game_lucky_bg
        @JvmStatic val luckyShowWinRes: Int = R.raw.game_lucky_show_win
        @JvmStatic val luckyStartRes: Int = R.raw.game_lucky_start
        @JvmStatic val luckyStopRes: Int = R.raw.game_lucky_stop
        @JvmStatic val fortifiedFailRes: Int = R.raw.game_fortified_fail
        @JvmStatic val fortifiedSuccessRes: Int = R.raw.game_fortified_success
    }

}
