package com.quararen.prouter

/**
 * The outcome of opening a route: onSuccess once its page is started, or [onFailure] with why it was not.
 */
interface PRouterCallBack {
    enum class TYPE {
        /** No page carries the path. */
        LOST,
        /** An interceptor stopped it. */
        INTERRUPT
    }

    fun onSuccess()

    fun onFailure(type: TYPE?, message: String?)
}
