package com.ralvotra.live

import com.dorridex.network.NetWorkMonitorManager
import com.galmeto.base.BaseApplication
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.GpsTracker
import com.quararen.beautify.BeautifyManager
import com.quararen.share.ShareConfig

/**
 * The app's Application: BaseApplication sets up the app's parts; this starts the ones nothing
 * else starts and names the app and its channel.
 */
class LiveApplication : BaseApplication() {

    override fun initSDKOnMainProcess() {
        NetWorkMonitorManager.getInstance().init(this)
        ImSetup.init(this)
        GpsTracker.init(this)
        // The beauty effects need SenseTime's licence; without it the room's beauty entry stays closed.
        EnvironmentConfig.IS_BEAUTY_INIT = BeautifyManager.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        // An account kept from an earlier start is known only once BaseApplication has read it.
        if (UserInfoManager.hasLogin()) {
            ImSetup.login(this)
        }
    }

    override fun getAppId(): Int = BaseApplication.appId

    override fun getChanic(): String = BaseApplication.chanic

    override fun newShareConfig(): ShareConfig = BaseApplication.newShareConfig()
}
