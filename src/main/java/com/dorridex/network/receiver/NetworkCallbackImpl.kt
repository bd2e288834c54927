/*
 * Listens to ConnectivityManager network callbacks (API 21 and up) and turns them into NetworkType
 * values. Each value goes to the NetWorkMonitorManager and NetworkManager singletons, in that
 * order. onAvailable and onLost track the live networks and report reconnection and loss,
 * onCapabilitiesChanged reports the transport of validated networks, and onLosing reports
 * ONLOSTING. Wi-Fi reports are throttled through NetworkUtils.isIntervalElapsed, whose timestamp
 * is shared with any other caller.
 */
package com.dorridex.network.receiver

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import java.util.Collections

import androidx.annotation.RequiresApi

import com.dorridex.network.NetWorkMonitorManager
import com.dorridex.network.NetworkManager
import com.dorridex.network.NetworkType
import com.dorridex.network.utiles.NetworkUtils

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkCallbackImpl : ConnectivityManager.NetworkCallback(){

    /**
     * The synchronized wrapper serializes each add, remove and isEmpty. A network is added when it
     * becomes available and removed when it is lost.
     */
    private val availableNetworks: MutableSet<Network> = Collections.synchronizedSet(HashSet<Network>())

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        availableNetworks.add(network)
        // RECONNECTION is sent for every available network, including the first one.
        NetWorkMonitorManager.getInstance().onNetworkChanged(NetworkType.RECONNECTION)
        NetworkManager.getInstance().onNetworkChanged(NetworkType.RECONNECTION)
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
    }

    override fun onCapabilitiesChanged(
        network: Network,
       networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Capability updates without NET_CAPABILITY_VALIDATED are dropped, so a network that is up
        // but not yet validated reports nothing here.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI_AWARE
                )
            ) {
                //距上次检查是否已超过200毫秒
                if(NetworkUtils.isIntervalElapsed(200)){
                    // Only Wi-Fi is throttled: a Wi-Fi update that comes 150 ms after the last
                    // check is dropped, while cellular and other transports are always forwarded.
                    NetWorkMonitorManager.getInstance().onNetworkChanged(NetworkType.NETWORK_WIFI)
                    NetworkManager.getInstance().onNetworkChanged(NetworkType.NETWORK_WIFI)
                }
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                )
            ) {
                NetWorkMonitorManager.getInstance().onNetworkChanged(NetworkType.NETWORK)
                NetworkManager.getInstance().onNetworkChanged(NetworkType.NETWORK)
            }else{
                // Any validated network that is neither Wi-Fi, Wi-Fi Aware, cellular nor ethernet
                // is reported as NETWORK_UNKNOWN.
                NetWorkMonitorManager.getInstance().onNetworkChanged(NetworkType.NETWORK_UNKNOWN)
                NetworkManager.getInstance().onNetworkChanged(NetworkType.NETWORK_UNKNOWN)
            }
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
    }

    override fun onUnavailable() {
        super.onUnavailable()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // The lost network is removed before the check so it no longer counts. Below O, losing one
        // of two networks leaves one entry, and the method returns early without sending
        // NETWORK_NO.
        availableNetworks.remove(network)
        // From O the default-network callback gets no onLost for a replaced network, only for
        // the last one, so the set counts only below O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && availableNetworks.isNotEmpty()) {
            return
        }
        NetWorkMonitorManager.getInstance().onNetworkChanged(NetworkType.NETWORK_NO)
        NetworkManager.getInstance().onNetworkChanged(NetworkType.NETWORK_NO)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        // Sent on every onLosing, whatever maxMsToLive is.
        NetWorkMonitorManager.getInstance().onNetworkChanged(NetworkType.ONLOSTING)
        NetworkManager.getInstance().onNetworkChanged(NetworkType.ONLOSTING)
    }
}
