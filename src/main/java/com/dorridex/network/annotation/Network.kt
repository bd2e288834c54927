package com.dorridex.network.annotation

import com.dorridex.network.NetworkType

/**
 * Marks an observer method that [com.dorridex.network.NetWorkMonitorManager] calls with the new
 * [NetworkType] when it matches [netType].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Network(val netType: NetworkType = NetworkType.AUTO)
