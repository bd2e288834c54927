package com.galmeto.base.bridge

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The TS settings (TB, TF, TX, TL from the environment) as other modules read them by route.
 */
interface ITSProvider : IProvider {

    fun getTB(): String?

    fun getTF(): String?

    fun getTX(): String?

    fun getTL(): String?
}
