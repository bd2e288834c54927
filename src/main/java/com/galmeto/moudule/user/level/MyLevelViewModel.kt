/*
 * Fetches a user's level and profile from UserReposity and publishes each result to its own
 * LiveData, which MyLevelActivity observes.
 */
package com.galmeto.moudule.user.level

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.UserInfo
import com.galmeto.base.bean.UserLevelModel
import com.galmeto.base.service.user.UserReposity

class MyLevelViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The lazy delegates create each LiveData on first access, so the observers and the subscribe
     * callbacks share one instance.
     */
    private val userLevelLazy = lazy { MutableLiveData<UserLevelModel>() }
    private val userInfoLazy = lazy { MutableLiveData<UserInfo>() }
    val userLevelLiveData by userLevelLazy
    val userInfoLiveData by userInfoLazy

    @SuppressLint("CheckResult")
    fun getUserLevel(uid: String) {
        // Both requests run independently; on failure the stack trace is printed and the LiveData
        // keeps its previous value.
        getRepo(UserReposity::class.java)
                .getUserLevel(uid)
                .subscribe({
                    userLevelLiveData.value = it
                }, {
                    it.printStackTrace()
                })

        // parseInt throws NumberFormatException for a non-numeric uid, and by then the level
        // request has already been subscribed.
        getRepo(UserReposity::class.java)
                .getUserInfo(Integer.parseInt(uid))
                .subscribe({
                    userInfoLiveData.value = it
                }, {
                    it.printStackTrace()
                })
    }
}
