/*
 * Turns the raw NetworkType reports from onNetworkStateChanged into named hooks for subclasses to
 * override, each with an empty default. The last Wi-Fi or cellular type seen is kept, so a switch
 * between the two fires onWifiToCellular or onCellularToWifi before onNetworkTypeChanged.
 */
package com.dorridex.network.info

import com.dorridex.network.NetworkType

abstract class CommonNetworkStateController : NetworkController {

    /**
     * Only NETWORK_WIFI or NETWORK is ever stored here. Disconnect, reconnection and unknown
     * reports leave it unchanged, so Wi-Fi, then NETWORK_NO, then NETWORK still fires
     * onWifiToCellular.
     */
    private  var currentNetworkType: NetworkType? = null
    /**
     * 根据 [NetworkType] 网络状态值变化
     * @param networkType  [NetworkType]
     */
    override fun onNetworkStateChanged(networkType: NetworkType) {
        // Any other type, such as ONLOSTING or the 2G/3G/4G values, falls to the empty branch and
        // calls nothing.
        when (networkType) {
            NetworkType.NETWORK_WIFI -> {
                // The field is null on the very first report, so no transition hook fires then.
                if (currentNetworkType == NetworkType.NETWORK) {
                    onCellularToWifi()
                }
                currentNetworkType =  networkType
                onNetworkTypeChanged(networkType)
            }
            NetworkType.NETWORK -> {
                if (currentNetworkType == NetworkType.NETWORK_WIFI) {
                    onWifiToCellular()
                }
                currentNetworkType =  networkType
                onNetworkTypeChanged(networkType)
            }
            NetworkType.NETWORK_NO->{
                onNetworkDisconnected()
            }
            NetworkType.RECONNECTION->{
                onReconnected()
            }
            NetworkType.NETWORK_UNKNOWN->{
                onNetworkTypeChanged(networkType)
            }
            else -> {}
        }

    }

    /**
     *Wi-Fi变为数据
     */
    open fun onWifiToCellular(){}

    /**
     * 数据变为Wi-Fi
     */
    open fun onCellularToWifi(){}

    /**
     * 网络断开
     */
    open fun onNetworkDisconnected(){}

    /**
     * 网络恢复
     */
    open fun onReconnected(){}

    /**
     * 网络类型变化 [NetworkType] （[NetworkType.NETWORK_WIFI]，[NetworkType.NETWORK]，[NetworkType.NETWORK_UNKNOWN]
     *  时调用此方法）
     */
    open fun onNetworkTypeChanged(networkType: NetworkType){}
}
