/*
 * Fetches the manager list for the logged-in user and publishes it through manageLiveData, which
 * RoomManageActivity observes.
 */
package com.galmeto.moudule.user.manage

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.ManagerModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import io.reactivex.functions.Consumer

class RoomManageViewModel(application: Application) : BaseViewModel(application) {

    val manageLiveData by lazy { MutableLiveData<List<ManagerModel>>() }

    @SuppressLint("CheckResult")
    fun getManagerList() {

        // The user id is sent as a string. On success the list replaces the LiveData value; errors
        // are only printed, so observers receive nothing on failure.
        getRepo(UserReposity::class.java).getManager(UserInfoManager.getUserId().toString())
            .subscribe(
                Consumer { manageLiveData.value = it },
                Consumer { it.printStackTrace() })

    }

}
