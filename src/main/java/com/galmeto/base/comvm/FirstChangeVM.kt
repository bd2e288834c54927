/*
 * Loads the first-charge config for the current user from ConfigReposity and publishes it on
 * firstChangeConfigLiveData. On failure it prints the error and posts null, so observers must
 * handle a null value as well as a loaded config.
 */
package com.galmeto.base.comvm

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.config.FirstChangeConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity

class FirstChangeVM(application: Application) : BaseViewModel(application) {
    val firstChangeConfigLiveData by lazy { MutableLiveData<FirstChangeConfig>() }

    @SuppressLint("CheckResult")
    fun getFirstChargeConfig() {
        getRepo(ConfigReposity::class.java).getFirstChangeConfig(UserInfoManager.getUserId()).subscribe({
            firstChangeConfigLiveData.value = it
        }, {
            it.printStackTrace()
            firstChangeConfigLiveData.value = null
        })
    }
}
