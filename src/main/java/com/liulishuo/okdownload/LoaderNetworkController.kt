/*
 * Defines a top-level network-state listener that, on reconnection, calls b(x()) on every running
 * task whose D flag is set.
 */
package com.liulishuo.okdownload

import com.dorridex.network.info.CommonNetworkStateController

val networkController = object : CommonNetworkStateController() {
    override fun onReconnected() {
        super.onReconnected()
        for (task in DownloadingStoreManager.runningTasks) {
            if(task.D){
                task.b(task.x())
            }
        }
    }
}
