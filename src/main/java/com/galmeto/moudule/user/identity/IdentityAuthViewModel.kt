/*
 * Sends the current user's identity details through UserReposity with a loading indicator. On
 * success, it reloads the user's info, stores it in UserInfoManager, shows a toast and publishes
 * the new auth status on identityAuthLiveData. A failure at either step shows the error message as
 * a toast and emits nothing.
 */
package com.galmeto.moudule.user.identity

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.moudule.user.R

/**
 * 认证
 */
class IdentityAuthViewModel(application: Application) : BaseViewModel(application) {


    private val identityAuthLiveDataDelegate : MutableLiveData<String> by lazy {
        MutableLiveData<String>()

    }

    val identityAuthLiveData: MutableLiveData<String>
        get() = identityAuthLiveDataDelegate



    /**
     * 认证信息
     */
    @SuppressLint("CheckResult")
    fun submitIdentityAuth(
        cardname: String,
        cardid: String,
        cellphone: String
    ) {
        getRepo(UserReposity::class.java)
            .identityAuth(
                UserInfoManager.getUserId(),
                cardname,
                cardid,
                cellphone
            ).withShowLoading(this)
            .subscribe({
                // Success starts a second request rather than emitting directly, so the status
                // comes from freshly loaded user info.
                loadUserInfo()

            }, {
                ToastUtil.show(getApplication<Application>(), it.message)
            })
    }


    @SuppressLint("CheckResult")
    private fun loadUserInfo() {
        getRepo(UserReposity::class.java)
            .getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                UserInfoManager.updateUserInfo(it)
                Toast.makeText(getApplication<Application>(), R.string.identity_submitted, Toast.LENGTH_SHORT).show()
                // The cache is updated first, so observers that re-read UserInfoManager see the
                // new status.
                identityAuthLiveData.value = UserInfoManager.getUserInfo()?.authStatus

            }, {
                ToastUtil.show(AppCache.getContext(), it.message)
            })
    }

}
