package com.galmeto.base.env

import android.content.Context
import com.galmeto.base.bean.HostConfig
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.helper.UserInfoManager
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.ut.SpUtil

/**
 * The hosts the app talks to. The server is given by the setting [HOST_SETTING] (a system
 * property holding its base address); its host config then points the other hosts, and is kept
 * for the next start.
 */
object EnvironmentConfig {
    const val HOST_SETTING = "live.host"
    // Kept where the invite dialogs (web.InviteLiveRoomDialog, InviteGuildDialog) read it.
    private val SP_NAME = SPConstant.Config.spName
    private val KEY_HOST_CONFIG = SPConstant.Config.KEY_ENVIRONMENT

    /** Where the host config is fetched from. */
    @JvmField var HOST_CONFIG = ""
    @JvmField var HOST_URL = ""
    @JvmField var HOST_WEB_URL = ""
    @JvmField var HOST_SOCKET = ""
    @JvmField var HOST_SOCKET_WEB = ""
    @JvmField var STATIC = ""
    @JvmField var G_URL = ""
    @JvmField var IMSDK_BIGGROUDID = ""
    @JvmField var IMSDK_APPID = 0
    @JvmField var TB = ""
    @JvmField var TF = ""
    @JvmField var TL = ""
    @JvmField var TX = ""
    @JvmField var IS_BEAUTY_INIT = false
    @JvmField var isFirstOpen = true
    @JvmField var isDoubleGroupFund = false
    @JvmField var isOpenGeneral = false
    @JvmField var isUseGiftShell = false
    @JvmField var linkMicLevel = 0

    @JvmStatic
    fun init(context: Context) {
        val host = System.getProperty(HOST_SETTING, "").trimEnd('/')
        if (host.isNotEmpty()) {
            HOST_CONFIG = "$host/hostConfig"
            HOST_URL = host
            HOST_WEB_URL = host
        }
        val cached = SpUtil.getInstance(SP_NAME).getString(KEY_HOST_CONFIG)
        if (!cached.isNullOrEmpty()) {
            apply(JsonUtil.fromJson(cached, HostConfig::class.java))
        }
    }

    /** Takes the hosts of a fetched host config and keeps it for the next start. */
    @JvmStatic
    fun updateCahceConfig(hostConfig: HostConfig) {
        apply(hostConfig)
        SpUtil.getInstance(SP_NAME).putString(KEY_HOST_CONFIG, JsonUtil.toJson(hostConfig))
    }

    private fun apply(config: HostConfig?) {
        config ?: return
        config.main?.let { HOST_URL = it.trimEnd('/') }
        config.qyweb?.let { HOST_WEB_URL = it }
        config.socket?.let { HOST_SOCKET = it }
        config.wsurl?.let { HOST_SOCKET_WEB = it }
        config.staticX?.let { STATIC = it }
        config.gurl?.let { G_URL = it }
        config.qyimBigGroupID?.let { IMSDK_BIGGROUDID = it }
        if (config.qyimSdkAppId > 0) IMSDK_APPID = config.qyimSdkAppId
    }

    @JvmStatic
    fun onLogin(loginModel: LoginModel) {
        UserInfoManager.updateLoginModel(loginModel)
    }

    /** Ends the session; [type] says why (1 the user logged out, 2 logged in elsewhere, 4 banned). */
    @JvmStatic
    fun onLogout(type: Int) {
        LogUtil.d("onLogout $type")
        UserInfoManager.onLogout()
    }
}
