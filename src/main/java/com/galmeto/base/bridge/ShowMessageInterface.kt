package com.galmeto.base.bridge

/**
 * Told whether there are unread messages, to show or hide the unread dot.
 */
interface ShowMessageInterface {
    fun isShow(show: Boolean)
}
