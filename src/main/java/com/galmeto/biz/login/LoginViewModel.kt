/*
 * Drives the login screen's flows: third-party platform sign-in, password login, one-key token
 * login, sending SMS codes and checking for a new version. Results go to one LoginResultListener
 * and to LiveData fields the UI observes. Platform login is a chain: loginByPlatform clears
 * earlier authorization, then authorizes and stores the returned bean, and startAuthorization
 * merges a second callback's fields into that bean before loginWithOauth calls the server.
 * setActivityHandler must be called first, because both SDK calls read the activity context from
 * the weak handle. Each successful server login stores the share anchor uid in
 * RoomStartCheckHelper before notifying the listener.
 */
package com.galmeto.biz.login

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.IActivityHandler
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.share.Platform
import com.quararen.share.UAuthListener
import com.quararen.share.ULoginBean
import com.quararen.share.UShare
import com.galmeto.base.BaseApplication
import com.galmeto.base.bean.LoginModel
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.ext.appContext
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.RoomStartCheckHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.login.LoginReposity
import com.galmeto.base.service.user.UserReposity

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

class LoginViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {
    /**
     * Held weakly so this view model does not keep the host alive; any read may yield null, and
     * then a null context is passed to the SDK.
     */
    private var activityHandler: WeakReference<IActivityHandler>? = null
    private var resultListener: LoginResultListener? = null
    //uauth
    private var loginBean: ULoginBean? = null

    val updataLiveData: MutableLiveData<UpDataModel> by lazy {
        MutableLiveData<UpDataModel>()
    }

    val showTimeCountLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    /**
     * Empty until the first successful sendSmsCode, then overwritten on each success.
     */
    var smsId: String = ""

    val finishLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    interface LoginResultListener {
        fun onLoginStart()

        fun onLoginSuccess(model: LoginModel)

        fun onLoginError(error: Throwable)

    }

    /**
     * Gives the platform key sent to openclientlogin; the keys match the values later stored as
     * last referer.
     */
    private fun platformKey(platform: Platform): String {
        return when (platform) {
            Platform.Wechat -> "weixin"
            Platform.QQ -> "qq"
            Platform.Facebook -> "facebook"
            else -> "unkown"
        }
    }

    /**
     * Clearing the listener here makes every later resultListener call a no-op, so no result
     * reaches a screen that is gone.
     */
    override fun onCleared() {
        super.onCleared()
        activityHandler?.clear()
        activityHandler = null
        resultListener = null
    }

