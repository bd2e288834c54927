package com.quararen.prouter.permission

import androidx.fragment.app.FragmentActivity

/**
 * Holds the callback that is asked when a page needs a permission before it opens.
 */
class PermissionDispatcher private constructor() {
    interface PermissionInterceptorCallback {
        fun onIntercept(activity: FragmentActivity?, tag: String?)
    }

    var interceptorCallback: PermissionInterceptorCallback? = null

    companion object {
        private val instance = PermissionDispatcher()

        @JvmStatic
        fun getInstance() = instance
    }
}
