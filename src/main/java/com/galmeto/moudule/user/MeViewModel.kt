/*
 * Loads the current user's banners, wallet and profile for the Me page and publishes each result
 * through its own LiveData. Each loader gets a repository from getRepo, passes the id from
 * UserInfoManager and subscribes. On success it writes its LiveData. On failure the banner and
 * wallet loaders print the stack trace, and the profile loader does nothing. The three loads don't
 * depend on each other and may be called in any order.
 */
package com.galmeto.moudule.user

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.MyWalletModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.service.user.UserReposity

class MeViewModel(application: Application) : BaseViewModel(application) {
    val userInfoLiveData: MutableLiveData<UserInfo> by lazy { MutableLiveData<UserInfo>() }
    val bannerLiveData: MutableLiveData<List<BannerModel>> by lazy { MutableLiveData<List<BannerModel>>() }
    val walletLiveData: MutableLiveData<MyWalletModel> by lazy { MutableLiveData<MyWalletModel>() }

    @SuppressLint("CheckResult")
    fun getBanner() {
        // Banners are asked for with the fixed placement "homepage" and "1" as the third argument,
        // keyed by the current user id.
        getRepo(RoomReposity::class.java)
                .getBanner(UserInfoManager.getUserId(), "homepage", "1")
                .subscribe({
                    bannerLiveData.value = it
                }, {
                    it.printStackTrace()
                })
    }

    @SuppressLint("CheckResult")
    fun getMyWallet() {
        getRepo(UserReposity::class.java)
                .getMyWallet(UserInfoManager.getUserId().toString())
                .subscribe({
                    walletLiveData.value = it
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * 加载用户信息
     */
    @SuppressLint("CheckResult")
    fun getUserInfo() {
        getRepo(UserReposity::class.java).getUserInfo(UserInfoManager.getUserId())
                .subscribe({
                    // The shared copy in UserInfoManager is updated before the LiveData fires, so
                    // observers that read UserInfoManager already see the new profile.
                    UserInfoManager.updateUserInfo(it)
                    userInfoLiveData.value = it
                }, {

                })
    }
}
