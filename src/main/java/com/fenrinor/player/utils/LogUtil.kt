package com.fenrinor.player.utils

import android.util.Log

/** The player's log. */
object LogUtil {
    private const val TAG = "player"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun a(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg ?: "")
    }
}
