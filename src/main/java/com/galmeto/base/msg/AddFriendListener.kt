package com.galmeto.base.msg

/**
 * Result of making sure a peer is a friend before a C2C message goes out.
 */
interface AddFriendListener {
    fun onAddSuccess()

    fun onAddFail(code: Int, dec: String)
}
