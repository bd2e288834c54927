/*
 * Declares setup, per-target registration and a NetworkType dispatch entry point, with scanMethods
 * returning a target's MethodManager records.
 */
package com.dorridex.network.info

import android.content.Context

import com.dorridex.network.NetworkType

interface NetworkInterface {
    fun initialize(context: Context)
    fun register(target: Any, context: Context)
    fun unregister(target: Any)
    fun onNetworkChanged(networkType: NetworkType)
    fun scanMethods(target: Any): MutableList<MethodManager>
}
