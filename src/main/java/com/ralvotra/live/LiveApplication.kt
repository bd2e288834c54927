package com.ralvotra.live

import com.dorridex.network.NetWorkMonitorManager
import com.galmeto.base.BaseApplication
import com.quararen.share.ShareConfig

/**
 * The app's Application: BaseApplication sets up the app's parts; this starts the ones nothing
 * else starts and names the app and its channel.
 */
class LiveApplication : BaseApplication() {

    override fun initSDKOnMainProcess() {
        NetWorkMonitorManager.getInstance().init(this)
    }

    override fun getAppId(): Int = BaseApplication.appId

    override fun getChanic(): String = BaseApplication.chanic

    override fun newShareConfig(): ShareConfig = BaseApplication.newShareConfig()
}