    /**
     * If the callback bean or loginBean is null, nothing happens and the listener gets no end
     * callback after onLoginStart.
     */
    private fun startAuthorization(platform: Platform) {
        val activity = activityHandler?.get()?.getActivityContext()
        UShare.b(activity, platform, object : UAuthListener {
            override fun a(bean: ULoginBean?) {
                bean?.let {
                    loginBean?.apply {
                        g = it.g//uname
                        h = it.h//img
                        i = it.i
                        // An empty value is replaced by a fixed default before the server call.
                        if (TextUtils.isEmpty(i)) {
                            i = "男"
                        }
                        loginWithOauth(this, platform)
                    }
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                resultListener?.onLoginError(Exception(msg))
            }


        })
    }


    /**
     * 获取activity方便弹登录授权
     */
    fun setActivityHandler(contextHandler: IActivityHandler) {
        this.activityHandler = WeakReference<IActivityHandler>(contextHandler)
    }

    fun setResultListener(resultListener: LoginResultListener?) {
        this.resultListener = resultListener
    }

    /**
     * 第三方平台登陆，fb的userID与其他登陆返回参数有区别
     */
    fun loginByPlatform(platform: Platform) {
        resultListener?.onLoginStart()
        // The clearing result is ignored, and authorize starts right away without waiting for it.
        UShare.clearAuth(activityHandler?.get()?.getActivityContext(), platform, object : UAuthListener {
            override fun a(bean: ULoginBean?) {
            }

            override fun onError(errorCode: Int, msg: String?) {
            }


        })
        UShare.authorize(activityHandler?.get()?.getActivityContext(), platform, object : UAuthListener {
            override fun a(bean: ULoginBean?) {
                bean?.let {
                    loginBean = it
                    startAuthorization(platform)
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                // 用户取消授权时不回调错误
                if (!msg.orEmpty().contains("canceled")) {
                    resultListener?.onLoginError(Exception(msg))
                }
            }

        })
    }


    @SuppressLint("CheckResult")
    private fun loginWithOauth(model: ULoginBean, platform: Platform) {
        // The user id field depends on the platform; Wechat and QQ fall back to empty, and any
        // other platform always gives empty.
        val userId: String = when (platform) {
            Platform.Wechat -> {
                model.c ?: ""
            }
            Platform.QQ -> {
                model.a ?: ""
            }
            Platform.Facebook -> {
                model.b
            }
            else -> {
                ""
            }
        }
        // An empty id ends the flow silently, so the listener gets no success or error callback.
        if (userId.isEmpty()) return




        // Passes BaseApplication.watchTime along with the platform key and the merged bean's
        // fields.
        getRepo(LoginReposity::class.java)
                .openclientlogin(platformKey(platform), userId, model.g, model.h, model.i, BaseApplication.watchTime)
                .withShowLoading(this)
                .subscribe(Consumer {
                    RoomStartCheckHelper.aUidToEnterAfaterStartApp = it.shareAnchorUid.toString()
                    resultListener?.onLoginSuccess(it)
                    // The referer is recorded after the listener is notified; other platforms
                    // record nothing.
                    when (platform) {

                        Platform.Wechat -> UserInfoManager.setLastReferer("weixin")
                        Platform.QQ -> UserInfoManager.setLastReferer("qq")
                        Platform.Facebook -> UserInfoManager.setLastReferer("facebook")
                        else -> {
                        }
                    }

                }, Consumer {
                    it.printStackTrace()
                    resultListener?.onLoginError(it)
                })
    }

    /**
     * 普通账号登陆
     */
    @SuppressLint("CheckResult")
    fun loginWithPassword(phone: String, password: String) {
        resultListener?.onLoginStart()

        // Unlike the platform path, this call has no withShowLoading, and it records the referer
        // "sy".
        getRepo(LoginReposity::class.java).login(phone, password).subscribe(Consumer {
            RoomStartCheckHelper.aUidToEnterAfaterStartApp = it.shareAnchorUid.toString()
            UserInfoManager.setLastReferer("sy")
            resultListener?.onLoginSuccess(it)
        }, Consumer {
            resultListener?.onLoginError(it)
        })
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    fun sendSmsCode(phone: String) {
        // On success the returned sms id is stored, a toast is shown and showTimeCountLiveData is
        // signalled; its observers react to the emission, not to the value.
        getRepo(UserReposity::class.java)
                .sendSms(phone, "8")
                .withShowLoading(this)
                .subscribe(Consumer { smsResult ->
                    this.smsId = smsResult.smsid
                    val toast = Toast.makeText(appContext(), "验证码发送成功", Toast.LENGTH_SHORT)
                    toast.show()
                    showTimeCountLiveData.value = Unit
                }, Consumer {
                    it.printStackTrace()
                    // An error is only shown when it has a message; otherwise it is just printed.
                    it.message?.asToast(appContext())
                })
    }

    @SuppressLint("CheckResult")
    fun submitCode(phone: String, code: String) {

    }

    @SuppressLint("CheckResult")
    fun checkUpdate() {
        // Failures are only printed, so updataLiveData keeps its last value.
        getRepo(ConfigReposity::class.java)
                .getVersion("android", "new")
                .subscribe(Consumer {
                    this.updataLiveData.value = it
                }, Consumer {
                    it.printStackTrace()
                })
    }

    /**
     * 通过token一键登陆
     */
    @SuppressLint("CheckResult")
    fun oneKeyLogin(appId: String, appkey: String, accessToken: String) {
        // Unlike the other logins, this does not call onLoginStart and records no referer.
        getRepo(LoginReposity::class.java)
                .onekeylogin(appId, appkey, accessToken)
                .subscribe(Consumer {
                    RoomStartCheckHelper.aUidToEnterAfaterStartApp = it.shareAnchorUid.toString()
                    resultListener?.onLoginSuccess(it)
                }, Consumer {
                    resultListener?.onLoginError(it)
                })
    }
}
