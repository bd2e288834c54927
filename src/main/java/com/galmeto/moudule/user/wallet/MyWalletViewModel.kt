/*
 * Fetches the wallet of the logged-in user through UserReposity and publishes it on
 * walletLiveData, which MyWalletActivity observes.
 */
package com.galmeto.moudule.user.wallet

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.MyWalletModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

class MyWalletViewModel(application: Application) : BaseViewModel(application) {
    
    /**
     * Created lazily on first access.
     */
    val walletLiveData: MutableLiveData<MyWalletModel> by lazy { MutableLiveData<MyWalletModel>() }

    /**
     * 请求我的钱包
     */
    @SuppressLint("CheckResult")
    fun getMyWallet(){
        getRepo(UserReposity::class.java)
            .getMyWallet(UserInfoManager.getUserId().toString())
            .subscribe({
                walletLiveData.value = it
            },{
                // On failure the error is only printed, so observers keep the last wallet they
                // received.
                it.printStackTrace()
            })
    }

}
