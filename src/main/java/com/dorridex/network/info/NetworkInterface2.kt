/*
 * Declares setup, adding or registering NetworkController objects, and an onNetworkChanged entry
 * point taking a NetworkType.
 */
package com.dorridex.network.info

import android.content.Context

import com.dorridex.network.NetworkType

interface NetworkInterface2 {
    fun initialize(context: Context)
    fun addController(controller: NetworkController)

    fun registerController(controller: NetworkController,context: Context)

    fun onNetworkChanged(networkType: NetworkType)
}
