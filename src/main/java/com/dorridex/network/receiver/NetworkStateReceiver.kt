/*
 * Handles the connectivity-change broadcast by reading the current active network through
 * NetworkUtils.getNetworkType. The result is then forwarded to both network managers.
 */
package com.dorridex.network.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dorridex.network.NetWorkMonitorManager
import com.dorridex.network.NetworkManager
import com.dorridex.network.NetworkType
import com.dorridex.network.utiles.NetworkUtils

@Suppress("DEPRECATION")
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent ==null){
            return
        }
        // The action is matched ignoring case. A null context also skips the update, since the
        // type lookup needs it.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.action, true)&&context!=null) {
            val networkType: NetworkType? = NetworkUtils.getNetworkType(context)
            if (networkType != null) {
                // Both managers are notified, as the callback does.
                NetWorkMonitorManager.getInstance().onNetworkChanged(networkType)
                NetworkManager.getInstance().onNetworkChanged(networkType)
            }
        }
    }
}
