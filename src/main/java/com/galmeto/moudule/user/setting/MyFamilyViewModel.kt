package com.galmeto.moudule.user.setting

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.FamilyBean
import com.galmeto.base.ext.appContext
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.quararen.frame.mvvm.architecture.BaseViewModel

class MyFamilyViewModel(application: Application) : BaseViewModel(application) {

    /** The other anchors of the user's family; empty while the user has joined none. */
    val familyLiveData = MutableLiveData<List<FamilyBean>>()

    @SuppressLint("CheckResult")
    fun loadFamily() {
        getRepo(UserReposity::class.java).familyAnchorList(UserInfoManager.getUserId())
            .subscribe({ familyLiveData.value = it }, {
                it.printStackTrace()
                it.message?.asToast(appContext())
            })
    }

    @SuppressLint("CheckResult")
    fun joinFamily(code: String) {
        getRepo(UserReposity::class.java).joinfamily(UserInfoManager.getUserId(), code)
            .subscribe({
                "已加入家族".asToast(appContext())
                loadFamily()
            }, {
                it.printStackTrace()
                it.message?.asToast(appContext())
            })
    }
}
