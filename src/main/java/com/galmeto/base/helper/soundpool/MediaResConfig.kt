package com.galmeto.base.helper.soundpool

import com.galmeto.base.R

/**
 * The raw sound resources the app preloads.
 */
object MediaResConfig {
    /** Coin reward. */
    val EFFECT_COIN_REWORD: Int = R.raw.effect_coin_reword
}
