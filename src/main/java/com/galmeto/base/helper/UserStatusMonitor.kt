/*
 * Broadcasts login and logout events to registered listeners. UserInfoManager calls disPatchLogin
 * after storing a new login model and disPatchLoginOut after clearing user data. Listeners run in
 * registration order on the caller's thread.
 */
package com.galmeto.base.helper

import com.galmeto.base.bean.LoginModel

/**
 * 账号状态监听器
 */
object UserStatusMonitor {

    val mUserStatusListeners: ArrayList<UserStatusListener> = ArrayList()

    fun disPatchLogin(loginModel: LoginModel) {
        mUserStatusListeners.forEach {
            it.onLogin(loginModel)
        }
    }

    fun disPatchLoginOut() {
        mUserStatusListeners.forEach {
            it.onLoginOut()
        }
    }

    /**
     * Adding the same listener twice gives two callbacks per event, and each removal drops only
     * one occurrence.
     */
    fun register(userStatusListener: UserStatusListener, isAdd: Boolean) {
        if (isAdd)
            mUserStatusListeners.add(userStatusListener)
        else
            mUserStatusListeners.remove(userStatusListener)
    }


    interface UserStatusListener {
        /**
         * 登录
         */
        fun onLogin(loginModel: LoginModel)

        /**
         * 登出
         */
        fun onLoginOut()
    }
}
