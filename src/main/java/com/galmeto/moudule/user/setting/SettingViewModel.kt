/*
 * Holds the settings screen's network work: fetching the latest version info and binding a WeChat
 * account to the current user. Results reach the UI through LiveData created lazily on first
 * access to their getters. WeChat binding runs in order: bindActivityHandler must supply a
 * context, loginWithWechat clears and restarts authorization with this object as listener, and the
 * listener callback forwards the returned uid to the bind request.
 */
package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.IActivityHandler
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.share.Platform
import com.quararen.share.UAuthListener
import com.quararen.share.ULoginBean
import com.quararen.share.UShare
import com.quararen.toast.ToastUtil
import com.galmeto.base.bean.UpDataModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.moudule.user.R
import java.lang.ref.WeakReference

class SettingViewModel(application: Application) : BaseViewModel(application), UAuthListener {
    private val updataLiveDataDelegate = lazy { MutableLiveData<UpDataModel>() }
    private val loginOutLiveDataDelegate = lazy { MutableLiveData<Unit>() }
    private val bindWxLiveDataDelegate = lazy { MutableLiveData<Unit>() }

    /**
     * 检查版本更新
     */
    @SuppressLint("CheckResult")
    fun checkVersion() {
        // Requests version info with the arguments "android" and "new"; success publishes the
        // model to updataLiveData and failure shows the error message as a toast.
        getRepo(ConfigReposity::class.java).getVersion("android", "new")
            .withShowLoading(this)
            .subscribe({ t ->
                updataLiveData.value = t
            }, { e ->
                ToastUtil.show(getApplication<Application>(), e.message)
            })
    }

    /**
     * 微信登录接口
     */
    private var activityHandler: WeakReference<IActivityHandler>? = null
    /**
     * Held through a WeakReference so the view model does not keep the activity alive; if it is
     * collected, later calls pass a null context.
     */
    fun bindActivityHandler(contextHandler: IActivityHandler) {
        this.activityHandler = WeakReference<IActivityHandler>(contextHandler)
    }

    fun loginWithWechat() {
        val platform: Platform = Platform.Wechat
        // Any earlier WeChat authorization is cleared before authorizing again.
        UShare.clearAuth(activityHandler?.get()?.activityContext, platform, null)
        UShare.authorize(activityHandler?.get()?.activityContext, platform, this)
    }

    /**
     * Authorization success callback: only a non-null bean with a non-null uid starts the bind;
     * otherwise nothing happens.
     */
    override fun a(data: ULoginBean?) {
        data?.uid?.let { bindWeChat(it) }

    }

    @SuppressLint("CheckResult")
    private fun bindWeChat(uid: String) {
        getRepo(UserReposity::class.java)
            .uidBindWeiXin(UserInfoManager.getUserId(), uid)
            .withShowLoading(this)
            .subscribe({
                Toast.makeText(getApplication<Application>(), R.string.bind_weixin_success, Toast.LENGTH_SHORT).show()
                // The cached user info is marked as bound so later reads see it without
                // refetching; skipped if no user info is cached.
                UserInfoManager.getUserInfo()?.isUidBindWeiXin = true
                bindWxLiveData.value = Unit
            }) {
                // Failures show their message only when one exists.
                it.message?.asToast(getApplication())
            }
    }

    /**
     * Authorization errors show the message as a toast; a null message shows nothing.
     */
    override fun onError(errorCode: Int, msg: String?) {
        msg?.asToast(getApplication())
    }

    val updataLiveData
        get() = updataLiveDataDelegate.value

    val loginOutLiveData
        get() = loginOutLiveDataDelegate.value

    val bindWxLiveData
        get() = bindWxLiveDataDelegate.value
}
