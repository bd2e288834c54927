package com.dorridex.network.info

import com.dorridex.network.NetworkType

/**
 * Receives each network state value delivered to a controller.
 */
interface NetworkController {
    /**
     * 带状态值 [NetworkType] 回调
     * @param networkType  [NetworkType]
     */
    fun onNetworkStateChanged(networkType: NetworkType)
}
