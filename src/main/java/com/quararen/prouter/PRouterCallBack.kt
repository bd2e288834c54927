package com.quararen.prouter

/**
 * The outcome of opening a route: onSuccess once its page is started, or [a] with why it was not.
 */
interface PRouterCallBack {
    enum class TYPE {
        /** No page carries the path. */
        LOST,
        /** An interceptor stopped it. */
        INTERRUPT
    }

    fun onSuccess()

    fun a(type: TYPE?, message: String?)
}
