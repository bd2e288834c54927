package com.galmeto.base.constants

/**
 * Argument keys shared by pages.
 */
object AppConstant {
    object Fragment {
        const val fragmentData = "fragmentData"
        const val fragmentType = "fragmentType"
    }
}
