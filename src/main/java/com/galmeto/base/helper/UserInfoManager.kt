/*
 * Holds the signed-in user's profile and login model in memory and writes both as JSON to the user
 * preferences via SpUtil. init() restores them and last_referer and must run before reads.
 * updateLoginModel and updateUserInfo replace and persist one model each; the login update also
 * notifies UserStatusMonitor listeners, and the profile update tags analytics and crash reporting
 * with the uid. onLogout wipes the user preferences and notifies listeners. The cached uid follows
 * whichever model was set last and is -1 when neither gives one.
 */
package com.galmeto.base.helper

import android.text.TextUtils
import com.networkbench.agent.impl.NBSAppAgent
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.ext.toJson
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent

/**
 * 用户信息
 */
object UserInfoManager {

    private var mUserInfo: UserInfo? = null // 用户信息
    private var mLoginModel: LoginModel? = null // 登录信息

    /**
     * A value of -1 or less means unknown; getUserId then falls back to the profile's uid.
     */
    private var uid = -1

    /**
     * 保存用户信息
     */
    private fun saveUserInfoToSp() {
        // With no profile nothing is written, so an earlier stored profile stays in place.
        if (mUserInfo != null) {
            SpUtil.getInstance(SPConstant.User.spName)
                .putString(SPConstant.User.KEY_USER_INFO, JsonUtil.toJson(mUserInfo!!))
        }
    }

    /**
     * 保存登录信息
     */
    private fun saveUserLoginModelToSp() {
        SpUtil.getInstance(SPConstant.User.spName)
            .putString(SPConstant.User.KEY_USER_LOGIN_MODEL, mLoginModel?.toJson())
    }

    // 登录
    fun hasLogin(): Boolean {
        // Both parts are required; for example, a profile restored with uid 42 but no login model
        // gives an empty token and so false.
        return getUserId() > 0 && !TextUtils.isEmpty(getUserToken())
    }


    fun init() {
        mUserInfo = JsonUtil.fromJson(
            SpUtil.getInstance(SPConstant.User.spName).getString(SPConstant.User.KEY_USER_INFO),
            UserInfo::class.java
        )
        mLoginModel = JsonUtil.fromJson(
            SpUtil.getInstance(SPConstant.User.spName).getString(SPConstant.User.KEY_USER_LOGIN_MODEL),
            LoginModel::class.java
        )
        // Only the login model restores uid here; a profile-only restore is covered by getUserId's
        // fallback.
        mLoginModel?.apply {
            this@UserInfoManager.uid = this.uid
        }
        last_referer = SpUtil.getInstance(SPConstant.AppConfig.spName).getString("last_referer") ?: ""
    }

    fun onLogout() {
        val userSp = SpUtil.getInstance(SPConstant.User.spName)
        // last_referer lives in the app-config preferences, so it survives logout.
        userSp.clear()
        uid = -1
        mUserInfo = null
        mLoginModel = null

        UserStatusMonitor.disPatchLoginOut()
    }

    fun updateLoginModel(loginModel: LoginModel) {
        mLoginModel = loginModel
        uid = loginModel.uid
        mLoginModel?.apply {
            // GuildInfoManager is updated only when the new model carries an organize user type.
            if (this.organizeUserType != null) {
                GuildInfoManager.updateOrganizeUserType(loginModel.organizeUserType)
            }
        }
        // The model is persisted before listeners are notified.
        saveUserLoginModelToSp()

        //触发用户登录登出状态
        UserStatusMonitor.disPatchLogin(loginModel)
    }

    fun updateUserInfo(userInfo: UserInfo) {
        this.mUserInfo = userInfo
        // The profile's uid overwrites any uid taken from the login model.
        uid = userInfo.uid.toInt()
        saveUserInfoToSp()

        NBSAppAgent.setUserIdentifier(userInfo.uid)
        MobclickAgent.onProfileSignIn(userInfo.uid)

        CrashReport.setUserId(userInfo.uid)
    }

    fun getUserId(): Int {
        if (uid > 0)
            return uid



        // Used only when uid was never set positive, such as when only a profile was restored.
        if (mUserInfo != null) {
            mUserInfo?.uid?.apply {
                return this.toInt()
            }
        }

        return -1
    }

    fun getUserToken(): String {
        mLoginModel?.apply {
            token?.apply {
                return this
            }
        }
        return ""
    }

    fun getUserName(): String {
        mUserInfo?.apply {
            nickname?.apply {
                return this
            }
        }
        return ""
    }

    fun getUserInfo(): UserInfo? {
        return mUserInfo
    }

    fun getLoginModel(): LoginModel? {
        return mLoginModel
    }

    fun isVip(): Boolean {
        val userInfo = getUserInfo()
        return userInfo?.isMember ?: false
    }

    fun isVipGuiZu(): Boolean {
        val userInfo = getUserInfo()
        val level = userInfo?.vip?.level
        // The level string is parsed as a number: null or "" gives false, "0" gives false and "2"
        // gives true.
        return if (TextUtils.isEmpty(level)) {
            false
        } else {
            level!!.toDouble() > 0
        }
    }


    /**
     * Readable everywhere but changed only through setLastReferer, which also persists it for
     * init() to restore.
     */
    var last_referer = ""
        private set


    /**
     * 如果是通过谁来的设置一下
     */
    fun setLastReferer(value:String){
        this.last_referer = value

        SpUtil.getInstance(SPConstant.AppConfig.spName).putString("last_referer", value)
    }

}
