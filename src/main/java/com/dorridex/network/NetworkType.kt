package com.dorridex.network

/**
 * The network states the monitor reports; AUTO, in [com.dorridex.network.annotation.Network],
 * subscribes to every state.
 */
enum class NetworkType {
    AUTO,
    NETWORK_WIFI,
    NETWORK,
    NETWORK_2G,
    NETWORK_3G,
    NETWORK_4G,
    NETWORK_NO,
    NETWORK_UNKNOWN,
    RECONNECTION,
    ONLOSTING
}
