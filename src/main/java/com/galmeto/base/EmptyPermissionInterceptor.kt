/*
 * Permission interceptor whose onIntercept ignores its arguments; BaseApplication installs the one
 * shared instance.
 */
package com.galmeto.base

import androidx.fragment.app.FragmentActivity
import com.quararen.prouter.permission.PermissionDispatcher

internal class EmptyPermissionInterceptor private constructor() : PermissionDispatcher.PermissionInterceptorCallback {
    override fun onIntercept(
        activity: FragmentActivity?,
        tag: String?
    ) {
    }

    companion object {
        val instance = EmptyPermissionInterceptor()
    }
}
