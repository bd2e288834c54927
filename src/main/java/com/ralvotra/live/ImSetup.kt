package com.ralvotra.live

import android.content.Context
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.UserStatusMonitor
import com.galmeto.base.msg.CustomMessageParser
import com.galmeto.base.msg.GroupSystemMessageParser
import com.galmeto.im.IMManager
import com.galmeto.im.MessageReceiver
import com.galmeto.im.SdkConfig
import com.galmeto.im.UserinfoProvider
import com.galmeto.module.chat.SessionHelper
import com.galmeto.module.chat.UnreadMsgHelper

/** The app's IM set-up: the IM account follows the app's, logging in and out with it. */
object ImSetup {
    private var started = false

    /** Called once by the Application; later calls do nothing. */
    fun init(context: Context) {
        if (started) return
        started = true
        val app = context.applicationContext
        // The app's own custom and group-system messages, then what rooms read from their groups.
        MessageReceiver.addParser(CustomMessageParser())
        MessageReceiver.addParser(GroupSystemMessageParser())
        MessageReceiver.roomParserEnabled = true
        SessionHelper.init()
        UserStatusMonitor.register(object : UserStatusMonitor.UserStatusListener {
            override fun onLogin(loginModel: LoginModel) {
                login(app)
            }

            override fun onLoginOut() {
                IMManager.getInstance().logout2()
                UnreadMsgHelper.fetchUnreadCount().refreshUnreadCount()
            }
        }, true)
    }

    /** Sets the SDK up with the host config's app id on first use, then logs in. */
    fun login(context: Context) {
        IMManager.setSdkConfig(SdkConfig(EnvironmentConfig.IMSDK_APPID))
        IMManager.setUserinfoProvider(AppUserinfo)
        IMManager.getInstance().init2(context.applicationContext)
    }
}

/** The logged-in account, as the IM layer asks for it. */
private object AppUserinfo : UserinfoProvider {
    override fun getUid(): String = UserInfoManager.getUserId().let { if (it > 0) it.toString() else "" }

    override fun getNickName(): String = UserInfoManager.getLoginModel()?.nickname ?: ""

    override fun getAvatarUrl(): String = UserInfoManager.getLoginModel()?.avatar ?: ""

    override fun getSignature(): String = UserInfoManager.getLoginModel()?.sig ?: ""

    override fun getGender(): String = UserInfoManager.getLoginModel()?.sex ?: ""

    override fun getLevel(): Int = UserInfoManager.getUserInfo()?.level ?: 1
}
