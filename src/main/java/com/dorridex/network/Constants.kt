/*
 * Holds the broadcast action that the pre-LOLLIPOP managers register for.
 */
package com.dorridex.network

object Constants {
    /**
     * 网络状态相关的
     */
    const val CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
}
