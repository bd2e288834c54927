package com.ralvotra.live

import com.dorridex.network.NetWorkMonitorManager
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.UserStatusMonitor
import com.galmeto.im.IMManager
import com.galmeto.im.SdkConfig
import com.galmeto.im.UserinfoProvider
import com.galmeto.module.chat.SessionHelper
import com.galmeto.module.chat.UnreadMsgHelper
import com.quararen.share.ShareConfig

/**
 * The app's Application: BaseApplication sets up the app's parts; this starts the ones nothing
 * else starts and names the app and its channel.
 */
class LiveApplication : BaseApplication() {

    override fun initSDKOnMainProcess() {
        NetWorkMonitorManager.getInstance().init(this)
        initIM()
    }

    override fun onCreate() {
        super.onCreate()
        // An account kept from an earlier start is known only once BaseApplication has read it.
        if (UserInfoManager.hasLogin()) {
            loginIM()
        }
    }

    /** The IM account follows the app's: it logs in and out with it. */
    private fun initIM() {
        SessionHelper.init()
        UserStatusMonitor.register(object : UserStatusMonitor.UserStatusListener {
            override fun onLogin(loginModel: LoginModel) {
                loginIM()
            }

            override fun onLoginOut() {
                IMManager.getInstance().logout2()
                UnreadMsgHelper.fetchUnreadCount().refreshUnreadCount()
            }
        }, true)
    }

    /** Sets the SDK up with the host config's app id on first use, then logs in. */
    private fun loginIM() {
        IMManager.setSdkConfig(SdkConfig(EnvironmentConfig.IMSDK_APPID))
        IMManager.setUserinfoProvider(AppUserinfo)
        IMManager.getInstance().init2(this)
    }

    override fun getAppId(): Int = BaseApplication.getAppId()

    override fun getChanic(): String = BaseApplication.getChanic()

    override fun newShareConfig(): ShareConfig = BaseApplication.newShareConfig()
}

/** The logged-in account, as the IM layer asks for it. */
private object AppUserinfo : UserinfoProvider {
    override fun getUid(): String = UserInfoManager.getUserId().let { if (it > 0) it.toString() else "" }

    override fun getNickName(): String = UserInfoManager.getLoginModel()?.nickname ?: ""

    override fun getAvatarUrl(): String = UserInfoManager.getLoginModel()?.avatar ?: ""

    override fun getSignature(): String = UserInfoManager.getUserInfo()?.sign ?: ""

    override fun getGender(): String = UserInfoManager.getLoginModel()?.sex ?: ""

    override fun getLevel(): Int = UserInfoManager.getUserInfo()?.level ?: 1
}
