package com.dorridex.network.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dorridex.network.NetWorkMonitorManager
import com.dorridex.network.NetworkType
import com.dorridex.network.utiles.NetworkUtils

@Suppress("DEPRECATION")
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent ==null){
            return
        }
        // The action is matched case-insensitively, and nothing happens without a context.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.action, true)&&context!=null) {
            val networkType: NetworkType? = NetworkUtils.getNetworkType(context)
            if (networkType != null) {
                // Only NetWorkMonitorManager is notified here, unlike the callback, which notifies
                // both managers.
                NetWorkMonitorManager.getInstance().onNetworkChanged(networkType)
            }
        }
    }
}
